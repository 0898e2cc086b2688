/*
 * Covers the main screen after login against the test server: the agreement dialog on first start,
 * switching bottom tabs and keeping the selection across recreation, Home's menu and counts, where
 * menu entries lead for open and closed shops, and the token refresh that follows showing the main
 * screen. Each test logs in through the login screen and waits for MainFragment before reading
 * views. The last test checks RegisterUserModel's open-status rule directly, with no UI.
 */
package com.galleza.xqsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.galleza.xqsh.api.ApiUrl;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.ui.fragment.ActivityManagerHtmlFragment;
import com.galleza.xqsh.ui.fragment.HomeFragment;
import com.galleza.xqsh.ui.fragment.JoinInHtmlFragment;
import com.galleza.xqsh.ui.fragment.MainFragment;
import com.galleza.xqsh.ui.fragment.ManagerHtmlFragment;
import com.galleza.xqsh.ui.fragment.me.MeHtmlFragment;
import com.galleza.xqsh.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTest {

    /**
     * The tabs are children of MainFragment, so they are looked up in its child fragment manager
     * once MainFragment is on top.
     */
    private static <T extends androidx.fragment.app.Fragment> T tab(MainActivity activity, Class<T> type) {
        return type.cast(com.blankj.utilcode.util.FragmentUtils.findFragment(
                waitForTop(activity, MainFragment.class).getChildFragmentManager(), type));
    }

    @Test
    public void theAgreementShowsOnTheFirstStartOnly() {
        MainActivity main = login(SELLER);
        waitForTop(main, MainFragment.class);
        // The latest dialog after login is taken to be the agreement; tv_agree closes it and
        // stores isFirstOpen.
        Dialog agreement = ShadowDialog.getLatestDialog();
        click(agreement.findViewById(R.id.tv_agree));
        waitForToast("您已同意该隐私协议");
        assertFalse(agreement.isShowing());
        assertTrue(SPUtils.getBooleanSharePre(main, "isFirstOpen"));

        MainActivity again = launch();
        waitForTop(again, MainFragment.class);
        // A second launch shows no new dialog, so the latest dialog is still the same object.
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabsSwitchAndComeBackAfterRecreation() {
        MainActivity main = login(SELLER);
        HomeFragment home = tab(main, HomeFragment.class);
        MeHtmlFragment me = tab(main, MeHtmlFragment.class);
        assertTrue(home.isSupportVisible());
        // clickText climbs from the tab label to its clickable parent, so the tab itself gets the
        // tap.
        clickText(main, "我的");
        assertTrue(me.isSupportVisible());
        assertFalse(home.isSupportVisible());
        WebView web = me.requireView().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ApiUrl.ME_URL));

        // recreate must bring back MeHtmlFragment as the visible tab, not Home.
        MainActivity recreated = recreate(main);
        assertTrue(tab(recreated, MeHtmlFragment.class).isSupportVisible());
        clickText(recreated, "首页");
        assertTrue(tab(recreated, HomeFragment.class).isSupportVisible());
        assertFalse(tab(recreated, MeHtmlFragment.class).isSupportVisible());
    }

    @Test
    public void homeShowsTheMenuWithCountsAndKeepsTheSellerFine() {
        MainActivity main = login(SELLER);
        waitForTop(main, MainFragment.class);
        // The count 3 serves as the sign that the menu counts have arrived; the seller fine is
        // fetched alongside.
        waitFor(() -> findText(main, "3") != null && MyApplication.getSellerFineModel() != null);
        for (String title : new String[]{"订单管理", "统计管理", "活动管理", "乐园管理", "会员活动", "消息中心"}) {
            assertNotNull(title, findText(main, title));
        }
        assertNotNull("order count", findText(main, "2"));
        // 12.5 is the fine amount in the server's seed for SELLER.
        assertEquals(12.5, MyApplication.getSellerFineModel().getMoney(), 0);
    }

    @Test
    public void homeMenuOpensTheShopsPagesOrTheJoinPage() {
        MainActivity main = login(SELLER);
        waitForTop(main, MainFragment.class);
        waitFor(() -> findText(main, "3") != null);
        clickText(main, "订单管理");
        ManagerHtmlFragment orders = waitForTop(main, ManagerHtmlFragment.class);
        assertEquals(ApiUrl.ORDER_URL, shadowOf((WebView) orders.requireView().findViewById(R.id.webView)).getLastLoadedUrl());
        main.onBackPressed();
        waitForTop(main, MainFragment.class);
        clickText(main, "活动管理");
        ActivityManagerHtmlFragment active = waitForTop(main, ActivityManagerHtmlFragment.class);
        assertEquals(ApiUrl.ACTIVE_MANAGE_URL, shadowOf((WebView) active.requireView().findViewById(R.id.webView)).getLastLoadedUrl());

        // a shop that is not open yet goes to the join page (after the page logs out)
        EventBusUtil.sendEvent(new Event<>(10066328));
        // next(main) takes the activity the logout started, which is again a login screen, and
        // CLOSED_SELLER logs in there.
        MainActivity closed = login(next(main), CLOSED_SELLER);
        waitForTop(closed, MainFragment.class);
        waitFor(() -> findText(closed, "1") != null);
        clickText(closed, "订单管理");
        // For a shop that is not open, the same menu entry opens the join page instead of the
        // order page.
        JoinInHtmlFragment join = waitForTop(closed, JoinInHtmlFragment.class);
        assertEquals(ApiUrl.JOIN_URL, shadowOf((WebView) join.requireView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void showingTheMainScreenRefreshesTheTokens() {
        MainActivity activity = launch();
        type(activity, R.id.et_phone, SELLER);
        type(activity, R.id.et_password, PASSWORD);
        click(find(activity, R.id.tv_login));
        waitFor(() -> MyApplication.getUserInfo() != null);
        // The login token is kept before the main screen shows, so the wait can tell when it has
        // been replaced.
        String first = MyApplication.getUserInfo().getAccess_token();
        waitForTop(next(activity), MainFragment.class);
        waitFor(() -> !first.equals(MyApplication.getUserInfo().getAccess_token()));
        assertNotEquals(first, MyApplication.getUserInfo().getRefresh_token());
    }

    @Test
    public void aShopIsOpenOnlyWhenItsStatusIsOpen() {
        RegisterUserModel user = new RegisterUserModel();
        // Null, empty and every listed status other than OPEN all count as not open.
        for (String status : new String[]{null, "", "CLOSED", "APPLY", "REFUSED", "NO_APPLY"}) {
            user.setAuth_status(status);
            assertTrue(status, user.getIsNotOpen());
        }
        user.setAuth_status("OPEN");
        assertFalse(user.getIsNotOpen());
    }
}
