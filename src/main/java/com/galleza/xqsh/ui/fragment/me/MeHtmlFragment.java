/*
 * Hosts the account web page in a ProgressWebView and links it to the app in both directions. The
 * page calls into native code through the AndroidWebView object, registered under the name
 * android. Those calls open the picture selector, the city search, the dialer or other fragments,
 * or return JSON for user and seller data. Results go back to the page through evaluateJavascript:
 * picked images are uploaded first and their URLs passed to uploadImg, changeFace or
 * changeBackground, while locations go to handleAndroidAddress. getUrl rebuilds the page URL from
 * the current SellerFineModel on the first lazy load, on reload and on two event-bus codes.
 * onDestroy nulls mWebView, so each upload and token callback reads it into a local and returns
 * when it is null.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.shmm.com.LoadingLayout;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.AppUtils;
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
import com.galleza.xqsh.api.ApiUrl;
import com.galleza.xqsh.api.PassportApi;
import com.galleza.xqsh.api.UploadHelper;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.constant.AppConstants;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;
import com.galleza.xqsh.eventbus.StartBrotherEvent;
import com.galleza.xqsh.glide.GlideCacheEngine;
import com.galleza.xqsh.glide.GlideEngine;
import com.galleza.xqsh.model.FileUploadModel;
import com.galleza.xqsh.model.LocationModel;
import com.galleza.xqsh.model.SellerFineModel;
import com.galleza.xqsh.model.passport.RefreshTokenModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.ui.fragment.CitySearchFragment;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.widget.ProgressWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * mWebView and mLoading are filled by MeHtmlFragment_ViewBinding, and mWebView becomes null again
 * in onDestroy.
 */
public class MeHtmlFragment extends BaseFragment {

    @BindView(R.id.webView)
    ProgressWebView mWebView;
    /**
     * Shows success after each finished page and an error when the title marks a failed page; its
     * reload action loads getUrl() again.
     */
    @BindView(R.id.loading)
    LoadingLayout mLoading;

    public static MeHtmlFragment newInstance() {
        Bundle args = new Bundle();
        MeHtmlFragment fragment = new MeHtmlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_me_html;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Saved history is restored before initWebView, while the first page load waits for
        // onLazyInitView.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
        initWebView();
    }

