/*
 * Shows a buyer's orders in item_closure_order rows: serial number, goods name, amount prefixed
 * with ¥, and a category label. Null strings from the model become empty text through nonNull, and
 * getCategoryName maps the server's category code to a label.
 */
package com.galleza.xqsh.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galleza.xqsh.R;
import com.galleza.xqsh.model.seller.SellerOrderModel;

import java.util.List;

/**
 * 买家订单列表
 */
public class closureOrderListAdapter extends BaseQuickAdapter<SellerOrderModel.OrderDataBean.DataBean, BaseViewHolder> {

    public closureOrderListAdapter(@Nullable List<SellerOrderModel.OrderDataBean.DataBean> data) {
        super(R.layout.item_closure_order, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SellerOrderModel.OrderDataBean.DataBean item) {
        holder.setText(R.id.tv_sn, "订单号：" + nonNull(item.getSn()))
                .setText(R.id.tv_goods_name, nonNull(item.getGoods_name()))
                .setText(R.id.tv_amount, "¥" + nonNull(item.getOrder_amount()))
                .setText(R.id.tv_category, getCategoryName(item.getOrder_category()));
    }

    /**
     * 订单类型名称
     */
    private static String getCategoryName(String category) {
        // A null category gives an empty label rather than passing null to setText.
        if (category == null) {
            return "";
        }
        // Codes "0" and "1" share one label; any other unknown code, for example "7", is shown as
        // its raw text "7".
        switch (category) {
            case "0":
            case "1":
                return "到店核销";
            case "2":
                return "饮品";
            case "3":
                return "服务";
            case "4":
                return "商品";
            default:
                return category;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
