/*
 * Drives the scan-to-verify flow end to end against the test server seeded from its seed file. A
 * seller logs in, opens the scan page from Home, and feeds scanned codes back as the scanner app's
 * result. The face check's outcome is taken from the system property rpverify.result. Each test
 * waits on the page on top, on list contents, on toasts or on the server's pending count. Together
 * they pin down which page each kind of code opens, and how items leave both the server and the
 * on-screen list.
 */
package com.galleza.xqsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galleza.xqsh.adapter.VerificationListAdapter;
import com.galleza.xqsh.api.ApiUrl;
import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.ui.fragment.MainFragment;
import com.galleza.xqsh.ui.fragment.ManagerHtmlFragment;
import com.galleza.xqsh.ui.fragment.closure.ClosureFragment;
import com.galleza.xqsh.ui.fragment.closure.ClosureOrderFragment;
import com.galleza.xqsh.ui.fragment.closure.VerificationFragment;
import com.galleza.xqsh.ui.fragment.me.PeopleCertificationStatusFragment;
import com.mylhyl.circledialog.CircleDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ClosureTest extends AppTest {

    /**
     * Each face-check test sets the property before tapping, so it is cleared afterwards to keep
     * its result from carrying into the next test.
     */
    @After
    public void clearFaceCheck() {
        System.clearProperty("rpverify.result");
    }

    /** The scan page, opened from Home's entry. */
    private static MainActivity closure(String mobile) {
        // Login must finish first, because the scan entry lives on MainFragment, which only
        // appears in the MainActivity that login starts.
        MainActivity main = login(mobile);
        waitForTop(main, MainFragment.class);
        click(find(main, R.id.tv_scan));
        waitForTop(main, ClosureFragment.class);
        return main;
    }

    /** Scans a code: the scanner's answer is handed back as the scanner app would. */
    private static void scan(MainActivity main, String code) {
        click(find(main, R.id.tv_closure));
        // The scanner activity never runs under Robolectric; its start is only recorded, and its
        // intent is read back here.
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        // Pins the scanner component and its zxingConfig extra, so a change in how the page
        // launches the scanner fails at this point rather than later.
        assertEquals("com.yzq.zxinglibrary.android.CaptureActivity", scanner.intent.getComponent().getClassName());
        assertNotNull(scanner.intent.getSerializableExtra("zxingConfig"));
        // Hands back the code under codedContent with RESULT_OK, which is how the scan page
        // receives what was scanned.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        idle();
    }

    private static String url(Fragment page) {
        // Nothing is fetched; the shadow WebView only records the last URL given to it, and that
        // is what the assertions compare.
        return shadowOf((WebView) page.requireView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void aScannedBuyerCodeOpensTheBuyersOrders() {
        MainActivity main = closure(SELLER);
        // A two-field code opens ClosureOrderFragment with that buyer's nickname, phone and
        // orders; SN2001 must not be among them.
        scan(main, "20001,1");
        waitForTop(main, ClosureOrderFragment.class);
        waitFor(() -> findText(main, "订单号：SN1001") != null);
        assertEquals("李四", ((TextView) find(main, R.id.tv_nickname)).getText().toString());
        assertEquals("13900000001", ((TextView) find(main, R.id.tv_phone)).getText().toString());
        assertNotNull(findText(main, "订单号：SN1002"));
        assertEquals(null, findText(main, "订单号：SN2001"));

        clickText(main, "订单号：SN1001");
        waitForTop(main, VerificationFragment.class);
        // Back pops the verification page, so the same order list is on top again for the second
        // row.
        main.onBackPressed();
        waitForTop(main, ClosureOrderFragment.class);
        clickText(main, "订单号：SN1002");
        ManagerHtmlFragment page = waitForTop(main, ManagerHtmlFragment.class);
        // For a row opened from this list the detail URL carries type=2, while the scanned-code
        // route further down carries a text type; both use row=0.
        assertEquals(ApiUrl.ORDER_DETAILS_URL + "?orderid=SN1002&type=2&row=0", url(page));
    }

    @Test
    public void aBuyerWithoutOrdersShowsTheEmptyView() {
        MainActivity main = closure(SELLER);
        scan(main, "20002,1");
        waitForTop(main, ClosureOrderFragment.class);
        // The empty view counts only once it is VISIBLE, since it may already exist but be hidden
        // before the answer arrives.
        waitFor(() -> find(main, R.id.cl_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void scannedOrderCodesAreRoutedByFlagForTheSellersOwnShopOnly() {
        MainActivity main = closure(SELLER);
        // With third field 0 the code opens the verification list, and with 2 (next scan) the
        // order detail page; the fourth field 502 gets the toast, not a page.
        scan(main, "SN1001,0,0,501");
        waitForTop(main, VerificationFragment.class);
        main.onBackPressed();
        waitForTop(main, ClosureFragment.class);

        scan(main, "SN1002,0,2,501");
        assertEquals(ApiUrl.ORDER_DETAILS_URL + "?orderid=SN1002&type=饮品&row=0", url(waitForTop(main, ManagerHtmlFragment.class)));
        main.onBackPressed();
        waitForTop(main, ClosureFragment.class);

        scan(main, "SN2001,0,0,502");
        waitForToast("只能查询本商户的核销列表");
        // An empty third field gives the format toast, and a code with one field leaves the scan
        // page on top.
        scan(main, "SN1001,0,,501");
        waitForToast("数据格式异常");
        scan(main, "SN1001");
        assertTrue(top(main) instanceof ClosureFragment);
    }

    @Test
    public void aPassedFaceCheckOpensTheBuyersOrdersAndAFailedOneSaysSo() {
        // Set before the tap so the first check passes; it is switched to FAIL for the second tap.
        System.setProperty("rpverify.result", "PASS");
        MainActivity main = closure(SELLER);
        click(find(main, R.id.tv_testing));
        waitForTop(main, ClosureOrderFragment.class);
        // The page can show before its data arrives, so the test waits for the nickname text
        // itself.
        waitFor(() -> "李四".equals(((TextView) find(main, R.id.tv_nickname)).getText().toString()));
        main.onBackPressed();
        waitForTop(main, ClosureFragment.class);

        System.setProperty("rpverify.result", "FAIL");
        click(find(main, R.id.tv_testing));
        waitForTop(main, PeopleCertificationStatusFragment.class);
        click(find(main, R.id.tv_back));
        waitForTop(main, ClosureFragment.class);
    }

    @Test
    public void aFaceMatchBelowTheRateIsRefused() {
        System.setProperty("rpverify.result", "PASS");
        // The same PASS result for CLOSED_SELLER still gives the refusal toast and keeps the scan
        // page on top.
        MainActivity main = closure(CLOSED_SELLER);
        click(find(main, R.id.tv_testing));
        waitForToast("用户身份识别失败");
        assertTrue(top(main) instanceof ClosureFragment);
    }

    @Test
    public void itemsAreVerifiedOneByOneOrAllAtOnce() {
        MainActivity main = closure(SELLER);
        scan(main, "SN1001,0,0,501");
        VerificationFragment list = waitForTop(main, VerificationFragment.class);
        waitFor(() -> findText(main, "核销码：C2") != null);
        // findText returns the first shown match in view order, so this taps the first row's
        // verify button, and row C2 should remain.
        clickText(main, "核销");
        RecyclerView rows = find(main, R.id.recyclerView);
        // Waits for the server to drop to one pending item before checking the adapter, so the
        // list update is known to follow the server's answer.
        waitFor(() -> server().pendingCavCount("SN1001") == 1);
        waitFor(() -> ((VerificationListAdapter) rows.getAdapter()).getData().size() == 1);
        assertEquals("C2", ((VerificationListAdapter) rows.getAdapter()).getData().get(0).getCav_id());

        click(findText(main, "全部核销"));
        // The confirm dialog is a child of the verification page, found by CircleDialog.TAG;
        // button1 is its positive button.
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag(CircleDialog.TAG);
        click(dialog.requireDialog().findViewById(android.R.id.button1));
        waitFor(() -> server().pendingCavCount("SN1001") == 0);
        waitFor(() -> ((VerificationListAdapter) rows.getAdapter()).getData().isEmpty());
        waitFor(() -> findText(main, "暂无待核销的订单") != null);
    }

    @Test
    public void rowsTappedBeforeTheFirstAnswerAreEachRemovedAndAnOrderWithoutSnHasNothingToVerify() throws Exception {
        MainActivity main = closure(SELLER);
        scan(main, "SN1001,0,0,501");
        waitForTop(main, VerificationFragment.class);
        waitFor(() -> findText(main, "核销码：C2") != null);
        RecyclerView rows = find(main, R.id.recyclerView);
        // the second row is tapped once the first one's answer is on its way, before the list has it
        rows.getChildAt(0).findViewById(R.id.tv_verify).performClick();
        // Polls the server without idling the main looper, so the first row's answer is not yet
        // delivered to the list when the second row is tapped.
        long end = System.currentTimeMillis() + 10_000;
        while (server().pendingCavCount("SN1001") != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        // The adapter still holds both rows here; both must end up removed, with the server count
        // at 0 and the list empty.
        rows.getChildAt(1).findViewById(R.id.tv_verify).performClick();
        waitFor(() -> server().pendingCavCount("SN1001") == 0);
        waitFor(() -> ((VerificationListAdapter) rows.getAdapter()).getData().isEmpty());
        main.onBackPressed();
        waitForTop(main, ClosureFragment.class);

        // An empty order number still opens the verification page but shows a data toast, and
        // verify-all then reports nothing pending.
        scan(main, ",0,0,501");
        VerificationFragment list = waitForTop(main, VerificationFragment.class);
        waitForToast("数据异常");
        click(findText(main, "全部核销"));
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag(CircleDialog.TAG);
        click(dialog.requireDialog().findViewById(android.R.id.button1));
        waitForToast("暂无待核销的订单");
    }
}
