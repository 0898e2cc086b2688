/*
 * Robolectric tests drive the account screens of MainActivity: password login, registration,
 * password reset, WeChat login and binding, error messages and session expiry. Each test launches
 * the activity, types into fields by id, taps views, and then waits for a fragment, a toast or a
 * change in user state. server() supplies SMS codes and stored password hashes to check against.
 * formChecks runs a table of bad inputs through one form and expects one toast per row.
 */
package com.galleza.xqsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.observer.CommonObserver;
import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.ui.fragment.MainFragment;
import com.galleza.xqsh.ui.fragment.login.BindingFragment;
import com.galleza.xqsh.ui.fragment.login.ForgetPasswordFragment;
import com.galleza.xqsh.ui.fragment.login.RegisterFragment;
import com.galleza.xqsh.ui.fragment.login.ResetPasswordFragment;
import com.galleza.xqsh.utils.ProjectUtils;
import com.galleza.xqsh.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * launch, login, type, click, find, the wait helpers, server(), SELLER and PASSWORD come from
 * AppTest or its supertypes.
 */
public class AccountTest extends AppTest {

    @After
    public void clearWechat() {
        // System properties are JVM-wide, so removing this after every test keeps one test's
        // WeChat identity out of the next.
        System.clearProperty("sharesdk.wechat");
    }

    @Test
    public void loginOpensTheMainScreenAndTheAccountIsFilledInNextTime() {
        MainActivity main = login(SELLER);
        assertTrue(waitForTop(main, MainFragment.class) != null);
        assertEquals("10001", MyApplication.getUserInfo().getUid());
        // No password is kept under the "password" key after login; an absent key also reads as
        // "".
        assertEquals("", SPUtils.getSharePre(main, "password"));

        // Clearing the user and relaunching checks that the last login's phone is filled in.
        MyApplication.setUserInfo(null);
        MainActivity again = launch();
        assertEquals(SELLER, ((TextView) find(again, R.id.et_phone)).getText().toString());
    }

