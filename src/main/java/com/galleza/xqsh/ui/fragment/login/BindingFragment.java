/*
 * Collects a phone number, an SMS code and a twice-typed password, then binds a WeChat login to
 * that mobile account and signs the user in. newInstance stores a string argument that init reads
 * into json, and init also attaches the phone field's listener, so views must already be bound
 * when init runs. Text watchers and the phone listener enable or disable the confirm button.
 * Clicks pass through SingleClickAspect to onViewClickedBody, which toggles password visibility,
 * requests an SMS code, or runs checkData and then validSmsCode; a successful code check leads to
 * binderApp, which registers, stores the tokens and opens MainActivity.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.leo.click.SingleClick;
import cn.leo.click.SingleClickAspect;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.ApiHelper;
import com.galleza.xqsh.api.SellerApi;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.model.passport.PassportMobileModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.model.passport.SmsModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.observer.StringObserver;
import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.utils.CheckUtils;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.utils.SPUtils;
import com.galleza.xqsh.widget.PhoneEditText;
import com.galleza.xqsh.widget.RoundTextView;
import com.galleza.xqsh.widget.VerifyTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BindingFragment extends BaseFragment {

    /**
     * Built once in the static block and reused by every onViewClicked call to make the join point
     * handed to SingleClickAspect.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    @BindView(R.id.et_phone)
    PhoneEditText etPhone;
    @BindView(R.id.tv_affirm)
    RoundTextView tvAffirm;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_pwd_eye)
    ImageView mIvPwdEye;
    @BindView(R.id.et_confirm)
    EditText mEtConfirm;
    @BindView(R.id.iv_confirm_eye)
    ImageView mIvConfirmEye;
    @BindView(R.id.et_verify)
    EditText mEtVerify;
    @BindView(R.id.tv_gain_verify)
    VerifyTextView mTvGainVerify;
    /**
     * openPwd and openConfirm start false, which matches the hidden input type, and each eye tap
     * flips one of them.
     */
    private boolean openPwd;
    private boolean openConfirm;
    /**
     * Raw string from the "arg_tag" argument; it is set in init and sent unchanged as info_json by
     * binderApp.
     */
    private String json;

    static {
        // join point describing the execution of onViewClicked, used by SingleClickAspect
        Factory factory = new Factory("BindingFragment.java", BindingFragment.class);
        // The signature describes onViewClicked(View view) returning void, so the aspect sees the
        // same method that the click listeners call.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.galleza.xqsh.ui.fragment.login.BindingFragment",
                        "android.view.View", "view", "", "void"), 163);
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPasswordChanged(Editable editable) {
        // The button is enabled only when this field, the confirm field and the phone text are all
        // non-empty; for example, typing a password while confirm is empty keeps it disabled.
        if (!StringUtils.isEmpty(editable) && !StringUtils.isEmpty(mEtConfirm.getText()) && !StringUtils.isEmpty(etPhone.getPhoneText())) {
            tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_click));
            tvAffirm.setEnabled(true);
        } else {
            tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_un));
            tvAffirm.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_confirm, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterConfirmChanged(Editable editable) {
        // Mirror of afterPasswordChanged with the two fields swapped, so whichever field was
        // edited last decides the button state.
        if (!StringUtils.isEmpty(editable) && !StringUtils.isEmpty(mEtPassword.getText()) && !StringUtils.isEmpty(etPhone.getPhoneText())) {
            tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_click));
            tvAffirm.setEnabled(true);
        } else {
            tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_un));
            tvAffirm.setEnabled(false);
        }
    }

    /**
     * 帮助类 创建此fragment
     */
    public static BindingFragment newInstance(String arg) {
        // "arg_tag" is the key that init reads back into json.
        Bundle args = new Bundle();
        BindingFragment fragment = new BindingFragment();
        args.putString("arg_tag", arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_binding;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Disables the button only when the phone is not a mobile number while both password
        // fields are filled; any other combination, including empty passwords, enables it, so
        // checkData still validates on tap.
        etPhone.setOnPhoneEditTextChangeListener((phone, isMobileNumber) -> {
            if (!isMobileNumber && !StringUtils.isEmpty(mEtPassword.getText()) && !StringUtils.isEmpty(mEtConfirm.getText())) {
                tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_un));
                tvAffirm.setEnabled(false);
            } else {
                tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_click));
                tvAffirm.setEnabled(true);
            }
        });
        // requireNonNull throws if the fragment was created without the arguments set by
        // newInstance.
        json = Objects.requireNonNull(getArguments()).getString("arg_tag");
    }

    /**
     * 检测手机号
     */
    private void passportMobile() {
        // Asks whether the number is already registered and goes on to binderApp only when data is
        // non-null and isExist is false; null data or an existing number shows a toast instead.
        ApiHelper.getClientApi().passportMobile(etPhone.getPhoneText())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PassportMobileModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(PassportMobileModel data) {
                        if (null != data
                                && !data.isExist()) {
                            binderApp();
                        } else {
                            ToastUtils.showShort("手机号已被注册");
                        }
                    }
                });
    }

    /**
     * Holds the actual click handling and runs once SingleClickAspect lets a click through; it is
     * static and takes the fragment explicitly, which lets it be driven from the state array built
     * in onViewClicked.
     */
    static final void onViewClickedBody(BindingFragment fragment, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.iv_pwd_eye:
                if (fragment.openPwd) {
                    fragment.mIvPwdEye.setSelected(false);
                    fragment.openPwd = false;
                    // Each eye tap changes the icon's selected state, the flag and the input type
                    // together, so the three stay in step.
                    fragment.mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    fragment.mIvPwdEye.setSelected(true);
                    fragment.openPwd = true;
                    fragment.mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_confirm_eye:
                if (fragment.openConfirm) {
                    fragment.mIvConfirmEye.setSelected(false);
                    fragment.openConfirm = false;
                    fragment.mEtConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    fragment.mIvConfirmEye.setSelected(true);
                    fragment.openConfirm = true;
                    fragment.mEtConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_gain_verify:
                fragment.getRegisterCode();
                break;
            case R.id.tv_affirm:
                // Only a form that passes checkData reaches the SMS check, and binding happens
                // only after the server accepts the code.
                if (fragment.checkData()) {
                    fragment.validSmsCode();
                }
                break;
            default:
        }
    }

    @SingleClick
    @OnClick({R.id.tv_affirm, R.id.iv_pwd_eye, R.id.iv_confirm_eye ,R.id.tv_gain_verify})
    public void onViewClicked(View view) {
        // the click handling runs inside SingleClickAspect's around advice
        try {
            // The join point carries this fragment as both this and target and the view as its
            // single argument, in the same order as the state array {fragment, view, joinPoint}.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The aspect receives a closure over this state, and the click body runs only through
            // it.
            aspect.aroundJoinPoint(new BindingFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice leave unchanged, checked or not, without
            // this method declaring it.
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T makes the compiler treat the throw as unchecked; the
     * RuntimeException return type only lets callers write throw rethrow(...), and the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        // Empty or whitespace-only numbers, and numbers failing RegexUtils.isMobileSimple, stop
        // here with a toast, so only a plausible number reaches the SMS request.
        String phoneNumber = Objects.requireNonNull(etPhone.getPhoneText());
        if (StringUtils.isTrimEmpty(phoneNumber)) {
            ToastUtils.showShort("手机号不能为空");
        } else if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort("手机号不合法,请重新输入");
        } else {
            getInvitationCode();
        }
    }

    /**
     * 发送微信绑定短信验证码
     */
    private void getInvitationCode() {
        // The dialog given to switchSchedulers accompanies the request; on success the code field
        // takes focus, the keyboard is asked to show and mTvGainVerify is notified through
        // onClickCheckListener.
        ApiHelper.getClientApi().sendBindWxSms(etPhone.getPhoneText())
                .compose(Transformer.switchSchedulers(mDialog))
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(String data) {
                        // 编辑框获取焦点
                        editTextGetFocusable();
                        mTvGainVerify.onClickCheckListener();
                        ToastUtils.showShort("验证码已发送,请注意接收");
                    }
                });
    }

    /**
     * 编辑框获取焦点
     */
    private void editTextGetFocusable() {
        mEtVerify.setFocusable(true);
        mEtVerify.setFocusableInTouchMode(true);
        mEtVerify.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard for the code field
        // that just took focus.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 验证表单
     *
     * @return true为通过
     */
    private boolean checkData() {
        // Checks run in order and the first failure shows a toast and returns false; for example,
        // pwd "abc123" with confirm "abc124" passes the emptiness checks and, if CheckUtils
        // accepts the format, fails at the final equality test.
        String phoneNumber = etPhone.getPhoneText();
        String pwd = Objects.requireNonNull(mEtPassword.getText()).toString();
        String confirmPwd = Objects.requireNonNull(mEtConfirm.getText()).toString();
        if (StringUtils.isTrimEmpty(phoneNumber)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        } else if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort("手机号不合法，请重新输入");
            return false;
        } else if (StringUtils.isTrimEmpty(pwd)) {
            ToastUtils.showShort("密码不能为空");
            return false;
        } else if (StringUtils.isTrimEmpty(confirmPwd)) {
            ToastUtils.showShort("请确认您输入的密码");
            return false;
        } else if (CheckUtils.isNotPassword(pwd)) {
            ToastUtils.showShort("密码格式不正确,密码为6–16位数字、字母组合");
            return false;
        } else if (!StringUtils.equals(pwd, confirmPwd)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return false;
        }
        return true;
    }


    /**
     * 验证微信 验证码 接口
     */
    private void validSmsCode() {
        // Sends the phone and the code text as typed; only a successful response continues to
        // binderApp.
        ApiHelper.getClientApi().validWxSms(etPhone.getPhoneText(),mEtVerify.getText().toString())
                .compose(Transformer.switchSchedulers(mDialog))
                .subscribe(new CommonObserver<SmsModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(SmsModel data) {
                        binderApp();
                    }
                });
    }

    /**
     * 绑定手机号
     */
    private void binderApp(){
        // Request body: info_json carries the string given to newInstance, type is fixed to
        // "weixin", and the password is sent as an MD5 value from ProjectUtils rather than as
        // typed.
        Map<String, Object> map = new HashMap<>();
        map.put("info_json",json);
        map.put("type","weixin");
        map.put("mobile", etPhone.getPhoneText());
        String md5Password = ProjectUtils.encryptionMd5(mEtPassword.getText().toString());
        map.put("password", md5Password);
        // This call is built from RxHttpUtils.createApi(SellerApi.class) rather than
        // ApiHelper.getClientApi like the other requests.
        RxHttpUtils.createApi(SellerApi.class)
                .registerBinderApp(map)
                .compose(Transformer.switchSchedulers(mDialog))
                .subscribe(new CommonObserver<RegisterUserModel>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(RegisterUserModel data) {
                        // 注册 跳转到MainActivity
                        // 保存用户的账号
                        SPUtils.setSharePre(_mActivity, "account", etPhone.getPhoneText());
                        SPUtils.clearSharePreKey(_mActivity, "password");

                        SPUtils.clearSharePreKey(_mActivity, "wx_openId");
                        SPUtils.clearSharePreKey(_mActivity, "wx_unionId");
                        // 将用户信息储存到内存中
                        MyApplication.setUserInfo(data);
                        MyApplication.setAccessToken(data.getAccess_token());
                        MyApplication.setRefreshToken(data.getRefresh_token());
                        MainActivity.startActivity(_mActivity);
                        _mActivity.onBackPressed();
                    }
                });
    }
}
