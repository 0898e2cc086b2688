/*
 * Main screen with a two-tab bottom navigation bar (home and "mine"). Its tab fragments are
 * created on a first start and looked up again in the child fragment manager after re-creation. It
 * opens sibling pages requested over the event bus and rebroadcasts city-search results (code 321)
 * as an event. It also refreshes the login token each time it becomes visible, and shows the
 * agreement dialog while the "isFirstOpen" preference is not yet set. The selected tab index is
 * saved under "activityFragmentReplace" and read back in init.
 */
package com.galleza.xqsh.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.kongzue.dialog.v3.CustomDialog;
import com.next.easynavigation.view.EasyNavigationBar;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.PassportApi;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.entity.TabEntity;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;
import com.galleza.xqsh.eventbus.StartBrotherEvent;
import com.galleza.xqsh.model.LocationModel;
import com.galleza.xqsh.model.passport.RefreshTokenModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.ui.fragment.me.MeHtmlFragment;
import com.galleza.xqsh.utils.SPUtils;

import java.util.ArrayList;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import org.jetbrains.annotations.NotNull;

import update.UpdateAppUtils;

public class MainFragment extends BaseFragment {

    @BindView(R.id.navigation)
    EasyNavigationBar mNavigation;

    /**
     * Tab fragments. After re-creation they are found by class, so the instances the manager
     * restored are reused instead of new ones being made.
     */
    private HomeFragment homeFragment;
    private MeHtmlFragment meFragment;
    /**
     * Index of the last selected tab, 0 for home and 1 for "mine"; it is saved and restored across
     * re-creation.
     */
    private int mCurrentItem = 0;


    /**
     * Fragments handed to the navigation bar, in the same order as mTitles and the icon arrays.
     */
    private ArrayList<Fragment> mFragments;
    private String[] mTitles = {"首页", "我的"};

    /**
     * Indexed like mTitles, so the titles and both icon arrays must have the same length.
     */
    private int[] mIconUnSelectIds = {
            R.mipmap.tab_home_normal,
            R.mipmap.tab_me_normal};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_checked,
            R.mipmap.tab_me_checked,};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public static MainFragment newInstance() {

        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without saved state both tabs are new instances. With saved state the child manager
        // already holds them, and creating new ones would add duplicates.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance();
            meFragment = MeHtmlFragment.newInstance();
        } else {
            // 这里开始，说明是重建了主页 , 恢复之前位置
            mCurrentItem = savedInstanceState.getInt("activityFragmentReplace");
            FragmentManager fm = getChildFragmentManager();
            homeFragment = (HomeFragment) FragmentUtils.findFragment(fm, HomeFragment.class);
            meFragment = (MeHtmlFragment) FragmentUtils.findFragment(fm, MeHtmlFragment.class);
        }

        initNavigation();
    }

    private void initNavigation() {
        // The list is built only once, so a later call reuses it.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(homeFragment);
            mFragments.add(meFragment);
        }

        // Titles, icons and fragments are given in the same order. The child fragment manager
        // keeps the tab fragments under this fragment.
        mNavigation.titleItems(mTitles)
                .normalIconItems(mIconUnSelectIds)   //Tab未选中图标资源
                .selectIconItems(mIconSelectIds)     //Tab选中图标资源
                .fragmentList(mFragments)
                .centerLayoutRule(1) //中间布局规则
                .centerLayoutBottomMargin(0) //中间布局距离底部距离
                .centerAlignBottom(true)
                .fragmentManager(getChildFragmentManager())
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        // Records the chosen index so onSaveInstanceState can store it.
                        mCurrentItem = position;
                        if (position == 1) {
                            // 通知“我的”页面刷新
                            EventBusUtil.sendEvent(new Event<>(161061270));
                        }
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .canScroll(false) // 是否可以滑动
                .mode(0)
                .build();
    }

    /**
     * Appends new tab fragments and builds one TabEntity per title, using the selected and
     * unselected icons at the same index. mFragments must already exist, since initNavigation
     * creates it.
     */
    private void initData() {
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(MeHtmlFragment.newInstance());

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
    }

    /**
     * 首次打开弹出协议
     */
    private void showCustomDialog() {
        // The dialog cannot be cancelled. Both buttons only dismiss it, and agreeing also shows a
        // toast.
        CustomDialog.build((AppCompatActivity) _mActivity, R.layout.layout_main_agreement_dialog, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                v.findViewById(R.id.tv_disagree).setOnClickListener(v1 -> dialog.doDismiss());
                v.findViewById(R.id.tv_agree).setOnClickListener(v1 -> {
                    ToastUtils.showShort("您已同意该隐私协议");
                    dialog.doDismiss();
                });
            }
        }).setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show();
        // The flag is written as soon as the dialog is shown, whichever button is pressed, so the
        // dialog appears only once.
        SPUtils.setBooleanSharePre(_mActivity, "isFirstOpen", true);
    }

