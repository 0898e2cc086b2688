/*
 * Hosts a web page in a ProgressWebView and exposes a JavaScript bridge named "android" that the
 * page uses to go back, leave, refresh a token, pick a city address, or choose and upload photos.
 * Native results go back into the page by evaluating its JavaScript functions
 * handleAndroidAddress, Tools._uploadCallback and uploadImg, each posted to the web view. The URL
 * comes from the "arg_tag" argument. init installs the bridge and the client, and the page itself
 * is loaded later in onLazyInitView. Photo requests use codes 109 to 114, mapped to page tags in
 * both directions, and the city search uses code 321. onDestroy releases the web view and sets the
 * field to null, and the network callbacks check for that before touching it.
 */
package com.galleza.xqsh.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class JoinInHtmlFragment extends BaseFragment {

    /**
     * Page URL read from the arguments in init; when it is empty, nothing is set up or loaded.
     */
    private String url;

    /**
     * Stores the URL under "arg_tag", the key init reads back.
     */
    public static JoinInHtmlFragment newInstance(String url) {

        Bundle args = new Bundle();
        JoinInHtmlFragment fragment = new JoinInHtmlFragment();
        args.putString("arg_tag", url);
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.webView)
    ProgressWebView mWebView;

    @Override
    public void init(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no arguments; newInstance always sets them.
        url = Objects.requireNonNull(getArguments()).getString("arg_tag");
        // With no URL, neither the bridge nor the web view client is installed, and onLazyInitView
        // skips loading as well.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // On re-creation the web view restores its history from the saved bundle before the bridge
        // and client are attached.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
        initWebView();
    }

    private void initWebView() {
        // Page scripts reach the bridge methods below through the global name "android", for
        // example android.goback().
        mWebView.addJavascriptInterface(new AndroidWebView(), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                if (!url.startsWith(ApiConfig.BASE_WEB_URL)) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        _mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;//没有安装该app时触发该异常，使用WebView加载该url
                    }
                } else
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url);
                        return true;
                    }
                return false;
            }
        });

        // The back key first steps back through the web history. Only when there is no history
        // does the event fall through as unhandled.
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK &&
                    mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }

            return false;
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (!StringUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * The bridge calls this from a background thread, so the history check and the pop are posted
     * to the UI thread. With no history left, the fragment itself is popped.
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

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 321) {
            String address = data.getString("arg_tag");
            LogUtils.e(TAG, address);
            double lon = data.getDouble("arg_lon");
            LogUtils.e(TAG, lon);
            double lat = data.getDouble("arg_lat");
            LogUtils.e(TAG, lat);
            mWebView.post(() -> {
                // JSONObject.quote escapes quotes and backslashes in the address, and lon and lat
                // are passed as quoted strings, for example handleAndroidAddress("Main
                // St","120.5","30.2").
                mWebView.evaluateJavascript("javascript:handleAndroidAddress(" + JSONObject.quote(address) + ",'" + lon + "','" + lat + "')", null);
            });
        }
    }

    /**
     * Posted to the UI thread because the bridge calls it from its own thread. Code 321 ties the
     * answer to onFragmentResult.
     */
    private void startCitySearch() {
        _mActivity.runOnUiThread(() -> {
            startForResult(CitySearchFragment.newInstance(), 321);
        });
    }

    /**
     * Trades the refresh token sent by the page for new credentials and returns them to the page
     * as JSON. An empty token only shows a toast and sends no request.
     */
    private void refreshToken(String refreshToken) {
        if (StringUtils.isEmpty(refreshToken)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        RxHttpUtils.createApi(PassportApi.class)
                .refreshToken(refreshToken)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RefreshTokenModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // On failure the page gets no callback; only a toast with the error text
                        // is shown.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RefreshTokenModel refreshTokenModel) {
                        // the page may have been closed (its web view released) before the answer came
                        WebView webView = mWebView;
                        if (refreshTokenModel != null && webView != null) {
                            webView.post(() -> {
                                // The JSON is wrapped in single quotes, so the page receives it as
                                // one string argument.
                                webView.evaluateJavascript("Tools._uploadCallback('" + GsonUtils.toJson(refreshTokenModel) + "')", value -> {
                                    LogUtils.e(value);
                                    ToastUtils.showShort("成功");
                                });
                            });
                        }
                    }
                });
    }

    /**
     * Opens the image gallery for one photo slot: up to 20 images in multi mode, one in single
     * mode. Compression is on at quality 80 with a minimum size of 100. The request code comes
     * back in onActivityResult and decides the page slot of each upload.
     */
    private void showPictureSelector(int requestCode, boolean ismulti) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .setLanguage(LanguageConfig.CHINESE)
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())
                .isWithVideoImage(false)
                .maxSelectNum(ismulti ? 20 : 1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)
                .selectionMode(ismulti ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isEnablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .compressQuality(80)
                .synOrAsy(true)
                .isGif(false)
                .isOpenClickSound(false)
                .isPreviewEggs(false)
                .minimumCompressSize(100)
                .selectionData(null)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (ProjectUtils.useList(AppConstants.SHOP_REQUEST_CODE, requestCode)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                uploadImage(localMedia, requestCode);
            }
        }
    }

    /**
     * Uploads one image as the multipart part "file" with the field scene=member, then passes the
     * returned URL and the slot tag to the page.
     */
    private void uploadImage(LocalMedia localMedia, int requestCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("scene", "member");
        ApiHelper.getFileApi().uploadPhoto(
                UploadHelper.getMultipartPart("file", param,
                        ProjectUtils.getLocalMediaUrl(localMedia))
        ).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FileUploadModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Upload errors are only logged; the page is not told.
                        LogUtils.e("url:" + errorMsg);
                    }

                    @Override
                    protected void onSuccess(FileUploadModel fileUploadModel) {
                        LogUtils.e("url:" + fileUploadModel.getUrl());
                        String tag = "";
                        // 按请求码找回网页中对应的图片位置
                        switch (requestCode) {
                            case 109:
                                tag = "addPortalImg";
                                break;
                            case 110:
                                tag = "addEnvironmentImg";
                                break;
                            case 111:
                                tag = "addUpload1";
                                break;
                            case 112:
                                tag = "addUpload2";
                                break;
                            case 113:
                                tag = "addUpload3";
                                break;
                            default: {
                                tag = "addUpload4";
                            }
                        }
                        String finalTag = tag;
                        WebView webView = mWebView;
                        // If the page closed before the upload finished, the field is already null
                        // and nothing is sent.
                        if (webView == null) {
                            return;
                        }
                        webView.post(() -> {
                            webView.evaluateJavascript("javascript:uploadImg('" + fileUploadModel.getUrl() + "'" + ",'" + finalTag + "')", null);
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The page is blanked and its history cleared before destroy. The field is then set to
            // null so late network callbacks find no web view.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_join_in_html;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {

        @JavascriptInterface
        public void goback() {
            goBack();
        }

        /**
         * 退出登录
         */
        @JavascriptInterface
        public void loginOut() {
            EventBusUtil.sendEvent(new Event<>(10066328));
            pop();
        }

        /**
         * 刷新token
         */
        @JavascriptInterface
        public void refreshToken(String refreshToken) {
            JoinInHtmlFragment.this.refreshToken(refreshToken);
        }

        @JavascriptInterface
        public void goHome() {
            EventBusUtil.sendEvent(new Event<>(10066329));
            pop();
        }

        /**
         * 获取当前用户
         */
        @JavascriptInterface
        public String getUserInfo() {
            // Returns synchronously to the calling script: the current user model serialized to
            // JSON text.
            return GsonUtils.toJson(MyApplication.getUserInfo());
        }

        @JavascriptInterface
        public void searchCityAddress() {
            JoinInHtmlFragment.this.startCitySearch();
        }

        @JavascriptInterface
        public void selectPhoto(String tag) {
            int photo_code;
            boolean ismulti = false;
            // 每个图片位置对应一个请求码，环境图可多选
            switch (tag) {
                case "addPortalImg": {
                    photo_code = 109;
                }
                break;
                case "addEnvironmentImg": {
                    photo_code = 110;
                    ismulti = true;
                }
                break;
                case "addUpload1": {
                    photo_code = 111;
                }
                break;
                case "addUpload2": {
                    photo_code = 112;
                }
                break;
                case "addUpload3": {
                    photo_code = 113;
                }
                break;
                default: {
                    photo_code = 114;
                }
                break;
            }
            showPictureSelector(photo_code, ismulti);
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void shareWx() {
        }

    }

}
