/*
 * Lets a user set a new password for the account whose phone number arrives in the fragment
 * arguments. Two text watchers enable the confirm button only while both password fields hold
 * text. A tap goes through SingleClickAspect into onViewClickedBody, which runs checkData and, if
 * it passes, resetPassWord. checkData stores the password that resetPassWord then sends, so they
 * must run in that order.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.leo.click.SingleClick;
import cn.leo.click.SingleClickAspect;

import com.allen.library.interceptor.Transformer;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galleza.xqsh.R;
import com.galleza.xqsh.api.ApiHelper;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.model.passport.SmsModel;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.utils.CheckUtils;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.widget.RoundTextView;

import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <pre>
 *     desc   : 重置密码
 * </pre>
 */

public class ResetPasswordFragment extends BaseFragment {

  /**
   * Built once in the static initializer and reused by every click to create its join point.
   */
  private static JoinPoint.StaticPart clickStaticPart = null;

  @BindView(R.id.et_password)
  EditText etPassword;

  @BindView(R.id.et_confirm)
  EditText etConfirm;

  @BindView(R.id.tv_affirm)
  RoundTextView tvAffirm;

  private String phone;
  private String password;

  static {
    initJoinPoints();
  }

  // Describes onViewClicked for the SingleClickAspect join point.
  private static void initJoinPoints() {
    Factory factory = new Factory("ResetPasswordFragment.java", ResetPasswordFragment.class);
    clickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onViewClicked", "com.galleza.xqsh.ui.fragment.login.ResetPasswordFragment", "",
            "", "", "void"), 105);
  }

  @OnTextChanged(value = {R.id.et_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterPasswordChanged(Editable s) {
    // StringUtils.isEmpty does not trim, so a single space enables the button while checkData,
    // using isTrimEmpty, rejects it. The other field is read too because each watcher fires only
    // for its own field.
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(etConfirm.getText())) {
      tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_click));
      tvAffirm.setEnabled(true);
    } else {
      tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_un));
      tvAffirm.setEnabled(false);
    }
  }

  @OnTextChanged(value = {R.id.et_confirm}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterConfirmChanged(Editable s) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(etPassword.getText())) {
      tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_click));
      tvAffirm.setEnabled(true);
    } else {
      tvAffirm.setBackGroundColor(getResources().getColor(R.color.color_button_un));
      tvAffirm.setEnabled(false);
    }
  }

  /**
   * The tag stored under arg_tag is read back by init as the phone number.
   */
  public static ResetPasswordFragment newInstance(String tag) {
    Bundle args = new Bundle();
    ResetPasswordFragment fragment = new ResetPasswordFragment();
    args.putString("arg_tag", tag);
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public int getLayoutResId() {
    return R.layout.fragment_reset_password;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    // requireNonNull throws if the fragment was created without arguments, for example not through
    // newInstance.
    phone = Objects.requireNonNull(getArguments()).getString("arg_tag");
    if (StringUtils.isEmpty(phone)) {
      ToastUtils.showShort("账号有问题请重新找回");
      pop();
    }
  }

  /**
   * Holds the actual click work: the request is sent only when every check in checkData passes.
   */
  static final void onViewClickedBody(ResetPasswordFragment fragment, JoinPoint point) {
    if (fragment.checkData()) {
      fragment.resetPassWord();
    }
  }

  // The click body runs through SingleClickAspect, which filters repeated taps.
  @SingleClick
  @OnClick({R.id.tv_affirm})
  public void onViewClicked() {
    try {
      // The fragment and this join point travel to the aspect inside the state array of the
      // closure.
      JoinPoint point = Factory.makeJP(clickStaticPart, this, this);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] state = {this, point};
      aspect.aroundJoinPoint(new ResetPasswordFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // rethrow lets any Throwable from the aspect, checked ones included, leave unwrapped; the
      // throw keyword only satisfies the compiler, since rethrow never returns.
      throw rethrow(throwable);
    }
  }

  private boolean checkData() {
    password = etPassword.getText().toString();
    String confirm = etConfirm.getText().toString();
    // Checks stop at the first failure with a toast, in this order: blank password, blank
    // confirmation, format through CheckUtils, then equality. For example "abc123" against
    // "abc124" can only fail at the last step.
    if (StringUtils.isTrimEmpty(password)) {
      ToastUtils.showShort("密码不能为空");
      return false;
    } else if (StringUtils.isTrimEmpty(confirm)) {
      ToastUtils.showShort("请确认您输入的密码");
      return false;
    } else if (CheckUtils.isNotPassword(password)) {
      ToastUtils.showShort("密码格式不正确,密码为6–16位数字、字母组合");
      return false;
    } else {
      if (!StringUtils.equals(password, confirm)) {
        ToastUtils.showShort("两次输入的密码不一致");
        return false;
      } else {
        return true;
      }
    }
  }

  private void resetPassWord() {
    // The password goes through ProjectUtils.encryptionMd5 before it is sent together with the
    // phone taken from the arguments.
    ApiHelper.getClientApi().updatePassWord(phone, ProjectUtils.encryptionMd5(password))
        .compose(Transformer.switchSchedulers())
        .subscribe(new CommonObserver<SmsModel>() {
          @Override
          protected void onError(String errorMsg) {

          }

          @Override
          protected void onSuccess(SmsModel result) {
            ToastUtils.showShort(result.getMessage());
            // The screen is left only after a successful response.
            pop();
          }
        });
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as it is.
    throw (T) thrown;
  }
}