    @Test
    public void passwordEyeShowsAndHidesThePassword() {
        MainActivity activity = launch();
        EditText password = find(activity, R.id.et_password);
        click(find(activity, R.id.iv_eye));
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the class bits of the
        // input type do not affect the comparison.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        click(find(activity, R.id.iv_eye));
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void loginFormRefusesBadInputWithoutCallingTheServer() {
        MainActivity activity = launch();
        // Each row is phone, password and the expected toast. "abcdef" is refused because it has
        // no digit, and the null user afterwards shows that none of the rows logged in.
        formChecks(activity, new int[]{R.id.et_phone, R.id.et_password}, R.id.tv_login, new String[][]{
                {"", PASSWORD, "手机号不能为空"},
                {"12345", PASSWORD, "手机号不合法，请重新输入"},
                {SELLER, "", "密码不能为空"},
                {SELLER, "abcdef", "密码格式不正确,密码为6–16位数字、字母组合"},
        });
        assertNull(MyApplication.getUserInfo());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MainActivity activity = launch();
        type(activity, R.id.et_phone, SELLER);
        // "abc1234" passes the local format check, so this refusal comes from the server's answer.
        type(activity, R.id.et_password, "abc1234");
        click(find(activity, R.id.tv_login));
        waitForToast("账号或密码错误");
        assertNull(MyApplication.getUserInfo());
    }

    @Test
    public void anErrorAnswerThatIsNotJsonReachesTheScreenAsTheHttpError() {
        launch();
        // A one-element array lets the anonymous observer hand the message back to the test.
        String[] shown = new String[1];
        CommonObserver<Object> observer = new CommonObserver<Object>() {
            @Override
            protected void onError(String message) {
                shown[0] = message;
            }

            @Override
            protected void onSuccess(Object o) {
            }
        };
        // a gateway's HTML page in place of the server's JSON error
        observer.onError(new HttpException(Response.error(502,
                ResponseBody.create(MediaType.get("text/html"), "<html><body>502 Bad Gateway</body></html>"))));
        // The expected text is the HttpException message built from the code and Response.error's
        // message, so an HTML body that is not JSON falls back to it.
        assertEquals("HTTP 502 Response.error()", shown[0]);
        waitForToast("HTTP 502 Response.error()");
    }

    @Test
    public void registerWithSmsCodeLogsTheNewAccountIn() {
        MainActivity activity = launch();
        click(find(activity, R.id.tv_register));
        waitForTop(activity, RegisterFragment.class);
        // the agreement comes from the server's settings
        click(find(activity, R.id.tv_supply_agreement));
        // The agreement opens in a dialog, and its title and non-empty content are read from the
        // latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户服务协议", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().length() > 0);
        dialog.dismiss();

        String phone = "13700000077";
        type(activity, R.id.et_phone, phone);
        TextView verify = find(activity, R.id.tv_gain_verify);
        click(verify);
        waitForToast("验证码已发送,请注意接收");
        // The code button is disabled once sending succeeds, which shows the countdown has
        // started.
        assertFalse(verify.isEnabled());
        type(activity, R.id.et_verify, server().smsCode(phone));
        type(activity, R.id.et_password, "pass1234");
        type(activity, R.id.et_confirm, "pass1234");
        click(find(activity, R.id.checkbox));
        click(find(activity, R.id.tv_affirm));
        waitFor(() -> MyApplication.getUserInfo() != null);
        // The server holds the MD5 of the password, in the same lowercase hex that encryptionMd5
        // produces.
        assertEquals(ProjectUtils.encryptionMd5("pass1234"), server().passwordMd5(phone));
        // the password's hash is sent, never kept on the device
        assertEquals("", SPUtils.getSharePre(activity, "password"));
        waitForTop(next(activity), MainFragment.class);
    }

    @Test
    public void registerRefusesBadFormsTakenPhonesAndWrongCodes() {
        MainActivity activity = launch();
        click(find(activity, R.id.tv_register));
        waitForTop(activity, RegisterFragment.class);
        click(find(activity, R.id.checkbox));
        // Rows are phone, code, password, confirmation and toast. The last two rows are
        // well-formed, so their refusals come from the already registered SELLER phone and the
        // wrong code.
        formChecks(activity, new int[]{R.id.et_phone, R.id.et_verify, R.id.et_password, R.id.et_confirm}, R.id.tv_affirm, new String[][]{
                {"", "1234", "pass1234", "pass1234", "手机号不能为空"},
                {"13700000077", "", "pass1234", "pass1234", "验证码不能为空"},
                {"13700000077", "1234", "", "pass1234", "密码不能为空"},
                {"13700000077", "1234", "pass1234", "", "请确认您输入的密码"},
                {"1370000", "1234", "pass1234", "pass1234", "手机号不合法，请重新输入"},
                {"13700000077", "1234", "12345678", "12345678", "密码格式不正确,密码为6–16位数字、字母组合"},
                {"13700000077", "1234", "pass1234", "pass4321", "两次输入的密码不一致"},
                {SELLER, "1234", "pass1234", "pass1234", "手机号已被注册"},
                {"13700000077", "000000", "pass1234", "pass1234", "验证码错误"},
        });
        // There is no hash for the new phone, so none of the rows created an account.
        assertNull(server().passwordMd5("13700000077"));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCheck() {
        MainActivity activity = launch();
        click(find(activity, R.id.tv_forget));
        waitForTop(activity, ForgetPasswordFragment.class);
        type(activity, R.id.et_phone, SELLER);
        click(find(activity, R.id.tv_gain_verify));
        waitForToast("验证码已发送,请注意接收");
        // A wrong code keeps the user on this form; the right code moves on to the reset screen.
        type(activity, R.id.et_verify, "000000");
        click(find(activity, R.id.tv_affirm));
        waitForToast("验证码错误");
        type(activity, R.id.et_verify, server().smsCode(SELLER));
        click(find(activity, R.id.tv_affirm));
        waitForTop(activity, ResetPasswordFragment.class);
        type(activity, R.id.et_password, "newpass1");
        type(activity, R.id.et_confirm, "newpass1");
        click(find(activity, R.id.tv_affirm));
        waitForToast("密码修改成功");
        assertEquals(ProjectUtils.encryptionMd5("newpass1"), server().passwordMd5(SELLER));

        // the old password no longer logs in, the new one does
        type(activity, R.id.et_phone, SELLER);
        // PASSWORD, the seller's password before the reset, must now be refused.
        type(activity, R.id.et_password, PASSWORD);
        click(find(activity, R.id.tv_login));
        waitForToast("账号或密码错误");
        type(activity, R.id.et_password, "newpass1");
        click(find(activity, R.id.tv_login));
        waitFor(() -> MyApplication.getUserInfo() != null);
    }

    @Test
    public void wechatLoginOfABoundAccountLogsIn() {
        // The first comma-separated field is the value later expected under wx_openId.
        System.setProperty("sharesdk.wechat", "wx-open-a,wx-union-a,小A");
        MainActivity activity = launch();
        click(find(activity, R.id.iv_wechat));
        waitFor(() -> MyApplication.getUserInfo() != null);
        assertEquals("10001", MyApplication.getUserInfo().getUid());
        // For an account that is already bound, the WeChat open id stays stored in preferences.
        assertEquals("wx-open-a", SPUtils.getSharePre(activity, "wx_openId"));
        waitForTop(next(activity), MainFragment.class);
    }

    @Test
    public void wechatLoginOfAnUnboundAccountBindsAPhone() {
        System.setProperty("sharesdk.wechat", "wx-open-n,wx-union-n,新用户");
        MainActivity activity = launch();
        click(find(activity, R.id.iv_wechat));
        waitForTop(activity, BindingFragment.class);
        String phone = "13700000088";
        type(activity, R.id.et_phone, phone);
        click(find(activity, R.id.tv_gain_verify));
        waitForToast("验证码已发送,请注意接收");
        type(activity, R.id.et_verify, server().smsCode(phone));
        type(activity, R.id.et_password, "pass1234");
        type(activity, R.id.et_confirm, "pass1234");
        click(find(activity, R.id.tv_affirm));
        waitFor(() -> MyApplication.getUserInfo() != null);
        assertTrue(MyApplication.getUserInfo().isIs_bind());
        // After binding, neither the open id nor a password is left in preferences, while the
        // server does hold a hash for the phone.
        assertEquals("", SPUtils.getSharePre(activity, "wx_openId"));
        assertNotNull(server().passwordMd5(phone));
        assertEquals("", SPUtils.getSharePre(activity, "password"));
    }

    @Test
    public void aRefusedTokenEndsTheSession() {
        MainActivity main = login(SELLER);
        waitForTop(main, MainFragment.class);
        // Both tokens are set to a value the server refuses, so no refresh can rescue the session.
        MyApplication.setAccessToken("expired");
        MyApplication.getUserInfo().setRefresh_token("expired");
        // the Home page reloads and its call is answered 403
        com.galleza.xqsh.eventbus.EventBusUtil.sendEvent(new com.galleza.xqsh.eventbus.Event<>(10066329));
        // Ending the session clears the user, starts another activity and finishes this one.
        waitFor(() -> MyApplication.getUserInfo() == null);
        assertNotEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    /** Types each case's fields and taps the button; the screen answers with the case's toast. */
    private static void formChecks(MainActivity activity, int[] fields, int button, String[][] cases) {
        for (String[] c : cases) {
            // A row has one more entry than there are fields; its last entry is the toast.
            for (int i = 0; i < fields.length; i++) {
                type(activity, fields[i], c[i]);
            }
            // Recorded toasts are cleared before each tap, so only the toast this tap produces is
            // left to match.
            ShadowToast.reset();
            click(find(activity, button));
            waitForToast(c[fields.length]);
        }
    }

    @Test
    public void forgottenPasswordAndResetFormsRefuseBadInput() {
        MainActivity activity = launch();
        click(find(activity, R.id.tv_forget));
        waitForTop(activity, ForgetPasswordFragment.class);
        formChecks(activity, new int[]{R.id.et_phone, R.id.et_verify}, R.id.tv_affirm, new String[][]{
                {"", "1234", "手机号不能为空"},
                {"1380000", "1234", "手机号不合法，请重新输入"},
                {SELLER, "", "验证码不能为空"},
        });
        // The code button checks the phone by itself, so a short number is refused there as well.
        formChecks(activity, new int[]{R.id.et_phone}, R.id.tv_gain_verify, new String[][]{{"1380000", "手机号不合法，请重新输入"}});

        type(activity, R.id.et_phone, SELLER);
        click(find(activity, R.id.tv_gain_verify));
        waitForToast("验证码已发送,请注意接收");
        type(activity, R.id.et_verify, server().smsCode(SELLER));
        click(find(activity, R.id.tv_affirm));
        waitForTop(activity, ResetPasswordFragment.class);
        formChecks(activity, new int[]{R.id.et_password, R.id.et_confirm}, R.id.tv_affirm, new String[][]{
                {"", "newpass1", "密码不能为空"},
                {"newpass1", "", "请确认您输入的密码"},
                {"newpass", "newpass", "密码格式不正确,密码为6–16位数字、字母组合"},
                {"newpass1", "newpass2", "两次输入的密码不一致"},
        });
        // The seller's hash still belongs to PASSWORD, so none of the refused reset rows changed
        // the stored password.
        assertEquals(ProjectUtils.encryptionMd5(PASSWORD), server().passwordMd5(SELLER));
    }

    @Test
    public void bindingFormRefusesBadInput() {
        System.setProperty("sharesdk.wechat", "wx-open-n,wx-union-n,新用户");
        MainActivity activity = launch();
        click(find(activity, R.id.iv_wechat));
        waitForTop(activity, BindingFragment.class);
        // This form has no code field in these rows, which are phone, password, confirmation and
        // toast.
        formChecks(activity, new int[]{R.id.et_phone, R.id.et_password, R.id.et_confirm}, R.id.tv_affirm, new String[][]{
                {"", "pass1234", "pass1234", "手机号不能为空"},
                {"1370000", "pass1234", "pass1234", "手机号不合法，请重新输入"},
                {"13700000088", "", "pass1234", "密码不能为空"},
                {"13700000088", "pass1234", "", "请确认您输入的密码"},
                {"13700000088", "12345678", "12345678", "密码格式不正确,密码为6–16位数字、字母组合"},
                {"13700000088", "pass1234", "pass4321", "两次输入的密码不一致"},
        });
        // A null user shows that no row completed the binding and logged in.
        assertNull(MyApplication.getUserInfo());
    }
}
