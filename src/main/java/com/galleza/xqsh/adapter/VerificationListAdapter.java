/*
 * Binds each pending redemption item of an order to one item_verification row, showing its
 * redemption code, quantity and submit time. Taps on the row's tv_verify view go through the base
 * adapter's child click callback, so the hosting page decides what redemption does.
 */
package com.galleza.xqsh.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galleza.xqsh.R;
import com.galleza.xqsh.model.seller.SellerCavModel;

import java.util.List;

/**
 * 订单的待核销项；每行的“核销”按钮（tv_verify）通过子控件点击回调核销该行
 */
public class VerificationListAdapter extends BaseQuickAdapter<SellerCavModel.DataBean, BaseViewHolder> {

    public VerificationListAdapter(@Nullable List<SellerCavModel.DataBean> data) {
        super(R.layout.item_verification, data);
        addChildClickViewIds(R.id.tv_verify);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SellerCavModel.DataBean item) {
        // A null or empty submit time hides tv_time entirely, so rows without a time take no
        // space; the null check also keeps setText from receiving null.
        String time = item.getSub_time();
        holder.setText(R.id.tv_cav_id, "核销码：" + (item.getCav_id() == null ? "" : item.getCav_id()))
                .setText(R.id.tv_num, "数量：" + item.getNum())
                .setText(R.id.tv_time, time == null ? "" : time)
                .setGone(R.id.tv_time, TextUtils.isEmpty(time));
    }
}
