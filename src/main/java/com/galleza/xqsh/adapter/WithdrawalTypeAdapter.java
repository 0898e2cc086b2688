/*
 * Renders the withdrawal method list, one row per WithdrawPayTypeModel, using one layout for both
 * item types and branching only on item type in convert. Each row's check icon mirrors the model's
 * check flag. The tag set on tv_operation carries the action to take when the child click on
 * tv_operation fires.
 */
package com.galleza.xqsh.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galleza.xqsh.R;
import com.galleza.xqsh.model.withdraw.WithdrawPayTypeModel;

import java.util.List;

/**
 * 提现方式（支付宝 / 微信）。tv_operation 的 tag 告诉页面要做什么："add"、"update" 或 "authorize"
 */
public class WithdrawalTypeAdapter extends BaseMultiItemQuickAdapter<WithdrawPayTypeModel, BaseViewHolder> {

    public WithdrawalTypeAdapter(@Nullable List<WithdrawPayTypeModel> data) {
        super(data);
        addItemType(WithdrawPayTypeModel.ALI, R.layout.item_withdrawal_type);
        addItemType(WithdrawPayTypeModel.WX, R.layout.item_withdrawal_type);
        // Both the check icon and the operation text report through the base adapter's child click
        // listener, which receives the clicked view's id.
        addChildClickViewIds(R.id.iv_check, R.id.tv_operation);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WithdrawPayTypeModel item) {
        // An account counts as bound only when it is non-empty, so both null and "" show 未绑定.
        boolean bound = !TextUtils.isEmpty(item.getAccount());
        holder.getView(R.id.iv_check).setSelected(item.isCheck());
        TextView operation = holder.getView(R.id.tv_operation);
        if (item.getItemType() == WithdrawPayTypeModel.ALI) {
            holder.setText(R.id.tv_name, "支付宝")
                    .setText(R.id.tv_account, bound ? item.getAccount() : "未绑定");
            operation.setText(bound ? "修改" : "添加");
            operation.setTag(bound ? "update" : "add");
        } else {
            String shown = !TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : item.getAccount();
            holder.setText(R.id.tv_name, "微信")
                    .setText(R.id.tv_account, bound ? shown : "未绑定");
            operation.setText(bound ? "重新授权" : "授权");
            // WeChat rows are always tagged "authorize", bound or not; only the label switches
            // between 授权 and 重新授权.
            operation.setTag("authorize");
        }
    }
}