    private void initWebView() {
        // Page scripts see AndroidWebView as the global object android.
        mWebView.addJavascriptInterface(new AndroidWebView(), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // An empty URL is left to the web view's default handling.
                if (StringUtils.isEmpty(url))
                    return false;
                // Links under BASE_WEB_URL stay inside the web view. Below Android O the URL is
                // loaded by hand and the event is consumed; from O on, returning false lets the
                // web view load it itself.
                if (url.startsWith(ApiConfig.BASE_WEB_URL)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        webView.loadUrl(url);
                        return true;
                    } else
                        return false;
                } else {
                    // Any other URL is handed to the system with ACTION_VIEW. If no app can open
                    // it, the exception is swallowed and false lets the web view try the URL
                    // itself.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        _mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog is shown on every page start and hidden again in
                // onPageFinished.
                mDialog.showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mDialog.hideLoadingView();
                mLoading.setStatus(LoadingLayout.SUCCESS);
            }


        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // A title containing 404 or 网页无法打开 is treated as a failed load and switches
                // mLoading to its error view, from which the reload listener retries getUrl().
                if (title.contains("404") || title.contains("网页无法打开"))
                    mLoading.setStatus(LoadingLayout.ERROR);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }


        });

        mWebView.setOnKeyListener((v, keyCode, event) -> {
            // A back key-down first walks back through web history and consumes the key. Key-up,
            // other keys, or an empty history return false, so the key is passed on.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
            }
            return false;
        });
        mLoading.setOnReloadListener(v -> mWebView.loadUrl(getUrl()));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The page is first loaded here, when the fragment is lazily initialized, rather than in
        // init.
        mWebView.loadUrl(getUrl());
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // 10066329 is also the code goHome sends. Both it and 161061270 reload the page with a
        // freshly built getUrl(), so changed seller data reaches the query string.
        switch (event.getCode()) {
            case 10066329:
            case 161061270:
                mWebView.loadUrl(getUrl());
                break;
            case 10066327://定位
                LocationModel model = (LocationModel) event.getData();
                // JSONObject.quote adds double quotes and escapes quotes and backslashes, so an
                // address A"B arrives as the literal "A\"B". Longitude and latitude are passed as
                // single-quoted strings, and post runs the script on the UI thread.
                mWebView.post(() -> mWebView.evaluateJavascript("javascript:handleAndroidAddress(" + JSONObject.quote(model.getAddress()) + ",'" + model.getLon() + "','" + model.getLat() + "')", null));
                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {

        @JavascriptInterface
        public void goback() {
            goBack();
        }

        @JavascriptInterface
        public void loginOut() {//退出登录
            // Announces logout to other subscribers with code 10066328, then pops this fragment.
            EventBusUtil.sendEvent(new Event(10066328));
            pop();
        }

        @JavascriptInterface
        public void refreshToken(String accessToken) {
            MeHtmlFragment.this.refreshToken(accessToken);
        }

        //返回首页
        @JavascriptInterface
        public void goHome() {
            // receiveEvent in this class treats this code as a reload, so this page reloads as
            // well.
            EventBusUtil.sendEvent(new Event(10066329));
        }

        @JavascriptInterface
        public String getUserInfo() {
            LogUtils.e("user=" + GsonUtils.toJson(MyApplication.getUserInfo()));
            return GsonUtils.toJson(MyApplication.getUserInfo());
        }

        @JavascriptInterface
        public void selectPicture() {
            // PictureConfig.CHOOSE_REQUEST results are uploaded one by one and reported to
            // uploadImg without a slot name.
            MeHtmlFragment.this.showPictureSelector(PictureConfig.CHOOSE_REQUEST, false);
        }

        @JavascriptInterface
        public void searchCityAddress() {
            startCitySearch();
        }

        @JavascriptInterface
        public void selectPhoto(String type) {
            // Maps the page's slot name to a request code, and uploadImage(media, requestCode)
            // maps the code back. For example, addUpload2 becomes 112, and the uploaded URL
            // returns as uploadImg(url,'addUpload2'). Only addEnvironmentImg and feedbackImg allow
            // up to 20 pictures; an unknown name falls back to 114, the code for addUpload4.
            switch (type) {
                case "addPortalImg"://店铺门头照
                    MeHtmlFragment.this.showPictureSelector(109, false);
                    break;
                case "addEnvironmentImg"://店铺环境照
                    MeHtmlFragment.this.showPictureSelector(110, true);
                    break;
                case "addUpload1":
                    MeHtmlFragment.this.showPictureSelector(111, false);
                    break;
                case "addUpload2":
                    MeHtmlFragment.this.showPictureSelector(112, false);
                    break;
                case "addUpload3":
                    MeHtmlFragment.this.showPictureSelector(113, false);
                    break;
                case "feedbackImg"://问题反馈
                    MeHtmlFragment.this.showPictureSelector(322, true);
                    break;
                case "addUpload4":
                default:
                    MeHtmlFragment.this.showPictureSelector(114, false);
                    break;
            }
        }

        @JavascriptInterface
        public void showPictureSelector() {
            // 221 and 222 are single picks, which onActivityResult sends to uploadAvatar and
            // uploadBackground.
            MeHtmlFragment.this.showPictureSelector(221, false);
        }

        @JavascriptInterface
        public void showPictureSelectorBackground() {
            MeHtmlFragment.this.showPictureSelector(222, false);
        }

        @JavascriptInterface
        public void withdrawal() {
            _mActivity.runOnUiThread(() -> {
                // Opening another fragment is requested with event 1118481 carrying a
                // StartBrotherEvent.
                EventBusUtil.sendEvent(new Event(1118481, new StartBrotherEvent(WithdrawalFragment.newInstance())));
            });
        }

        @JavascriptInterface
        public void shareWx() {
        }

        @JavascriptInterface
        public void callPhone(String phoneNumber) {
            MeHtmlFragment.this.callPhone(phoneNumber);
        }

        @JavascriptInterface
        public String getVersionName() {
            return AppUtils.getAppVersionName();
        }

        @JavascriptInterface
        public String getSellerFine() {
            // Returns an empty string instead of JSON when no seller model is loaded.
            return MyApplication.getSellerFineModel() == null ? "" :
                    GsonUtils.toJson(MyApplication.getSellerFineModel());
        }


    }

    /**
     * Steps back in web history when there is any; otherwise closes this fragment with pop().
     */
    private void goBack() {
        _mActivity.runOnUiThread(() -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                pop();
            }
        });
    }

    private void refreshToken(String refreshToken) {
        // An empty token shows 数据异常 and makes no request.
        if (StringUtils.isEmpty(refreshToken)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        // On success the model's JSON is handed to the page's Tools._uploadCallback, and 成功 is
        // toasted once the script returns a value. Errors are only toasted.
        RxHttpUtils.createApi(PassportApi.class)
                .refreshToken(refreshToken)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RefreshTokenModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RefreshTokenModel model) {
                        // the page may have been closed (its web view released) before the answer came
                        WebView webView = mWebView;
                        if (model != null && webView != null) {
                            webView.post(() -> {
                                String modelStr = GsonUtils.toJson(model);
                                // The JSON is wrapped in single quotes, so the script receives it
                                // as one string argument.
                                webView.evaluateJavascript("Tools._uploadCallback('" + modelStr + "')", value -> {
                                    LogUtils.e(value);
                                    ToastUtils.showShort("成功");
                                });
                            });

                        }
                    }
                });
    }

    private void showPictureSelector(int code, boolean multiple) {
        // Opens an image-only gallery that also offers the camera. code comes back to
        // onActivityResult as the request code. multiple switches between MULTIPLE mode with up to
        // 20 items and SINGLE mode with 1. Picks are compressed at quality 80.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)//微信样式
                .isUseCustomCamera(false)
                .setLanguage(LanguageConfig.CHINESE)
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())
                .isWithVideoImage(false)
                .maxSelectNum(multiple ? 20 : 1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(false)
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())//缓存加载策略
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)
                .selectionMode(multiple ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .selectionData(null)// 是否传入已选图片 List<LocalMedia> list
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(1, 1)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; only RESULT_OK results lead to uploads.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Each picked image is uploaded separately, and each success calls uploadImg
                    // on its own.
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        uploadImage(media);
                    }
                    break;
                case 221:
                    // 221 and 222 come from single-selection pickers with isReturnEmpty(false), so
                    // the first item is the chosen picture.
                    uploadAvatar(PictureSelector.obtainMultipleResult(data).get(0));
                    break;
                case 222:
                    uploadBackground(PictureSelector.obtainMultipleResult(data).get(0));
                    break;
                default:
                    break;
            }
            // This check runs after the switch, not instead of it. Codes matched through
            // ProjectUtils.useList against SHOP_REQUEST_CODE are uploaded with their slot name,
            // and those matched against MANAGE_REQUEST_CODE are uploaded without one. A code that
            // also matched a case above is processed by both.
            if (ProjectUtils.useList(AppConstants.SHOP_REQUEST_CODE, requestCode)) {
                for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                    uploadImage(media, requestCode);
                }
            }else if (ProjectUtils.useList(AppConstants.MANAGE_REQUEST_CODE, requestCode)) {
                for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                    uploadImage(media);
                }
            }
        }
    }

    /**
     * Uploads one picture as the multipart file field with scene member, then reports its URL
     * together with the slot name derived from requestCode.
     */
    private void uploadImage(LocalMedia media, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", "member");
        ApiHelper.getFileApi()
                .uploadPhoto(UploadHelper.getMultipartPart("file", map, ProjectUtils.getLocalMediaUrl(media)))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FileUploadModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LogUtils.e("url:" + errorMsg);
                    }

                    @Override
                    protected void onSuccess(FileUploadModel model) {
                        String type;
                        // The inverse of AndroidWebView.selectPhoto: any code other than 109 to
                        // 113 or 322 is reported as addUpload4.
                        switch (requestCode) {
                            case 109://店铺门头照
                                type = "addPortalImg";
                                break;
                            case 110://店铺环境
                                type = "addEnvironmentImg";
                                break;
                            case 111:
                                type = "addUpload1";
                                break;
                            case 112:
                                type = "addUpload2";
                                break;
                            case 113:
                                type = "addUpload3";
                                break;
                            case 322://问题反馈
                                type = "feedbackImg";
                                break;
                            default:
                                type = "addUpload4";
                                break;
                        }
                        String finalType = type;
                        // mWebView is read once into a local because onDestroy sets it to null;
                        // once that has happened, the result is dropped.
                        WebView webView = mWebView;
                        if (webView == null) {
                            return;
                        }
                        // post moves the script call onto the UI thread, and the URL and type are
                        // inserted as single-quoted string arguments.
                        webView.post(() -> {
                            webView.evaluateJavascript("javascript:uploadImg('" + model.getUrl() + "','" + finalType + "')", null);
                        });
                    }
                });
    }

    /**
     * Same upload as the typed overload, but the page's uploadImg receives only the URL; it serves
     * CHOOSE_REQUEST and the manage request codes.
     */
    private void uploadImage(LocalMedia media) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", "member");
        ApiHelper.getFileApi()
                .uploadPhoto(UploadHelper.getMultipartPart("file", map, ProjectUtils.getLocalMediaUrl(media)))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FileUploadModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Failures are only logged, so the page gets no call for a failed upload.
                        LogUtils.e("url:" + errorMsg);
                    }

                    @Override
                    protected void onSuccess(FileUploadModel model) {
                        LogUtils.e("url:" + model.getUrl());
                        WebView webView = mWebView;
                        if (webView == null) {
                            return;
                        }
                        webView.post(() -> {
                            webView.evaluateJavascript("javascript:uploadImg('" + model.getUrl() + "')", null);
                        });
                    }
                });
    }

    //上传头像
    private void uploadAvatar(LocalMedia media) {
        // On success the page's changeFace receives the uploaded URL; a failed upload calls
        // nothing on the page.
        Map<String, Object> map = new HashMap<>();
        map.put("scene", "member");
        ApiHelper.getFileApi()
                .uploadPhoto(UploadHelper.getMultipartPart("file", map, ProjectUtils.getLocalMediaUrl(media)))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FileUploadModel>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(FileUploadModel model) {
                        LogUtils.e("avatar:" + model.getUrl());
                        WebView webView = mWebView;
                        if (webView == null) {
                            return;
                        }
                        webView.post(() -> {
                            webView.evaluateJavascript("javascript:changeFace('" + model.getUrl() + "')", null);
                        });
                    }
                });
    }

    //上传背景图
    private void uploadBackground(LocalMedia media) {
        // Same flow as uploadAvatar, ending in changeBackground.
        Map<String, Object> map = new HashMap<>();
        map.put("scene", "member");
        ApiHelper.getFileApi()
                .uploadPhoto(UploadHelper.getMultipartPart("file", map, ProjectUtils.getLocalMediaUrl(media)))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FileUploadModel>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(FileUploadModel model) {
                        LogUtils.e("avatar:" + model.getUrl());
                        WebView webView = mWebView;
                        if (webView == null) {
                            return;
                        }
                        webView.post(() -> {
                            webView.evaluateJavascript("javascript:changeBackground('" + model.getUrl() + "')", null);
                        });
                    }
                });
    }

    //跳转换城市
    private void startCitySearch() {
        // Opens CitySearchFragment by posting event -1717986919 with a StartBrotherEvent.
        _mActivity.runOnUiThread(() -> EventBusUtil.sendEvent(new Event(-1717986919, new StartBrotherEvent(CitySearchFragment.newInstance()))));
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result with a bundle is used.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;
            // The name, longitude and latitude come from arg_tag, arg_lon and arg_lat, and a
            // missing coordinate reads as 0.0. The same handleAndroidAddress call is made as for
            // the location event in receiveEvent.
            if (requestCode == 321) {//定位
                String location = data.getString("arg_tag");
                LogUtils.e(TAG, location);
                double longitude = data.getDouble("arg_lon");
                LogUtils.e(TAG, longitude);
                double latitude = data.getDouble("arg_lat");
                LogUtils.e(TAG, latitude);
                mWebView.post(() -> mWebView.evaluateJavascript("javascript:handleAndroidAddress(" + JSONObject.quote(location) + ",'" + longitude + "','" + latitude + "')", null));
            }
        }
    }

    public void callPhone(String mobileNumber) {
        _mActivity.runOnUiThread(() -> {
            // ACTION_DIAL opens the dialer with the tel: number filled in and leaves placing the
            // call to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + mobileNumber);
            intent.setData(data);
            _mActivity.startActivity(intent);
        });
    }

    private String getUrl() {
        // Without a seller model the query defaults to isForst=0, money=0.0 and an empty phone.
        // With isForst 1, money 12.5 and phone 123, the result is
        // ME_URL?isForst=1&money=12.5&phone=123. money is appended as a double, so whole amounts
        // still end in .0.
        SellerFineModel model = MyApplication.getSellerFineModel();
        String isForst = "0";
        String phone = "";
        double money = 0.0d;
        if (model != null) {
            isForst=String.valueOf(model.getIsForst());
            phone = model.getPhone();
            money = model.getMoney();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrl.ME_URL)
                .append("?isForst=")
                .append(isForst)
                .append("&money=")
                .append(money)
                .append("&phone=")
                .append(phone);
        return builder.toString();
    }

    @Override
    public void onDestroy() {
        // Empty content is loaded and history cleared before destroy(). The field is then nulled
        // so that late upload and token callbacks skip the destroyed view.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A second back press within 2000 ms of the recorded TOUCH_TIME finishes the activity and
        // ends the process. Otherwise the time is recorded and 再按一次退出 is shown. Returning true
        // consumes every back press.
        if (System.currentTimeMillis() - TOUCH_TIME < 2000L) {
            _mActivity.finish();
            System.exit(0);
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
