/*
 * Shows the home menu as a list of function entries with count badges. A tapped entry opens a web
 * page fragment, or the join page when there is no user or the shop is not open. Navigation is
 * done by posting event code 1118481 with a StartBrotherEvent instead of starting fragments
 * directly. Badge counts and the seller's fine data are fetched when event 161061273 or 10066329
 * arrives. The order and news entries are held as fields so those responses can update them in
 * place and refresh the adapter.
 */
package com.galleza.xqsh.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.ApiUrl;
import com.galleza.xqsh.api.SellerApi;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;
import com.galleza.xqsh.eventbus.StartBrotherEvent;
import com.galleza.xqsh.model.FunctionInfo;
import com.galleza.xqsh.model.MemberHomeModel;
import com.galleza.xqsh.model.SellerFineModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.ui.fragment.closure.ClosureFragment;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 首页：功能菜单
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private FunctionAdapter mAdapter;
    // 订单管理显示订单数，消息中心显示消息数
    private FunctionInfo mOrderInfo;
    /**
     * Both are the same objects held in the adapter's list, so setting their badge text and
     * notifying the adapter changes the rows on screen.
     */
    private FunctionInfo mNewsInfo;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getTestData supplies the base entries; the first one is taken as the order entry, so its
        // badge will carry the order count.
        List<FunctionInfo> list = FunctionInfo.getTestData();
        mOrderInfo = list.get(0);
        // The news entry is built here with an empty badge, which keeps the badge hidden until a
        // count arrives, and is appended last.
        mNewsInfo = new FunctionInfo(R.mipmap.ic_news, "消息中心", "", ApiUrl.NEWS_URL);
        list.add(mNewsInfo);
        mAdapter = new FunctionAdapter(list);
        // getItem resolves the tapped row to its FunctionInfo, whose uri and active flag openPage
        // uses to pick the destination.
        mAdapter.setOnItemClickListener((adapter, view, position) -> openPage(mAdapter.getItem(position)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_scan)
    public void onViewClicked(View view) {
        // Posts the scan screen under event code 1118481 in a StartBrotherEvent, the same route
        // openPage uses, leaving the actual navigation to the subscriber for that code.
        EventBusUtil.sendEvent(new Event<>(1118481, new StartBrotherEvent(ClosureFragment.newInstance())));
    }

    /**
     * 店铺未开通时先去入驻页
     */
    private void openPage(FunctionInfo info) {
        RegisterUserModel user = MyApplication.getUserInfo();
        ISupportFragment fragment;
        // A missing user is treated like an unopened shop, so every entry leads to the join page
        // until a user exists and the shop is open; after that, active entries open in
        // ActivityManagerHtmlFragment and all others in ManagerHtmlFragment.
        if (user == null || user.getIsNotOpen()) {
            fragment = JoinInHtmlFragment.newInstance(ApiUrl.JOIN_URL);
        } else if (info.isActive()) {
            fragment = ActivityManagerHtmlFragment.newInstance(info.getUri());
        } else {
            fragment = ManagerHtmlFragment.newInstance(info.getUri());
        }
        EventBusUtil.sendEvent(new Event<>(1118481, new StartBrotherEvent(fragment)));
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // 令牌刷新后（MainFragment 显示时）与网页回首页时加载
        if (event.getCode() == 161061273 || event.getCode() == 10066329) {
            requestData();
        }
    }

    private void requestData() {
        // The two requests are independent and issued back to back; the onError overrides here do
        // nothing, so on failure the earlier badges and the stored fine model stay as they were.
        RxHttpUtils.createApi(SellerApi.class)
                .memberHome()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<MemberHomeModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(MemberHomeModel model) {
                        // notifyDataSetChanged rebinds every row, which makes the new badge text
                        // on these shared objects visible.
                        mOrderInfo.setBadgeText(model.getOrderCount());
                        mNewsInfo.setBadgeText(model.getMsgCount());
                        mAdapter.notifyDataSetChanged();
                    }
                });
        RxHttpUtils.createApi(SellerApi.class)
                .getSellerFine()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<SellerFineModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(SellerFineModel model) {
                        // Stored on MyApplication rather than in this fragment, so it is not tied
                        // to this fragment's lifetime.
                        MyApplication.setSellerFineModel(model);
                    }
                });
    }

    /**
     * Binds each FunctionInfo to item_home_function: icon, title and a badge that is hidden when
     * its text is empty or exactly "0".
     */
    private static class FunctionAdapter extends BaseQuickAdapter<FunctionInfo, BaseViewHolder> {

        FunctionAdapter(@Nullable List<FunctionInfo> data) {
            super(R.layout.item_home_function, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, FunctionInfo item) {
            String badge = item.getBadgeText();
            holder.setImageResource(R.id.iv_icon, item.getIcon())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_badge, badge)
                    .setGone(R.id.tv_badge, StringUtils.isEmpty(badge) || "0".equals(badge));
        }
    }
}
