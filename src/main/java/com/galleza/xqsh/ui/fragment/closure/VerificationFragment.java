/*
 * Lists the verification records of one order and lets the seller verify them one at a time or all
 * at once. newInstance stores the order sn under "arg_tag", init reads it and builds the list, and
 * onLazyInitView loads the records. The toolbar's right text opens a confirmation dialog whose
 * positive button runs cavAll. Single and bulk verification both go through doCav, which on
 * success removes the verified row or clears the whole list.
 */
package com.galleza.xqsh.ui.fragment.closure;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.galleza.xqsh.R;
import com.galleza.xqsh.adapter.VerificationListAdapter;
import com.galleza.xqsh.api.SellerApi;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.decoration.HorizontalDividerItemDecoration;
import com.galleza.xqsh.model.seller.SellerCavModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.observer.StringObserver;
import com.galleza.xqsh.utils.CheckUtils;
import com.galleza.xqsh.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import per.goweii.actionbarex.common.ActionBarCommon;

public class VerificationFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    ActionBarCommon mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * This stays null when the order sn is empty, because init returns before initRecycler.
     */
    private VerificationListAdapter mAdapter;

    private String orderSn;
    /**
     * This stays 1, so only the first ten records are requested.
     */
    private int page = 1;

    public static VerificationFragment newInstance(String orderSn) {
        Bundle args = new Bundle();
        VerificationFragment fragment = new VerificationFragment();
        args.putString("arg_tag", orderSn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The toolbar's right-hand text is the only way into bulk verification, and it asks for
        // confirmation first.
        mToolbar.getRightTextView().setOnClickListener(v -> {
            showDialog();
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        orderSn = Objects.requireNonNull(getArguments()).getString("arg_tag");
        // With an empty sn the list is never set up: requestData returns with a toast before it
        // touches the adapter, and cavAll finds nothing to verify.
        if (StringUtils.isEmpty(orderSn)) return;
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // A transparent divider of dp_9 height serves only as spacing between cards.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(_mActivity)
                        .color(getResources().getColor(R.color.transparent))
                        .sizeResId(R.dimen.dp_9)
                        .build());
        mAdapter = new VerificationListAdapter(null);
        // The empty view shows when setNewData(null) or a final removal leaves no rows.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
        // Only clicks on child views that the adapter registers reach this listener. Each click
        // verifies just that record and passes the row itself so doCav can remove it.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SellerCavModel.DataBean item = mAdapter.getItem(position);
            if (item == null) return;
            doCav(item.getCav_id(), item.getOrder_id(), 0, item);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showDialog() {
        // The message asks the user to confirm verifying everything and warns that it cannot be
        // undone; only the positive button calls cavAll.
        new CircleDialog.Builder()
                .setMaxHeight(0.8f)
                .setCanceledOnTouchOutside(true)
                .setCancelable(false)
                .configDialog(params -> params.radius = 10)
                .setTitle("提示")
                .configTitle(params -> {
                    params.textSize = 18;
                    params.textColor = Color.parseColor("#000000");
                    params.padding = new int[]{0, 10, 0, 0};
                })
                .setTitleColor(Color.parseColor("#4E4E4E"))
                .setText("确定要全部核销吗？该操作不能撤回！")
                .setTextColor(Color.parseColor("#4E4E4E"))
                .configText(params -> {
                    params.textSize = 14;
                    params.gravity = Gravity.CENTER;
                    params.padding = new int[]{0, 20, 0, 20};
                })
                .setNegative("取消", null)
                .configNegative(params -> params.textColor = Color.parseColor("#6E6E6E"))
                .setPositive("确定", v -> cavAll())
                .configPositive(params -> params.textColor = Color.BLACK)
                .show(getChildFragmentManager());

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This relies on init having read orderSn and built mAdapter.
        requestData();
    }

    private void requestData() {
        if (StringUtils.isEmpty(orderSn)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", 10);
        RxHttpUtils.createApi(SellerApi.class)
                .getOrderCav(orderSn, map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<SellerCavModel>() {
                    @Override
                    protected void onError(String msg) {

                    }

                    @Override
                    protected void onSuccess(SellerCavModel model) {
                        // Any null or empty answer clears the rows, which lets the empty view
                        // show.
                        if (model != null && !CheckUtils.isEmpty(model.getData())) {
                            mAdapter.setNewData(model.getData());
                        } else {
                            mAdapter.setNewData(null);
                        }
                    }
                });
    }

    private void cavAll() {
        // This check covers the empty-sn case where mAdapter was never created, as well as a list
        // that is empty or already cleared.
        if (mAdapter == null || mAdapter.getData().size() == 0) {
            ToastUtils.showShort("暂无待核销的订单");
            return;
        }
        List<String> list = new ArrayList<>();
        // Gathers every loaded cav_id, and listToString joins them into the single cav_ids value
        // that doCav sends.
        for (SellerCavModel.DataBean d : mAdapter.getData()) {
            list.add(d.getCav_id());
        }
        // order_id comes from the first row, since every row was loaded for the one order sn;
        // all=1 makes a success clear the list.
        doCav(ProjectUtils.listToString(list), Objects.requireNonNull(mAdapter.getItem(0)).getOrder_id(), 1, null);
    }

    /**
     * all and item only change what happens on success; the request carries just order_id and
     * cav_ids. item is the tapped row, removed by itself because rows above it may be gone when the
     * answer comes.
     */
    private void doCav(String cav_ids, String order_id, int all, SellerCavModel.DataBean item) {
        HashMap<String, Object> map = new HashMap<>();
        // Both paths send the same two fields; a bulk call differs only in that cav_ids holds
        // every id.
        map.put("order_id", order_id);
        map.put("cav_ids", cav_ids);
        RxHttpUtils.createApi(SellerApi.class)
                .doCav(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    // A failed request leaves the list unchanged, so the rows stay on screen.
                    @Override
                    protected void onError(String msg) {
                    }

                    @Override
                    protected void onSuccess(String code) {
                        // all is 1 only when called from cavAll; each single-row call passes 0
                        // along with its item.
                        if (all == 1) {
                            mAdapter.setNewData(null);
                        } else {
                            mAdapter.remove(item);
                        }
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_verification;
    }
}
