/*
 * Exercises WithdrawalFragment against the test server, reaching it through the Me page's
 * withdrawal bridge call. The page counts as ready once both the description line and the account
 * row's "修改" label are shown. Tests check the figures text, the order in which the amount and
 * channel checks refuse, the Alipay binding dialog and WeChat authorization, and the seller's
 * balance on the server after accepted and refused withdrawals. Before each withdraw tap the main
 * looper is advanced 3 seconds, because a second tap within that window is dropped.
 */
package com.galleza.xqsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.ui.fragment.me.WithdrawalFragment;
import com.galleza.xqsh.ui.fragment.me.WithdrawalStateFragment;
import com.mylhyl.circledialog.CircleDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WithdrawalTest extends AppTest {

    @After
    public void clearWechat() {
        // The WeChat test sets this property. Clearing it after every test keeps that WeChat
        // account from reaching later tests.
        System.clearProperty("sharesdk.wechat");
    }

    /** The withdrawal page, opened by the Me page's bridge, once its figures are in. */
    private static WithdrawalFragment withdrawal(MainActivity main) throws Exception {
        WebPagesTest.call(WebPagesTest.openMe(main), "withdrawal");
        WithdrawalFragment page = waitForTop(main, WithdrawalFragment.class);
        // Taps before the figures and the account row have loaded would hit the page's no-data
        // paths.
        waitFor(() -> describe(main).startsWith("可提现金额"));
        waitFor(() -> findText(main, "修改") != null);
        return page;
    }

    private static String describe(MainActivity main) {
        return ((TextView) find(main, R.id.tv_describe)).getText().toString();
    }

    @Test
    public void aWholeWithdrawalFromTheMePage() throws Exception {
        MainActivity main = login(SELLER);
        withdrawal(main);
        // The description is built from the server's figures: 300.0 available and 50.0 already
        // withdrawn, with limits of 10.00 to 5000.00 per withdrawal.
        assertEquals("可提现金额:300.0元,已提现:50.0元\n提现费率:1%,共计手续费1.80元\n单次至少提现10.00元，最高可提现5000.00元", describe(main));
        assertNotNull(findText(main, "13800000001"));
        click(find(main, R.id.tv_amount_all));
        // "All" fills in the whole available balance as given by the server, here 300.0.
        assertEquals("300.0", ((TextView) find(main, R.id.et_amount)).getText().toString());
        type(main, R.id.et_amount, "100");
        // Once an amount is typed, the first line shows that amount instead of the available
        // balance, and the fee changes with it.
        assertEquals("提现金额:100.00元,已提现:50.0元\n提现费率:1%,共计手续费0.60元\n单次至少提现10.00元，最高可提现5000.00元", describe(main));

        // a second tap within 3 s is dropped: one withdrawal only
        TextView withdraw = find(main, R.id.tv_withdrawal);
        click(withdraw);
        click(withdraw);
        waitForTop(main, WithdrawalStateFragment.class);
        // Exactly one withdrawal of 100 went through: the available balance went from 300 to 200
        // and the withdrawn total from 50 to 150.
        assertEquals(200.0, server().canWithdraw(SELLER), 0.001);
        assertEquals(150.0, server().haveWithdrawal(SELLER), 0.001);
    }

    @Test
    public void withoutItsFiguresThePageRefusesToWithdraw() throws Exception {
        MainActivity main = login(SELLER);
        com.galleza.xqsh.ui.fragment.me.MeHtmlFragment me = WebPagesTest.openMe(main);
        // the balance and the settings cannot be had
        server().stop();
        ShadowToast.reset();
        WebPagesTest.call(me, "withdrawal");
        waitForTop(main, WithdrawalFragment.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        click(find(main, R.id.tv_amount_all));
        // With no balance loaded, "all" leaves the field empty.
        assertEquals("", ((TextView) find(main, R.id.et_amount)).getText().toString());
        type(main, R.id.et_amount, "100");
        // Moves past the 3-second window so the tap below is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(find(main, R.id.tv_withdrawal));
        waitForToast("数据异常");
    }

    @Test
    public void theAmountAndTheChannelAreCheckedInOrder() throws Exception {
        MainActivity main = login(SELLER);
        withdrawal(main);
        // Each case passes every earlier check and fails just one. For example, 400 lies within 10
        // to 5000 but is above the 300 balance.
        String[][] cases = {
                {"", "请输入需要提现的金额"},
                {"5", "提现金额不可小于最少提现金额且不能大于最高提现金额"},
                {"6000", "提现金额不可小于最少提现金额且不能大于最高提现金额"},
                {"400", "提现金额不能高于账户余额"},
        };
        for (String[] c : cases) {
            type(main, R.id.et_amount, c[0]);
            ShadowToast.reset();
            // Each round waits out the tap guard left by the previous round's tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            click(find(main, R.id.tv_withdrawal));
            waitForToast(c[1]);
        }
        // the WeChat channel has no account yet
        click(((android.view.ViewGroup) ((androidx.recyclerview.widget.RecyclerView) find(main, R.id.recyclerView))
                .getChildAt(1)).findViewById(R.id.iv_check));
        type(main, R.id.et_amount, "100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(find(main, R.id.tv_withdrawal));
        // With the WeChat row chosen and a valid amount, the check that refuses is the missing
        // WeChat account.
        waitForToast("请先绑定微信账号");
        // None of the refused attempts changed the balance on the server.
        assertEquals(300.0, server().canWithdraw(SELLER), 0.001);
    }

    @Test
    public void theAlipayAccountNeedsAMobileNumberAndAName() throws Exception {
        MainActivity main = login(SELLER);
        WithdrawalFragment page = withdrawal(main);
        clickText(main, "修改");
        // The dialog is found in the page's child manager under CircleDialog's tag; button1 is its
        // confirm button.
        Dialog dialog = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag(CircleDialog.TAG)).requireDialog();
        TextView bind = dialog.findViewById(android.R.id.button1);
        EditText account = dialog.findViewById(R.id.et_account);
        EditText name = dialog.findViewById(R.id.et_name);
        assertFalse(bind.isEnabled());
        account.setText("alipay");
        name.setText("王五");
        idle();
        // A name alone does not enable binding: "alipay" is not accepted as the account, while the
        // mobile number 13800000009 is.
        assertFalse(bind.isEnabled());
        account.setText("13800000009");
        idle();
        assertTrue(bind.isEnabled());
        click(bind);
        // Binding sends the account and the name to the server as ali_account and member_name.
        waitFor(() -> "13800000009".equals(server().withdrawParams(SELLER).get("ali_account")));
        assertEquals("王五", server().withdrawParams(SELLER).get("member_name"));
        waitFor(() -> findText(main, "13800000009") != null);
    }

    @Test
    public void wechatAuthorizationSavesTheWechatAccount() throws Exception {
        // The server receives the second comma-separated part as wx_account and the third as
        // nick_name, as asserted below.
        System.setProperty("sharesdk.wechat", "wx-open-w,wx-union-w,小W");
        MainActivity main = login(SELLER);
        withdrawal(main);
        clickText(main, "授权");
        waitFor(() -> "wx-union-w".equals(server().withdrawParams(SELLER).get("wx_account")));
        assertEquals("小W", server().withdrawParams(SELLER).get("nick_name"));
        // After binding, the button's label changes to "重新授权".
        waitFor(() -> findText(main, "重新授权") != null);
    }
}
