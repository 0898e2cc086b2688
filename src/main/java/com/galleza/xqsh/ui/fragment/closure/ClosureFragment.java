/*
 * Merchant verification screen with two buttons. One runs face verification and opens the matched
 * person's orders; the other scans a QR code and routes on its content. Clicks pass through
 * SingleClickAspect by way of a join point built in onViewClicked, and onViewClickedBody does the
 * dispatch. The face path runs getToken, then the RPVerify native flow, then getVerifyResult, and
 * the bizId field carries the same id from the first request to the last. The scan path returns
 * through onActivityResult, which splits the scanned text and opens ClosureOrderFragment,
 * VerificationFragment or an order-details page in ManagerHtmlFragment.
 */
package com.galleza.xqsh.ui.fragment.closure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.ApiHelper;
import com.galleza.xqsh.api.ApiUrl;
import com.galleza.xqsh.api.SellerApi;
import com.galleza.xqsh.api.UploadHelper;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.model.FaceSyncDetailModel;
import com.galleza.xqsh.model.FileUploadModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.model.seller.FaceTokenModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.ui.fragment.ManagerHtmlFragment;
import com.galleza.xqsh.ui.fragment.me.PeopleCertificationStatusFragment;
import com.galleza.xqsh.utils.ProjectUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * 核销二维码
 */
public class ClosureFragment extends BaseFragment {

