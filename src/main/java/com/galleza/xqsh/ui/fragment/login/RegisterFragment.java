/*
 * Runs the phone registration screen. It validates the form, checks that the number is not yet
 * registered, submits the account and, on success, stores the tokens and opens the main screen.
 * Clicks go through onViewClicked, which wraps onViewClickedBody in an AspectJ join point and
 * hands it to SingleClickAspect's around advice through a closure. Confirming calls checkData,
 * then passportMobile, then registerAccount, each only after the previous step succeeds. The
 * agreement and policy texts are fetched during lazy initialisation and stay empty until those
 * requests succeed; until then their dialogs do nothing.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.CustomDialog;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.ApiHelper;
import com.galleza.xqsh.api.PassportApi;
import com.galleza.xqsh.api.SellerApi;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.model.passport.PassportMobileModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.model.seller.AgreementModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.observer.DataObserver;
import com.galleza.xqsh.observer.StringObserver;
import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.utils.CheckUtils;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.utils.SPUtils;
import com.galleza.xqsh.widget.RoundTextView;
import com.galleza.xqsh.widget.SmoothCheckBox;
import com.galleza.xqsh.widget.VerifyTextView;

import java.util.HashMap;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RegisterFragment extends BaseFragment {

    /**
     * Static description of the onViewClicked execution join point. It is built once in the static
     * block and reused for every click, so each call only creates the per-call JoinPoint.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    @BindView(R.id.et_confirm)
    EditText etConfirm;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_gain_verify)
    VerifyTextView tvGainVerify;
    @BindView(R.id.iv_confirm_eye)
    ImageView mIvConfirmEye;
    @BindView(R.id.iv_pwd_eye)
    ImageView mIvPwdEye;

    @BindView(R.id.checkbox)
    SmoothCheckBox checkbox;
    @BindView(R.id.tv_affirm)
    RoundTextView tvAffirm;
    /**
     * Track whether each password field currently shows its text. The eye icons toggle them, and
     * each icon's selected state mirrors its flag.
     */
    private boolean openConfirm, openPwd;

    /**
     * Set by showDialog's builder callback, and null until that dialog has been built.
     */
    private EditText etInvitationCode;

    //协议
    private String agreement = "";
    //政策
    private String policy = "";

    static {
        // The join point description must exist before the first onViewClicked call, so it is
        // built when the class loads.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory records the source file and class. makeMethodSig describes onViewClicked
        // taking one View named view and returning void.
        Factory factory = new Factory("RegisterFragment.java", RegisterFragment.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.galleza.xqsh.ui.fragment.login.RegisterFragment",
                        "android.view.View", "view", "", "void"), 104);
    }

    /**
     * Gives the fragment an empty argument Bundle, so getArguments returns a Bundle rather than
     * null.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    public void init(Bundle bundle) {
        // From the first toggle onward, the confirm button is enabled and uses the active colour
        // only while the agreement box is checked. checkData repeats the checkbox test anyway.
        checkbox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (isChecked) {
                tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_click));
                tvAffirm.setEnabled(true);
            } else {
                tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_un));
                tvAffirm.setEnabled(false);
            }
        });
    }

    /**
     * Static so the closure can call it with the fragment passed in explicitly. Dispatch is by
     * view id. For example, tapping the password eye while openPwd is false selects the icon, sets
     * openPwd to true and switches the field to visible-password input.
     */
    static final void onViewClickedBody(RegisterFragment fragment, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.tv_supply_agreement:
                fragment.showAgreementDialog();
                break;
            case R.id.tv_affirm:
                // Registration starts only if checkData passes, and false is passed as
                // isInvitation.
                if (fragment.checkData()) {
                    fragment.passportMobile(false);
                }
                break;
            case R.id.tv_privacy_policy:
                fragment.showPolicyDialog();
                break;
            case R.id.tv_gain_verify:
                fragment.getRegisterCode();
                break;
            case R.id.iv_pwd_eye:
                if (fragment.openPwd) {
                    fragment.mIvPwdEye.setSelected(false);
                    fragment.openPwd = false;
                    // The password variation only takes effect when combined with TYPE_CLASS_TEXT.
                    // Switching back to it hides the text again.
                    fragment.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    fragment.mIvPwdEye.setSelected(true);
                    fragment.openPwd = true;
                    fragment.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_confirm_eye:
                if (fragment.openConfirm) {
                    fragment.mIvConfirmEye.setSelected(false);
                    fragment.openConfirm = false;
                    fragment.etConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    fragment.mIvConfirmEye.setSelected(true);
                    fragment.openConfirm = true;
                    fragment.etConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
        }
    }

    @OnClick({R.id.tv_supply_agreement, R.id.iv_pwd_eye, R.id.tv_gain_verify, R.id.tv_affirm,
            R.id.iv_confirm_eye, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        // The click body runs through SingleClickAspect's around advice
        try {
            // A new JoinPoint is made on every click, with this fragment as both this and target
            // and the clicked view as the argument.
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Packs the fragment, view and join point for the closure, in the same order as
            // onViewClickedBody's parameters.
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new RegisterFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any Throwable from the advice, checked ones included, leave this method
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        // Validates only the phone number. An empty or whitespace-only value, or one failing
        // RegexUtils.isMobileSimple, shows a toast and sends no request.
        final String mobile = Objects.requireNonNull(etPhone.getText()).toString();
        if (StringUtils.isTrimEmpty(mobile)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort("手机号不合法,请重新输入");
            return;
        }
        getInvitationCode(mobile);
    }


    /**
     * Requests an SMS code for the phone through SellerApi. A failure shows nothing. On success,
     * focus moves to the code field, the countdown view starts and a toast confirms the send.
     */
    private void getInvitationCode(String phone) {
        RxHttpUtils.createApi(SellerApi.class)
                .registerSmsCode(phone)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(String data) {
                        editTextGetFocusable();
                        tvGainVerify.onClickCheckListener();
                        ToastUtils.showShort("验证码已发送,请注意接收");
                    }
                });
    }

    /**
     * Makes the code field focusable in touch mode before requesting focus, then asks the window
     * to keep the soft keyboard visible.
     */
    private void editTextGetFocusable() {
        etVerify.setFocusable(true);
        etVerify.setFocusableInTouchMode(true);
        etVerify.requestFocus();
        _mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Checks in a fixed order and stops at the first failure, showing one toast. It first checks
     * that the phone, code, password and confirmation are not empty, then the agreement box, the
     * phone format, the password format via CheckUtils, and finally that both passwords match. For
     * example, an empty code together with mismatched passwords reports only the empty code.
     */
    private boolean checkData() {
        // requireNonNull throws a NullPointerException if getText returns null, instead of letting
        // toString fail later.
        final String mobile = Objects.requireNonNull(etPhone.getText()).toString();
        final String verify = Objects.requireNonNull(etVerify.getText()).toString();
        final String password = Objects.requireNonNull(etPassword.getText()).toString();
        final String confirm = Objects.requireNonNull(etConfirm.getText()).toString();

        if (StringUtils.isTrimEmpty(mobile)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        if (StringUtils.isTrimEmpty(verify)) {
            ToastUtils.showShort("验证码不能为空");
            return false;
        }
        if (StringUtils.isTrimEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
            return false;
        }
        if (StringUtils.isTrimEmpty(confirm)) {
            ToastUtils.showShort("请确认您输入的密码");
            return false;
        }


        if (!checkbox.isChecked()) {
            ToastUtils.showShort("请先同意我们的用户协议");
            return false;
        }

        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort("手机号不合法，请重新输入");
            return false;
        }

        if(CheckUtils.isNotPassword(password)){
            ToastUtils.showShort("密码格式不正确,密码为6–16位数字、字母组合");
            return false;
        }


        if (!StringUtils.equals(password, confirm)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return false;
        }
        return true;
    }


    private void showDialog() {
        CustomDialog.build((AppCompatActivity) _mActivity, R.layout.layout_invitation_code_dialog, (dialog, v) -> {
            etInvitationCode = v.findViewById(R.id.et_invitation_code);
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                passportMobile(false);
                dialog.doDismiss();
            });

            v.findViewById(R.id.tv_affirm).setOnClickListener(view -> {
                if (StringUtils.isEmpty(etInvitationCode.getText())) {
                    ToastUtils.showShort("请输入邀请码");
                    return;
                }
                passportMobile(true);
                dialog.doDismiss();
            });
        })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show();

    }


    /**
     * Asks the server whether the phone is already registered. A null model is treated the same as
     * an existing number, so only a confirmed-free number reaches registerAccount, with
     * isInvitation passed along.
     */
    private void passportMobile(boolean isInvitation) {
        // The phone is read again here, so an edit made after checkData ran is what gets checked.
        String phone = Objects.requireNonNull(etPhone.getText()).toString();
        RxHttpUtils.createApi(PassportApi.class)
                .passportMobile(phone)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PassportMobileModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(PassportMobileModel model) {
                        if (model == null || model.isExist()) {
                            ToastUtils.showShort("手机号已被注册");
                            return;
                        }

                        registerAccount(isInvitation);
                    }
                });
    }

    /**
     * Reads the phone, code and password from the fields again when the existence check returns,
     * rather than using the values checkData saw.
     */
    private void registerAccount(boolean isInvitation) {
        final String phoneNumber = Objects.requireNonNull(etPhone.getText()).toString();
        final String verifyCode = Objects.requireNonNull(etVerify.getText()).toString();
        final String password = Objects.requireNonNull(etPassword.getText()).toString();

        HashMap<String, Object> map = new HashMap<>();
        // The username is a random 6-character string from ProjectUtils.getRandomString, so the
        // user never enters one.
        map.put("username", ProjectUtils.getRandomString(6));
        map.put("mobile", phoneNumber);
        // The password is sent after passing through ProjectUtils.encryptionMd5, not as typed.
        String md5 = ProjectUtils.encryptionMd5(password);
        map.put("password", md5);
        map.put("sms_code", verifyCode);

        RxHttpUtils.createApi(PassportApi.class)
                .register(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RegisterUserModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RegisterUserModel model) {


                        ToastUtils.showShort("账号注册成功");
                        // Stores the phone under the account key and clears the password,
                        // wx_openId and wx_unionId entries, so only the new phone remains from any
                        // earlier login.
                        SPUtils.setSharePre(_mActivity, "account", phoneNumber);
                        SPUtils.clearSharePreKey(_mActivity, "password");
                        SPUtils.clearSharePreKey(_mActivity, "wx_openId");
                        SPUtils.clearSharePreKey(_mActivity, "wx_unionId");
                        // The user and both tokens are stored before MainActivity starts.
                        // Finishing the hosting activity then keeps back navigation from returning
                        // to registration.
                        MyApplication.setUserInfo(model);
                        MyApplication.setAccessToken(model.getAccess_token());
                        MyApplication.setRefreshToken(model.getRefresh_token());
                        MainActivity.startActivity(_mActivity);
                        _mActivity.finish();

                    }
                });

    }


    /**
     * Returns without a dialog while agreement is still empty, which means getAgreement has not
     * succeeded yet. Tapping the content area dismisses the dialog, which is also cancelable.
     */
    private void showAgreementDialog() {
        if (StringUtils.isEmpty(agreement)) {
            return;
        }
        CustomDialog.build((AppCompatActivity) _mActivity, R.layout.layout_agreement_dialog, (dialog, v) -> {
            v.findViewById(R.id.cl_content).setOnClickListener(view -> {
                dialog.doDismiss();
            });
            TextView tvContent = v.findViewById(R.id.tv_content);
            // The server text is rendered as HTML markup rather than shown raw.
            tvContent.setText(Html.fromHtml(agreement));
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.string_register_agreement));
        })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show();

    }


    /**
     * Same flow as showAgreementDialog, but with the policy text and the privacy policy title.
     */
    private void showPolicyDialog() {
        if (StringUtils.isEmpty(policy)) {
            return;
        }
        CustomDialog.build((AppCompatActivity) _mActivity, R.layout.layout_agreement_dialog, (dialog, v) -> {
            v.findViewById(R.id.cl_content).setOnClickListener(view -> {
                dialog.doDismiss();
            });
            TextView tvContent = v.findViewById(R.id.tv_content);
            tvContent.setText(Html.fromHtml(policy));
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.string_register_privacy_policy));
        })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show();

    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getAgreement();
        getPolicy();
    }

    //用户服务协议

    private void getAgreement() {
        // Keeps the current value unless the response carries a non-empty cfg_value. Errors are
        // ignored, so agreement stays empty and its dialog stays disabled.
        ApiHelper.getClientApi()
                .getAgreement("C_REGISTRATION_AGREEMENT")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<AgreementModel>() {
                    @Override
                    protected void onSuccess(AgreementModel data) {
                        if (data == null) {
                            return;
                        }
                        if (StringUtils.isEmpty(data.getCfg_value())) {
                            return;
                        }
                        agreement = data.getCfg_value();

                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
    }


    //隐私政策
    private void getPolicy() {
        // Mirrors getAgreement for the privacy policy key, filling only policy.
        ApiHelper.getClientApi()
                .getAgreement("C_PRIVACY_POLICY")
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserver<AgreementModel>() {
                    @Override
                    protected void onSuccess(AgreementModel data) {
                        if (data == null) {
                            return;
                        }
                        if (StringUtils.isEmpty(data.getCfg_value())) {
                            return;
                        }
                        policy = data.getCfg_value();

                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
