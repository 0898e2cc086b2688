/*
 * Runs the phone check for a forgotten password. One click handler serves both the send-code and
 * confirm buttons: it validates the phone number first, then either requests an SMS code or
 * verifies the entered code. A successful send notifies the verify-code view, and a successful
 * check replaces this screen with ResetPasswordFragment for the same phone. Both requests show the
 * progress dialog while they run.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.ApiHelper;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.model.passport.SmsModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.observer.StringObserver;
import com.galleza.xqsh.widget.VerifyTextView;

/**
 * 找回密码：验证手机号后去重置密码
 */
public class ForgetPasswordFragment extends BaseFragment {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify)
    EditText mEtVerify;
    @BindView(R.id.tv_gain_verify)
    VerifyTextView mTvGainVerify;

    public static ForgetPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @OnClick({R.id.tv_gain_verify, R.id.tv_affirm})
    public void onViewClicked(View view) {
        // The phone is not trimmed: the emptiness check ignores surrounding spaces, but the
        // untrimmed text is what the format check and both requests receive.
        String mobile = mEtPhone.getText().toString();
        if (StringUtils.isTrimEmpty(mobile)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        // RegexUtils only checks the format of the number, not whether it exists.
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort("手机号不合法，请重新输入");
            return;
        }
        // The phone checks run for both buttons, so confirm also rejects a bad phone before
        // looking at the code; the code check applies only to confirm.
        if (view.getId() == R.id.tv_gain_verify) {
            sendSms(mobile);
        } else if (StringUtils.isTrimEmpty(mEtVerify.getText().toString())) {
            ToastUtils.showShort("验证码不能为空");
        } else {
            // The code is sent untrimmed, even though its emptiness check ignores spaces.
            validSms(mobile, mEtVerify.getText().toString());
        }
    }

    private void sendSms(String mobile) {
        ApiHelper.getClientApi().forgetSendSms(mobile)
                .compose(Transformer.switchSchedulers(mDialog))
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // The verify-code view is told about the send only here, after the server
                        // accepts it, so a failed request leaves it untouched.
                        mTvGainVerify.onClickCheckListener();
                        ToastUtils.showShort("验证码已发送,请注意接收");
                    }
                });
    }

    private void validSms(String mobile, String code) {
        ApiHelper.getClientApi().validSms(mobile, code)
                .compose(Transformer.switchSchedulers(mDialog))
                .subscribe(new CommonObserver<SmsModel>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(SmsModel data) {
                        // startWithPop removes this fragment while opening the reset page, so
                        // going back from there skips this phone check.
                        startWithPop(ResetPasswordFragment.newInstance(mobile));
                    }
                });
    }
}
