/*
 * Shows a back-office web page in a ProgressWebView and bridges it to native code. The page URL,
 * and optionally a NotificationExtras object, come in through the arguments that newInstance sets.
 * init reads them and wires the WebView, and onLazyInitView loads the URL. The page calls the
 * inner AndroidWebView object as window.android, which can leave the screen, return user data,
 * refresh a token, dial a number or open the picture selector. Picked images come back through
 * onActivityResult and are uploaded with one request each, and the resulting URL is handed back to
 * the page by running its JavaScript. onDestroy releases the WebView and nulls mWebView, and the
 * network callbacks that write to the page check that field first.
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
import com.galleza.xqsh.eventbus.StartBrotherEvent;
import com.galleza.xqsh.glide.GlideCacheEngine;
import com.galleza.xqsh.glide.GlideEngine;
import com.galleza.xqsh.model.FileUploadModel;
import com.galleza.xqsh.model.jpush.NotificationExtras;
import com.galleza.xqsh.model.passport.RefreshTokenModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.ui.fragment.me.WithdrawalFragment;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.widget.ProgressWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 后台管理加载html页面
 */
public class ManagerHtmlFragment extends BaseFragment {

    /**
     * Page address from the arg_tag argument. When it is null or empty, init skips all WebView
     * setup and onLazyInitView loads nothing.
     */
    private String url;
    /**
     * Notification payload from arg_sum. It stays null when the one-argument newInstance was used,
     * and getExtras hands it to the page as JSON.
     */
    private NotificationExtras extras;
    /**
     * Set by ManagerHtmlFragment_ViewBinding and set to null in onDestroy, so code that runs after
     * destruction must copy it into a local and test that local.
     */
    @BindView(R.id.webView)
    ProgressWebView mWebView;


    /**
     * Creates a page without notification data. The URL travels in the arguments Bundle, so it
     * survives the fragment being recreated.
     */
    public static ManagerHtmlFragment newInstance(String tag) {
        Bundle args = new Bundle();
        ManagerHtmlFragment fragment = new ManagerHtmlFragment();
        args.putString("arg_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory, but also stores the extras, which must be Serializable to
     * go into the Bundle.
     */
    public static ManagerHtmlFragment newInstance(String tag, NotificationExtras extras) {
        Bundle args = new Bundle();
        ManagerHtmlFragment fragment = new ManagerHtmlFragment();
        args.putString("arg_tag", tag);
        args.putSerializable("arg_sum", extras);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Throws if the fragment was built without arguments, so callers must create it through a
        // newInstance factory.
        url = Objects.requireNonNull(getArguments()).getString("arg_tag");
        extras = (NotificationExtras) getArguments().getSerializable("arg_sum");
        // Returning here, before restoreState and initWebView, leaves an empty URL with a blank
        // WebView that has no bridge.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Saved history is restored before the client and listener are installed; onLazyInitView
        // still loads the URL again afterwards.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
        initWebView();
    }

    /**
     * Installs the JavaScript bridge, the link-routing client and the back-key handler. It must
     * run before the first loadUrl, because the injected object only becomes visible to the page
     * that loads next.
     */
    private void initWebView() {
        /*
         webview与JavaScript交互
         参数1: android供JavaScript调用的方法
         参数2: 注入对象名 html页面通过android.方法() 调用
         */
        mWebView.addJavascriptInterface(new AndroidWebView(), "android");
        //配置网页跳转
        mWebView.setWebViewClient(new WebViewClient() {
            // Routes link clicks: addresses under ApiConfig.BASE_WEB_URL stay in this WebView, and
            // anything else goes to another app. Returning false lets the WebView load the URL
            // itself; returning true means the click was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                if (url.startsWith(ApiConfig.BASE_WEB_URL)) {
                    // Below Android O the URL is loaded by hand and the click is reported as
                    // handled. From O on, returning false lets the WebView continue the same
                    // navigation.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // A tel: or other non-web link opens through ACTION_VIEW. If starting the
                    // activity throws, for example because no app handles the link, returning
                    // false falls back to the WebView.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        _mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        });
        //设置返回键事件
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of Back is consumed, and only while the page has history; it steps
            // back one page. Every other key, and the key-up, return false, so Back still reaches
            // the host once the history is empty.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        });
    }

    /**
     * Loads the page on the first lazy show rather than in init, after initWebView has installed
     * the bridge and the client.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (!StringUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL shows the dialer without placing the
     * call. It is posted to the UI thread because the bridge invokes it from the WebView's
     * JavaScript thread.
     */
    public void callPhone(String phone) {
        _mActivity.runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            _mActivity.startActivity(intent);
        });

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {
        /* 与js交互时用到的方法，在js里直接调用的 */
        @JavascriptInterface
        public void loginOut() {
            /*
             * 退出登录
             */
            EventBusUtil.sendEvent(new Event(10066328));
            // The event is posted first and pop follows, so it goes out before this fragment
            // leaves the stack.
            pop();
        }

        // The page calls it by the lower-case name goback. It delegates to the fragment's goBack,
        // which switches to the UI thread.
        @JavascriptInterface
        public void goback() {
            /*
             * 跳转到上一页
             */
            goBack();

        }

        @JavascriptInterface
        public void goHome() {
            /*
             * 返回首页
             */
            EventBusUtil.sendEvent(new Event(10066329));
            pop();
        }

        @JavascriptInterface
        public void shareWx() {

        }

        // Returns the cached user as a JSON string straight to the script call, so the page reads
        // it synchronously.
        @JavascriptInterface
        public String getUserInfo() {
            /*
             * 获取用户信息
             */
            RegisterUserModel userInfo = MyApplication.getUserInfo();
            return GsonUtils.toJson(userInfo);
        }

        // Does not open WithdrawalFragment itself. It wraps a new instance in a StartBrotherEvent
        // and posts it under event code 1118481 for an event-bus subscriber to handle.
        @JavascriptInterface
        public void withdrawal() {
            /*
             * 领取佣金
             */
            EventBusUtil.sendEvent(new Event(1118481, new StartBrotherEvent(WithdrawalFragment.newInstance())));
        }

        // Forwards to the fragment's private refreshToken. That method answers the page later
        // through Tools._uploadCallback, not through a return value.
        @JavascriptInterface
        public void refreshToken(String refreshToken) {
            /*
             * 刷新Token
             */
            ManagerHtmlFragment.this.refreshToken(refreshToken);
        }

        @JavascriptInterface
        public String getExtras() {
            /*
             * 获取通知附加信息
             */
            return GsonUtils.toJson(extras);
        }

        // Maps the page's image slot to a request code and a selection mode; uploadImage later
        // uses the code to tell which slot a URL belongs to. For example, "banner" gives code 115
        // and up to five images, while an unlisted type keeps the cover defaults of 117 and a
        // single image.
        @JavascriptInterface
        public void selectPhoto(String type) {
            int code = 117;
            boolean isMore = false;
            switch (type) {
                case "cover":
                    code = 117;
                    break;
                case "drink":
                    code = 121;
                    isMore = true;
                    break;
                case "detail":
                    code = 116;
                    isMore = true;
                    break;
                case "banner":
                    code = 115;
                    isMore = true;
                    break;
            }
            showPictureSelector(code, isMore);
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            // Both methods share the name callPhone, so the outer one is reached through
            // ManagerHtmlFragment.this; a plain call would recurse.
            ManagerHtmlFragment.this.callPhone(phone);
        }
    }

    /**
     * Exchanges the refresh token sent by the page for a new token model over the network. An
     * empty token stops with a toast and sends no request.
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
                        // Errors are only toasted; the page gets no callback in this case.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RefreshTokenModel refreshTokenModel) {
                        // the page may have been closed (its web view released) before the answer came
                        WebView webView = mWebView;
                        // The model is serialized to JSON and passed inside single quotes to the
                        // page's Tools._uploadCallback. post queues the call on the view's own
                        // thread, which is where evaluateJavascript has to run.
                        if (refreshTokenModel != null && webView != null) {
                            webView.post(() -> webView.evaluateJavascript("Tools._uploadCallback('" + GsonUtils.toJson(refreshTokenModel) + "')", s -> {
                                LogUtils.e(s);
                                ToastUtils.showShort("成功");
                            }));
                        }


                    }
                });
    }


    /**
     * Steps back in the page history when there is any, and otherwise pops this fragment. It runs
     * on the UI thread because the bridge calls it from the JavaScript thread.
     */
    private void goBack() {
        _mActivity.runOnUiThread(() -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); //goBack()表示返回webView的上一页面
            } else {
                pop();
            }
        });
    }

