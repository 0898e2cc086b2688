/*
 * Hosts a web page inside a fragment and bridges it to native features. The page address comes
 * from the arguments under "arg_tag". init installs the link handling and the bridge, and
 * onLazyInitView loads the page. The page calls methods on the object exposed as "android" for
 * going back, signing out, refreshing a token, picking photos, searching a city and dialing. The
 * fragment answers by running named JavaScript functions on the page once a network call, picker
 * or city result arrives. Photo picks flow from selectPhoto through showPictureSelector,
 * onActivityResult and uploadImage, and the request code carries which slot was chosen. onDestroy
 * releases the web view and nulls the field, which the network callbacks check before posting.
 */
package com.galleza.xqsh.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.ApiConfig;
import com.galleza.xqsh.api.ApiHelper;
import com.galleza.xqsh.api.PassportApi;
import com.galleza.xqsh.api.UploadHelper;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.constant.AppConstants;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;
import com.galleza.xqsh.glide.GlideCacheEngine;
import com.galleza.xqsh.glide.GlideEngine;
import com.galleza.xqsh.model.FileUploadModel;
import com.galleza.xqsh.model.passport.RefreshTokenModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.widget.ProgressWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ActivityManagerHtmlFragment extends BaseFragment {
    /**
     * Assigned by the generated binding class, and set to null by onDestroy and by unbind.
     */
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    /**
     * The page address read from the arguments; when it is empty nothing is configured or loaded.
     */
    private String url;

    public static ActivityManagerHtmlFragment newInstance(String url) {
        Bundle args = new Bundle();
        ActivityManagerHtmlFragment fragment = new ActivityManagerHtmlFragment();
        // Stored under "arg_tag", the same key that init reads back.
        args.putString("arg_tag", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_activity_manager_html;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment was built without arguments, for example through
        // the plain constructor instead of newInstance.
        this.url = Objects.requireNonNull(getArguments()).getString("arg_tag");
        // An empty or null address returns before the bridge and client are installed, and
        // onLazyInitView then skips loading as well.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // When the fragment is recreated, the web view's history is restored from the saved bundle
        // before it is configured.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
        initWebView();
    }

    private void initWebView() {
        // Page scripts reach the inner class through the name "android". Bridge methods run on a
        // WebView background thread rather than the UI thread, which is why several of them switch
        // to the UI thread.
        mWebView.addJavascriptInterface(new AndroidWebView(), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                // Links under ApiConfig.BASE_WEB_URL stay in this web view. Below Android O the
                // link is loaded explicitly and consumed; from O on, returning false lets the
                // WebView load it itself. Any other link, such as a tel: link, is handed to the
                // system.
                if (url.startsWith(ApiConfig.BASE_WEB_URL)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    try {
                        //站外网页和自定义协议的链接交给系统打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        _mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }

        });
        //处理返回键
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is handled, so one press moves back one page. With no history the
            // event returns false and the host handles back as usual.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {
        /**
         * 返回H5
         */
        @JavascriptInterface
        public void goback() {
            // Delegates to the outer goBack, which moves the work to the UI thread.
            goBack();
        }

        /**
         * 退出登录
         */
        @JavascriptInterface
        public void loginOut() {
            // Sends an event with this code over the app event bus, then pops this fragment.
            EventBusUtil.sendEvent(new Event<>(10066328));
            pop();
        }

        /**
         * 刷新token
         */
        @JavascriptInterface
        public void refreshToken(String token) {
            ActivityManagerHtmlFragment.this.refreshToken(token);
        }

        /**
         * 跳转首页
         */
        @JavascriptInterface
        public void goHome() {
            // Same pattern as loginOut, with a different event code.
            EventBusUtil.sendEvent(new Event<>(10066329));
            pop();
        }

        /**
         * 原生返回用户信息
         *
         * @return 用户信息
         */
        @JavascriptInterface
        public String getUserInfo() {
            LogUtils.e("user=" + GsonUtils.toJson(MyApplication.getUserInfo()));
            // The page receives the current user, serialized to JSON, as the synchronous return
            // value of this call.
            return GsonUtils.toJson(MyApplication.getUserInfo());
        }

        /**
         * 分享H5
         */
        @JavascriptInterface
        public void shareWx() {

        }

        /**
         * 开启当前热门城市-搜索
         */
        @JavascriptInterface
        public void searchCityAddress() {
            startCitySearch();
        }

        /**
         * 相册选择
         */
        @JavascriptInterface
        public void selectPhoto(String where) {
            // The slot name picks the request code and the limit: "addActiveMain" gives 118 with
            // up to 9 images, "addActiveDetail" gives 119 with up to 5, and anything else gives
            // 120 with a single image. A null argument makes the string switch throw.
            switch (where) {
                case "addActiveMain":
                    showPictureSelector(118, true, 9);
                    break;
                case "addActiveDetail":
                    showPictureSelector(119, true, 5);
                    break;
                case "addActiveCover":
                default:
                    showPictureSelector(120, false, 1);
                    break;
            }
        }

        /**
         * 手机号拨号
         *
         * @param phone 手机号码
         */
        @JavascriptInterface
        public void callPhone(String phone) {
            // Delegates to the public callPhone, which switches to the UI thread.
            ActivityManagerHtmlFragment.this.callPhone(phone);
        }
    }

    /**
     * 在fragment中实现Fragment数据的懒加载
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading happens here rather than in init, so the page is fetched only when the base
        // class triggers lazy initialisation.
        if (!StringUtils.isEmpty(url))
            this.mWebView.loadUrl(url);
    }

    /**
     * 返回H5
     */
    private void goBack() {
        // The WebView must be touched on the UI thread. With no page history left, pop closes the
        // fragment.
        _mActivity.runOnUiThread(() -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                pop();
            }
        });
    }

    /**
     * 刷新token
     *
     * @param refreshToken 刷新token
     */
    @SuppressLint("CheckResult")
    private void refreshToken(String refreshToken) {
        // An empty token shows a toast and skips the request.
        if (StringUtils.isEmpty(refreshToken)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        // On success the new token model is passed to the page by calling Tools._uploadCallback
        // with its JSON inside single quotes. Errors are only shown as a toast.
        RxHttpUtils.createApi(PassportApi.class)
                .refreshToken(refreshToken)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RefreshTokenModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RefreshTokenModel data) {
                        // the page may have been closed (its web view released) before the answer came
                        WebView webView = mWebView;
                        if (data != null && webView != null)
                            webView.post(() -> webView.evaluateJavascript("Tools._uploadCallback('" + GsonUtils.toJson(data) + "')", value -> {
                                LogUtils.e(value);
                                ToastUtils.showShort("成功");
                            }));
                    }
                });
    }

    /**
     * 开启相册选择器
     *
     * @param requestCode 请求code
     * @param multiple    单选或多选
     * @param requestNum  最大图片选择数量
     */
    private void showPictureSelector(int requestCode, boolean multiple, int requestNum) {
        // Opens an image-only gallery with a camera button. Images are compressed to quality 80
        // unless smaller than 100 KB, with no cropping. The picked images come back to
        // onActivityResult under requestCode, and a single-choice request is capped at 1 whatever
        // requestNum says.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(LanguageConfig.CHINESE)// 设置语言，默认中文
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())// 设置相册Activity动画
                .isWithVideoImage(false)// 图片和视频是否可以同选,只针对Glide加载效果更好
                .maxSelectNum(multiple ? requestNum : 1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 裁剪模式下，是否在没有截图的情况下点击完成按钮返回
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 设置缓存引擎
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(multiple ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isGif(false)// 是否显示gif图片
                .isOpenClickSound(false)// 拍照是否开启声音
                .selectionData(null)// 当前已选中的图片 使用多选功能 可以记录已选中的图片并预览传入此参数即可
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于多少KB的图片不压缩
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without uploading anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only request codes accepted by ProjectUtils.useList against
        // AppConstants.ACTIVE_MANAGE_REQUEST_CODE are treated as picker results.
        if (ProjectUtils.useList(AppConstants.ACTIVE_MANAGE_REQUEST_CODE, requestCode)) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Each image is uploaded as a separate request, so the page gets one uploadImg call
            // per image, possibly not in the order they were picked.
            for (LocalMedia localMedia : result) {
                uploadImage(localMedia, requestCode);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 321 is the request code that startCitySearch passes.
        if (resultCode == RESULT_OK && data != null && requestCode == 321) {
            String location = data.getString("arg_tag");
            LogUtils.e(TAG, location);
            double lon = data.getDouble("arg_lon");
            LogUtils.e(TAG, lon);
            double lat = data.getDouble("arg_lat");
            LogUtils.e(TAG, lat);
            // JSONObject.quote escapes the place name so quotes in it cannot break the script.
            // Longitude and latitude are sent as quoted strings, for example '116.4'.
            mWebView.post(() -> mWebView.evaluateJavascript("javascript:handleAndroidAddress(" + JSONObject.quote(location) + ",'" + lon + "','" + lat + "')", null));
        }
    }

    /**
     * 开启当前配置城市的热门城市列表
     */
    private void startCitySearch() {
        // Runs on the UI thread because bridge calls arrive off it; the chosen city comes back to
        // onFragmentResult under code 321.
        _mActivity.runOnUiThread(() -> startForResult(CitySearchFragment.newInstance(), 321));
    }

    /**
     * 上传图片
     *
     * @param localMedia  本地图片信息
     * @param requestCode 请求code
     */
    @SuppressLint("CheckResult")
    private void uploadImage(LocalMedia localMedia, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        // Sent with the file part named "file" as an extra form field.
        map.put("scene", "member");
        ApiHelper.getFileApi()
                .uploadPhoto(UploadHelper.getMultipartPart("file", map, ProjectUtils.getLocalMediaUrl(localMedia)))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FileUploadModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Upload errors are only logged; the page is not told.
                        LogUtils.e("url:" + errorMsg);
                    }

                    @Override
                    protected void onSuccess(FileUploadModel data) {
                        LogUtils.e("url:" + data.getUrl());
                        String where;
                        // Maps the request code back to the slot name: 118 gives "addActiveMain",
                        // 119 gives "addActiveDetail", and any other code (120) gives
                        // "addActiveCover", mirroring selectPhoto.
                        switch (requestCode) {
                            case 118:
                                where = "addActiveMain";
                                break;
                            case 119:
                                where = "addActiveDetail";
                                break;
                            default:
                                where = "addActiveCover";
                                break;
                        }
                        // onDestroy may null mWebView before the response arrives. The local copy
                        // keeps the same reference between the null check and the posted lambda.
                        WebView webView = mWebView;
                        if (webView != null) {
                            webView.post(() -> webView.evaluateJavascript("javascript:uploadImg('" + data.getUrl() + "','" + where + "')", null));
                        }
                    }
                });
    }

    /**
     * 手机号拨号
     *
     * @param phone 手机号码
     */
    public void callPhone(String phone) {
        _mActivity.runOnUiThread(() -> {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // for example, "12345" becomes "tel:12345".
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            _mActivity.startActivity(intent);
        });
    }

    /**
     * 释放WebView，防止内存泄露
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and clears history before destroying. Nulling the field afterwards
            // is what the network callbacks test.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
