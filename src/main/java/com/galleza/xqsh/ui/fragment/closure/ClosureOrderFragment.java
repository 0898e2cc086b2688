/*
 * Shows the orders one buyer placed, fetched once the fragment is first lazily shown. newInstance
 * stores the buyer id under "arg_tag", and init reads it back and builds the list. onLazyInitView
 * then calls requestData, which fills the buyer's avatar, nickname, phone and the order list from
 * the same response. Tapping an order opens either the in-app VerificationFragment or a web
 * details page, depending on its category.
 */
package com.galleza.xqsh.ui.fragment.closure;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galleza.xqsh.R;
import com.galleza.xqsh.adapter.closureOrderListAdapter;
import com.galleza.xqsh.api.ApiUrl;
import com.galleza.xqsh.api.SellerApi;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.glide.GlideLoader;
import com.galleza.xqsh.model.seller.SellerOrderModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.ui.fragment.ManagerHtmlFragment;
import com.galleza.xqsh.utils.CheckUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;

import per.goweii.actionbarex.common.ActionBarCommon;

public class ClosureOrderFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    ActionBarCommon mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.cl_empty)
    ConstraintLayout mClEmpty;

    private closureOrderListAdapter mAdapter;
    private String buyerId;
    /**
     * This stays 1, so each request asks for the first page of ten orders.
     */
    private int page = 1;


    public static ClosureOrderFragment newInstance(String buyerId) {
        ClosureOrderFragment fragment = new ClosureOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_tag", buyerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // This throws if the fragment was built without arguments; a missing or empty id is caught
        // later by requestData instead.
        buyerId = Objects.requireNonNull(getArguments()).getString("arg_tag");
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new closureOrderListAdapter(null);
        // The header is inflated against the RecyclerView's parent so its layout params resolve,
        // but it is not attached, because the adapter places it above the rows.
        View header = getLayoutInflater().inflate(R.layout.layout_closure_order_head, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(header);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SellerOrderModel.OrderDataBean.DataBean item = mAdapter.getItem(position);
            if (item == null) return;
            String order_category = item.getOrder_category();
            // Categories "0" and "1" are verified in-app; others open the web order details
            switch (order_category) {
                case "0":
                case "1": {
                    start(VerificationFragment.newInstance(item.getSn()));
                    break;
                }
                default: {
                    // For example, sn "A1" with category "2" opens ORDER_DETAILS_URL followed by
                    // "?orderid=A1&type=2&row=0".
                    start(ManagerHtmlFragment.newInstance(ApiUrl.ORDER_DETAILS_URL + "?orderid=" + item.getSn() +
                            "&type=" + item.getOrder_category() + "&row=" + 0));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This runs after init, so buyerId and mAdapter are already set when the request is built.
        requestData();
    }

    private void requestData() {
        if (StringUtils.isEmpty(buyerId)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("buyer_id", buyerId);
        map.put("page_no", page);
        map.put("page_size", 10);
        RxHttpUtils.createApi(SellerApi.class).
                getOrderByBuyer(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<SellerOrderModel>() {
                    // Failures are ignored, so the list and the buyer details keep whatever they
                    // showed before.
                    @Override
                    protected void onError(String msg) {

                    }

                    @Override
                    protected void onSuccess(SellerOrderModel model) {
                        // A missing model, missing order data or empty order list shows the empty
                        // view and returns early, so the member details are left unfilled in that
                        // case.
                        if (model == null || model.getOrderData() == null || model.getOrderData().getData().size() == 0) {
                            mClEmpty.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            mClEmpty.setVisibility(View.GONE);
                        }
                        if (model.getMember() != null) {
                            setMemberData(model.getMember());
                        }
                        // This repeats the non-empty check, and setNewData replaces the rows
                        // rather than appending to them.
                        if (model.getOrderData() != null && !CheckUtils.isEmpty(model.getOrderData().getData())) {
                            mAdapter.setNewData(model.getOrderData().getData());
                        }

                    }
                });
    }

    /**
     * This is called only with a non-null member, from onSuccess.
     */
    private void setMemberData(SellerOrderModel.MemberBean m) {
        GlideLoader.loadUrlImage(_mActivity, m.getFace(), mIvAvatar);
        mTvNickname.setText(m.getNickname());
        mTvPhone.setText(m.getMobile());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_closure_order;
    }
}