//********************************************APP更新************************************************************************************

    // 新版本的apk下载链接
    private String apkUrl = "http://203.0.113.10:8080/yk/update_signed.apk";
    /**
     * 新版本弹窗的标题。
     */
    private String updateTitle = "发现新版本V2.0.0";
    /**
     * 新版本的描述信息 用 换行符进行换行。
     */
    private String updateContent = "1、Kotlin重构版\n" +
            "2、支持自定义UI\n" +
            "3、增加md5校验\n" +
            "4、更多功能等你探索";

    /**
     * Update check settings: Wi-Fi check, MD5 integrity check, an always-shown download dialog and
     * a custom layout. The update then starts with apkUrl, the title and the content. The MD5
     * result shows a toast, and the download listener callbacks do nothing.
     */
    private void checkUpdate() {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);// 是否需要校验md5文件完整性
        updateConfig.setAlwaysShowDownLoadDialog(true);


        updateConfig.setNotifyImgRes(R.mipmap.ic_logo);
        UiConfig uiConfig = new UiConfig();

        //自定义弹窗
        uiConfig.setUiType("CUSTOM");
        uiConfig.setCustomLayoutId(R.layout.layout_view_update_dialog_custom);


        UpdateAppUtils
                .getInstance()
                .apkUrl(apkUrl)
                .updateTitle(updateTitle)
                .updateContent(updateContent)
                .updateConfig(updateConfig)
                .uiConfig(uiConfig)
                .setMd5CheckResultListener(isPass -> ToastUtils.showShort("Md5检验是否通过：" + isPass))
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int i) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                    }
                })
                .update();

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in init; both use the key "activityFragmentReplace".
        outState.putInt("activityFragmentReplace", mCurrentItem);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // 打开兄弟页面
            case 1118481: {
                StartBrotherEvent data = (StartBrotherEvent) event.getData();
                start(data.targetFragment);
            }
            break;
            // 打开兄弟页面并等待选址结果
            case -1717986919: {
                StartBrotherEvent data = (StartBrotherEvent) event.getData();
                startForResult(data.targetFragment, 321);
            }
            break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 321) {
            LocationModel locationModel = new LocationModel();
            locationModel.setAddress(data.getString("arg_tag"));
            locationModel.setLon(data.getDouble("arg_lon"));
            locationModel.setLat(data.getDouble("arg_lat"));
            EventBusUtil.sendEvent(new Event<>(10066327, locationModel));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        refreshToken();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The dialog appears only while the stored flag is false; showCustomDialog stores true.
        if (!SPUtils.getBooleanSharePre(_mActivity, "isFirstOpen")) {
            showCustomDialog();
        }
    }

    /**
     * Does nothing if no user is stored or the access token is empty. On success the new
     * credentials are stored through updateUserInfo before event 161061273 is sent. Errors are
     * ignored.
     */
    private void refreshToken() {
        RegisterUserModel registerUserModel = MyApplication.getUserInfo();
        if (registerUserModel == null || StringUtils.isEmpty(registerUserModel.getAccess_token())) {
            return;
        }
        RxHttpUtils.createApi(PassportApi.class)
                .refreshToken(registerUserModel.getRefresh_token())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RefreshTokenModel>() {
                    @Override
                    protected void onSuccess(RefreshTokenModel refreshTokenModel) {
                        if (refreshTokenModel != null) {
                            MyApplication.updateUserInfo(refreshTokenModel);
                            // 通知首页刷新
                            EventBusUtil.sendEvent(new Event<>(161061273));
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
    }

    private void checkUserStates() {
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main;
    }

}