    /**
     * Describes onViewClicked for the join point. The static initializer fills it once, before any
     * click can happen.
     */
    private static JoinPoint.StaticPart clickStaticPart;
    /**
     * Request code that pairs startZxing with its result in onActivityResult.
     */
    private static int REQUEST_CODE_SCAN = 1000;
    @BindView(R.id.toolbar)
    ActionBarCommon mToolbar;
    /**
     * Set by getToken and read again by getVerifyResult, so the result is queried for the same
     * business id the token was issued for.
     */
    private String bizId;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static signature of onViewClicked: public, one View parameter named view, and a
     * void return. Each click reuses it when calling makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ClosureFragment.java", ClosureFragment.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.galleza.xqsh.ui.fragment.closure.ClosureFragment",
                        "android.view.View", "view", "", "void"), 90);
    }

    public static ClosureFragment newInstance() {
        ClosureFragment fragment = new ClosureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_closure;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    // 点击交由SingleClickAspect做防重复点击处理
    @OnClick({R.id.tv_testing, R.id.tv_closure})
    public void onViewClicked(View view) {
        // Each click is wrapped in a join point, and the fragment, the view and that join point
        // reach the aspect through ClosureFragmentClickClosure. onViewClickedBody takes the same
        // three values.
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new ClosureFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked or not, leave without being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Dispatches by view id: the testing button starts face verification, and the closure button
     * opens the scanner.
     */
    static final void onViewClickedBody(ClosureFragment fragment, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.tv_testing:
                fragment.getToken();
                break;
            case R.id.tv_closure:
                fragment.startZxing();
                break;
        }
    }

    /**
     * Fetches a verify token for the current bizId. Errors are dropped silently, and an empty
     * token ends the flow with no feedback.
     */
    private void getToken() {
        bizId = ProjectUtils.getBizId();
        LogUtils.e(bizId);
        RxHttpUtils.createApi(SellerApi.class)
                .getToken(bizId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FaceTokenModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(FaceTokenModel faceTokenModel) {
                        if (faceTokenModel != null) {
                            if (!StringUtils.isEmpty(faceTokenModel.getVerifyToken())) {
                                startFace(faceTokenModel.getVerifyToken());
                            }
                        }


                    }
                });
    }

    /**
     * Runs the face check with the token. A pass asks the server for the matched person, a fail
     * opens the certification status screen, and AUDIT_NOT does nothing.
     */
    private void startFace(String token) {
        RPVerify.startByNative(_mActivity, token, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code, String message) {
                if (auditResult == RPResult.AUDIT_PASS) {
                    getVerifyResult();
                } else if (auditResult == RPResult.AUDIT_FAIL) {
                    start(PeopleCertificationStatusFragment.newInstance());
                } else if (auditResult == RPResult.AUDIT_NOT) {


                }
            }
        });
    }

    private void getVerifyResult() {
        RxHttpUtils.createApi(SellerApi.class)
                .getVerifyResult(bizId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FaceSyncDetailModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed lookup is treated like a failed audit and opens the status
                        // screen.
                        start(PeopleCertificationStatusFragment.newInstance());
                    }

                    @Override
                    protected void onSuccess(FaceSyncDetailModel faceSyncDetailModel) {
                        // Requires a person id and a match rate of at least 0.8. A rate of 0.85
                        // opens that person's orders; 0.79 shows the recognition-failed toast.
                        if (faceSyncDetailModel != null && !StringUtils.isEmpty(faceSyncDetailModel.getPersonId()) && !(faceSyncDetailModel.getRates() < 0.8)) {
                            start(ClosureOrderFragment.newInstance(faceSyncDetailModel.getPersonId()));
                        } else {
                            ToastUtils.showShort("用户身份识别失败");
                        }
                    }
                });
    }

    /**
     * Uploads the local file at url with scene=member and passes the returned URL to faceSync.
     * Upload errors are dropped.
     */
    private void uploadFile(String url) {
        Map<String, Object> fromInfo = new HashMap<>();
        fromInfo.put("scene", "member");
        ApiHelper.getFileApi()
                .uploadPhoto(UploadHelper.getMultipartPart("file", fromInfo, url))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FileUploadModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(FileUploadModel fileUploadModel) {
                        if (ObjectUtils.isNotEmpty(fileUploadModel)) {
                            faceSync(fileUploadModel.getUrl());
                        }


                    }
                });
    }

    /**
     * Matches a face image URL to a person. Without a person id the server's message is toasted;
     * with one, that person's orders open.
     */
    private void faceSync(String imgUrl) {
        RxHttpUtils.createApi(SellerApi.class)
                .faceSync(imgUrl)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FaceSyncDetailModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        start(PeopleCertificationStatusFragment.newInstance());
                    }

                    @Override
                    protected void onSuccess(FaceSyncDetailModel faceSyncDetailModel) {
                        if (faceSyncDetailModel != null) {
                            if (StringUtils.isEmpty(faceSyncDetailModel.getPersonId())) {
                                ToastUtils.showShort(faceSyncDetailModel.getMsg());
                            } else {
                                start(ClosureOrderFragment.newInstance(faceSyncDetailModel.getPersonId()));
                            }
                        }


                    }
                });
    }

    /**
     * Opens the scanner with beep, vibration and bar-code decoding on. The corners, frame and scan
     * line use color_agree, and scanning is limited to the frame.
     */
    private void startZxing() {
        Intent intent = new Intent(_mActivity, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音 默认为true
        config.setShake(true);//是否震动 默认为true
        config.setDecodeBarCode(true);//是否扫描条形码 默认为true
        config.setReactColor(R.color.color_agree);//设置扫描框四个角的颜色 默认为白色
        config.setFrameLineColor(R.color.color_agree);//设置扫描框边框颜色 默认无色
        config.setScanLineColor(R.color.color_agree);//设置扫描线的颜色 默认白色
        config.setFullScreenScan(false);//是否全屏扫描  默认为true  设为false则只会在扫描框中扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CODE_SCAN) {
            Bundle bundle = Objects.requireNonNull(Objects.requireNonNull(data).getExtras());
            String code = bundle.getString("codedContent");
            LogUtils.e(code);
            // ProjectUtils.splitString splits the scanned text. At least two parts are needed, and
            // the second part picks the route.
            List<String> strings = ProjectUtils.splitString(code);
            if (strings.size() < 2) return;
            // When the second part is "1", the first part goes directly to ClosureOrderFragment.
            if (StringUtils.equals("1", strings.get(1))) {
                start(ClosureOrderFragment.newInstance(strings.get(0)));
            } else if (StringUtils.equals("0", strings.get(1)) && strings.size() > 3) {
                String flag = strings.get(strings.size() - 2);
                RegisterUserModel userInfo = MyApplication.getUserInfo();
                String shop_id = strings.get(strings.size() - 1);
                if (StringUtils.isEmpty(flag) || StringUtils.isEmpty(shop_id) || userInfo == null) {
                    ToastUtils.showShort("数据格式异常");
                    return;
                }
                //商户只能查询自己的核销
                if (!StringUtils.equals(userInfo.getSeller_id(), shop_id)) {
                    ToastUtils.showShort("只能查询本商户的核销列表");
                    return;
                }

                // Flags 0 and 1 open VerificationFragment for the first part; other flags fall
                // through to a typed order-details page.
                if (StringUtils.equals("0", flag) || StringUtils.equals("1", flag)) {

                    start(VerificationFragment.newInstance(strings.get(0)));

                    return;
                }
                // Flags 2, 3 and 4 pick the drink, service and goods labels, and any other flag
                // leaves type null, which concatenation writes as the text null. For example,
                // parts [A, 0, x, 3, S] with a matching seller id open ORDER_DETAILS_URL with
                // orderid=A, the service label and row=0.
                String type = null;
                if (StringUtils.equals("2", flag)) {
                    type = "饮品";
                } else if (StringUtils.equals("3", flag)) {
                    type = "服务";
                } else if (StringUtils.equals("4", flag)) {
                    type = "商品";
                }
                start(ManagerHtmlFragment.newInstance(ApiUrl.ORDER_DETAILS_URL + "?orderid=" + strings.get(0) + "&type=" + type + "&row=" + 0));

            }
        }

    }

    /**
     * The cast to an unchecked type parameter lets a checked Throwable pass through unchanged. The
     * method always throws; the RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