    /**
     * Opens an image-only gallery with the camera button and compression on. Multi mode allows
     * five images and single mode allows one. forResult uses code as the request code, so the
     * selection arrives in onActivityResult under that same code.
     */
    private void showPictureSelector(int code, boolean isMore) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style) // 主题样式设置 具体参考 values/styles
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(LanguageConfig.CHINESE)// 设置语言
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())// 动画效果
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(isMore ? 5 : 1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否显示原图控制按钮,如果设置为true则用户可以自由选择是否使用原图
                .selectionMode(isMore ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频 ofAll模式下无效
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isGif(false)// 是否显示gif图片 默认false
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(null)// 是否传入已选图片
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(code);//结果回调onActivityResult
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Only request codes that ProjectUtils.useList accepts
        // against AppConstants.MANAGE_REQUEST_CODE are handled, and each picked image gets its own
        // upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (ProjectUtils.useList(AppConstants.MANAGE_REQUEST_CODE, requestCode)) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : localMedia) {
                uploadImage(media, requestCode);
            }
        }
    }


    /**
     * Uploads one image as the multipart part named file, with the form field scene=member, then
     * reports the image's URL to the page.
     */
    private void uploadImage(LocalMedia media, int requestCode) {
        Map<String, Object> fromInfo = new HashMap<>();
        fromInfo.put("scene", "member");
        ApiHelper.getFileApi()
                .uploadPhoto(UploadHelper.getMultipartPart("file", fromInfo, ProjectUtils.getLocalMediaUrl(media)))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FileUploadModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed upload is only logged; the page is not told.
                        LogUtils.e("url:" + errorMsg);
                    }

                    @Override
                    protected void onSuccess(FileUploadModel fileUploadModel) {
                        LogUtils.e("url:" + fileUploadModel.getUrl());
                        String type;
                        // Reverses the mapping in selectPhoto: 115 is banner, 116 is detail, 121
                        // is drink, and 117 or any other code is cover. For example, choosing
                        // three detail images fires three uploads and three uploadImg calls with
                        // type detail.
                        switch (requestCode) {
                            case 115:
                                type = "banner";
                                break;
                            case 116:
                                type = "detail";
                                break;
                            case 121:
                                type = "drink";
                                break;
                            default:
                                type = "cover";
                                break;
                        }
                        WebView webView = mWebView;
                        if (webView != null) {
                            // Calls the page's global uploadImg(url, type) once per uploaded
                            // image. The call is skipped when onDestroy has already released the
                            // view.
                            webView.post(() -> webView.evaluateJavascript("javascript:uploadImg('" + fileUploadModel.getUrl() + "','" + type + "')", null));
                        }
                    }


                });


    }

    @Override
    public void onDestroy() {
        // Blanks the page and clears its history before destroy, then nulls the field so that
        // pending callbacks see the view is gone. super.onDestroy runs last.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_manager_html;
    }


}
