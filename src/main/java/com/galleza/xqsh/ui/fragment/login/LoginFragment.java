/*
 * Signs the user in with phone and password or through WeChat. On success it stores the user and
 * both tokens in MyApplication, starts a new MainActivity and finishes the current one. Password
 * login validates the input, sends the MD5 of the password and remembers the phone as the last
 * account. WeChat login takes openid and unionid from ShareSDK, saves them, and asks the server
 * whether that identity is bound; bound users with an access token log straight in, and all others
 * go to BindingFragment with the whole WeChat response as JSON. The other buttons toggle password
 * visibility or open the register and forgot-password screens.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.PassportApi;
import com.galleza.xqsh.api.SellerApi;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.utils.CheckUtils;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.utils.SPUtils;
import com.galleza.xqsh.widget.DeleteEditText;
import com.galleza.xqsh.widget.RoundTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.et_phone)
    DeleteEditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.tv_login)
    RoundTextView mTvLogin;
    /**
     * Whether the password is shown as plain text; it starts false and only the eye icon flips it.
     */
    private boolean openEye;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // 填入上次登录的账号
        mEtPhone.setText(SPUtils.getSharePre(_mActivity, "account"));
    }

    @OnClick({R.id.iv_eye, R.id.tv_register, R.id.tv_forget, R.id.tv_login, R.id.iv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                // The eye icon's selected state is kept equal to openEye.
                openEye = !openEye;
                mIvEye.setSelected(openEye);
                // The input type is rebuilt each time from TYPE_CLASS_TEXT plus the visible or
                // hidden password variation; setting only the variation would drop the text class.
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | (openEye ?
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                break;
            case R.id.tv_register:
                start(RegisterFragment.newInstance());
                break;
            case R.id.tv_forget:
                start(ForgetPasswordFragment.newInstance());
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.iv_wechat:
                wechatLogin();
                break;
        }
    }

    private void login() {
        // requireNonNull throws if the field's Editable is null instead of failing later in
        // toString.
        String mobile = Objects.requireNonNull(mEtPhone.getText()).toString();
        String password = mEtPassword.getText().toString();
        // Checks run in order and stop at the first failure with a toast: empty phone, bad phone
        // format, empty password, then CheckUtils' password rule, which the message gives as 6 to
        // 16 letters and digits.
        if (StringUtils.isTrimEmpty(mobile)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort("手机号不合法，请重新输入");
            return;
        }
        if (StringUtils.isTrimEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
            return;
        }
        if (CheckUtils.isNotPassword(password)) {
            ToastUtils.showShort("密码格式不正确,密码为6–16位数字、字母组合");
            return;
        }
        // The request map carries the phone under mobile and the MD5 of the password under
        // password.
        String md5 = ProjectUtils.encryptionMd5(password);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", md5);
        RxHttpUtils.createApi(PassportApi.class)
                .login(map)
                .compose(Transformer.switchSchedulers(mDialog))
                .subscribe(new CommonObserver<RegisterUserModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(RegisterUserModel model) {
                        // On success the phone is saved as the account that init prefills next
                        // time, and any stored password key is removed.
                        SPUtils.setSharePre(_mActivity, "account", mobile);
                        SPUtils.clearSharePreKey(_mActivity, "password");
                        loginSuccess(model);
                    }
                });
    }

    /**
     * 保存用户与令牌，进入主页
     */
    private void loginSuccess(RegisterUserModel model) {
        // The user is stored before MainActivity starts, so its onCreate finds a user and loads
        // the main page instead of login.
        MyApplication.setUserInfo(model);
        MyApplication.setAccessToken(model.getAccess_token());
        MyApplication.setRefreshToken(model.getRefresh_token());
        MainActivity.startActivity(_mActivity);
        _mActivity.finish();
    }

    /**
     * 微信登录：已绑定的账号直接登录，未绑定的去绑定手机号
     */
    private void wechatLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // String.valueOf turns a missing key into the text "null" rather than a null
                // reference, so that text is what gets stored and sent.
                String openid = String.valueOf(hashMap.get("openid"));
                String unionid = String.valueOf(hashMap.get("unionid"));
                SPUtils.setSharePre(_mActivity, "wx_openId", openid);
                SPUtils.setSharePre(_mActivity, "wx_unionId", unionid);
                // The whole response map is turned into JSON here so it can be handed to
                // BindingFragment as a string if binding turns out to be needed.
                checkOpenId(openid, unionid, GsonUtils.toJson(hashMap));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShort("微信登录失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Starts the request; its outcome arrives only through the listener set above.
        wechat.showUser(null);
    }

    private void checkOpenId(String openid, String unionid, String wxJson) {
        RxHttpUtils.createApi(SellerApi.class)
                .checkOpenId("weixin", openid, unionid)
                .compose(Transformer.switchSchedulers(mDialog))
                .subscribe(new CommonObserver<RegisterUserModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(RegisterUserModel model) {
                        // Both conditions must hold: a bound account with an empty access token is
                        // sent to binding just like an unbound one.
                        if (model.isIs_bind() && !StringUtils.isEmpty(model.getAccess_token())) {
                            loginSuccess(model);
                        } else {
                            // start pushes BindingFragment on top, so unlike loginSuccess this
                            // screen stays underneath it.
                            start(BindingFragment.newInstance(wxJson));
                        }
                    }
                });
    }
}
