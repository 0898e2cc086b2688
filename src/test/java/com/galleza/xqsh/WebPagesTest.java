/*
 * Drives the app's web-page fragments under Robolectric and checks both directions of their
 * traffic. Each test logs in as SELLER and opens a page. It then plays the page's side by calling
 * the page's JavaScript bridge by reflection on a worker thread. It checks the URL the WebView
 * loaded and the script the app evaluated back. Pages other than the Me tab are pushed by posting
 * a StartBrotherEvent on the event bus and waiting until that type is on top. Image uploads start
 * from a four-byte temp file handed over as a gallery result and end in the test server; a shadow
 * Geocoder gives address searches one known answer.
 */
package com.galleza.xqsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;

import com.galleza.xqsh.api.ApiUrl;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;
import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.ui.fragment.ActivityManagerHtmlFragment;
import com.galleza.xqsh.ui.fragment.CitySearchFragment;
import com.galleza.xqsh.ui.fragment.JoinInHtmlFragment;
import com.galleza.xqsh.ui.fragment.MainFragment;
import com.galleza.xqsh.ui.fragment.ManagerHtmlFragment;
import com.galleza.xqsh.ui.fragment.me.MeHtmlFragment;
import com.galleza.xqsh.ui.fragment.me.WithdrawalFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Registers PlaceGeocoder, so any Geocoder the app creates in these tests answers through the
 * method below and place searches have a known result.
 */
@Config(shadows = WebPagesTest.PlaceGeocoder.class)
public class WebPagesTest extends AppTest {

    /** The platform's geocoder under Robolectric, answering one known place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Ignores max and always returns one address: the district prefix followed by the searched
         * name. For example, "天安门" gives "北京市东城区天安门" at 116.39, 39.9, which is exactly what the
         * address-search test expects in the list row and in the script.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市东城区" + name);
            address.setLongitude(116.39);
            address.setLatitude(39.9);
            return Collections.singletonList(address);
        }
    }

    /**
     * Every page here keeps its WebView under R.id.webView. requireView throws if the fragment has
     * no view yet, so call this only once the page is shown.
     */
    static WebView web(Fragment page) {
        return page.requireView().findViewById(R.id.webView);
    }

    /**
     * The last script the app passed to evaluateJavascript on that WebView, as recorded by the
     * shadow. It is null until one is evaluated, which is why the waits below check for null
     * before startsWith.
     */
    private static String js(Fragment page) {
        return shadowOf(web(page)).getLastEvaluatedJavascript();
    }

    /** Calls the page's bridge as the page does: android.method(args), on the bridge's own thread. */
    static Object call(Fragment page, String method, Object... args) throws Exception {
        // The bridge is the object the page registered under the name "android". Methods are
        // matched by name and argument count only, so the first declared method with that name and
        // count is the one called.
        Object bridge = shadowOf(web(page)).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // Lets the call reach a bridge whose class or method is not public.
                m.setAccessible(true);
                // The lambda can only capture effectively final locals, so one-element arrays
                // carry the result and the error back out of the thread.
                Object[] result = new Object[1];
                Exception[] error = new Exception[1];
                // A WebView invokes bridge methods off the main thread. Calling from a plain
                // thread keeps bridge code that touches views honest: it has to post to the main
                // looper, and that posted work only runs in idle() below.
                Thread thread = new Thread(() -> {
                    try {
                        result[0] = m.invoke(bridge, args);
                    } catch (Exception e) {
                        error[0] = e;
                    }
                });
                thread.start();
                // Waits for the bridge method itself to return before any work it posted is run.
                thread.join();
                if (error[0] != null) {
                    // invoke wraps what the bridge threw in an InvocationTargetException, which is
                    // rethrown as it stands.
                    throw error[0];
                }
                // Lets queued main-thread work, such as fragment transactions the bridge posted,
                // run before the caller asserts.
                idle();
                return result[0];
            }
        }
        // No bridge method has this name with this many parameters.
        throw new AssertionError("no bridge method " + method);
    }

    /**
     * Waits for the main screen and for the seller-fine figures loaded after login, then taps the
     * "我的" tab and waits until the Me page is visible. Waiting for the figures first matters
     * because the page's URL is built from them: the first test expects money=12.5 in it.
     */
    static MeHtmlFragment openMe(MainActivity main) {
        waitForTop(main, MainFragment.class);
        waitFor(() -> MyApplication.getSellerFineModel() != null);
        clickText(main, "我的");
        // The Me page is a tab inside MainFragment, so it is looked up in the top fragment's child
        // manager rather than on the activity's stack.
        MeHtmlFragment me = (MeHtmlFragment) com.blankj.utilcode.util.FragmentUtils.findFragment(
                top(main).getChildFragmentManager(), MeHtmlFragment.class);
        waitFor(me::isSupportVisible);
        return me;
    }

    /**
     * Posts the page, wrapped in a StartBrotherEvent, on the event bus, then returns the fragment
     * of the given type once it is on top. The cast means only fragments implementing
     * ISupportFragment can be opened this way.
     */
    private static <T extends Fragment> T open(MainActivity main, Fragment page, Class<T> type) {
        EventBusUtil.sendEvent(new Event<>(1118481, new com.galleza.xqsh.eventbus.StartBrotherEvent(
                (me.yokeyword.fragmentation.ISupportFragment) page)));
        return waitForTop(main, type);
    }

    /** What the gallery hands back: one picked image. */
    private static Intent picked() throws Exception {
        // Four known bytes, so the upload test can compare them with what the server stored.
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/jpeg");
        // Packs the one media entry into a result Intent in PictureSelector's format; the app
        // reads that Intent in onActivityResult.
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    @Test
    public void mePageLoadsItsUrlAndAnswersItsBridge() throws Exception {
        MainActivity main = login(SELLER);
        MeHtmlFragment me = openMe(main);
        // The URL carries the seller's fine (12.5) and a phone number with its middle four digits
        // masked.
        assertEquals(ApiUrl.ME_URL + "?isForst=0&money=12.5&phone=138****0001", shadowOf(web(me)).getLastLoadedUrl());
        // Bridge answers are JSON strings. contains is used, so field order and other fields don't
        // matter.
        assertTrue(((String) call(me, "getUserInfo")).contains("\"uid\":\"10001\""));
        assertTrue(((String) call(me, "getSellerFine")).contains("\"money\":12.5"));
        assertEquals("1.0.0", call(me, "getVersionName"));

        call(me, "callPhone", "10086");
        // callPhone only opens the dialer with the number filled in (ACTION_DIAL); it does not
        // place the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        String refresh = MyApplication.getUserInfo().getRefresh_token();
        call(me, "refreshToken", refresh);
        // The app answers the page's refresh asynchronously, by evaluating Tools._uploadCallback
        // with JSON that begins with the new access_token.
        waitFor(() -> js(me) != null && js(me).startsWith("Tools._uploadCallback('{\"access_token\""));
        // the app's own calls still pass after the page's refresh: Home reloads and nobody is logged out
        MyApplication.setSellerFineModel(null);
        call(me, "goHome");
        waitFor(() -> MyApplication.getSellerFineModel() != null);
        // The page's refresh did not replace the refresh token MyApplication holds for the app's
        // own calls.
        assertEquals(refresh, MyApplication.getUserInfo().getRefresh_token());

        call(me, "withdrawal");
        waitForTop(main, WithdrawalFragment.class);
    }

    @Test
    public void mePageUrlWithoutASellerFineAndItsErrorView() {
        MainActivity main = login(SELLER);
        MeHtmlFragment me = openMe(main);
        MyApplication.setSellerFineModel(null);
        // With the figures cleared, the URL loaded after this event falls back to money=0.0 and an
        // empty phone, as the next assertion shows.
        EventBusUtil.sendEvent(new Event<>(161061270));
        idle();
        assertEquals(ApiUrl.ME_URL + "?isForst=0&money=0.0&phone=", shadowOf(web(me)).getLastLoadedUrl());

        // A page title of "404 Not Found" makes the page show its error view with the "重新加载" retry
        // button.
        shadowOf(web(me)).getWebChromeClient().onReceivedTitle(web(me), "404 Not Found");
        // Overwrites the recorded URL first, so the next assertion proves the retry loaded the Me
        // URL again and is not just reading the old record.
        web(me).loadUrl("about:blank");
        clickText(main, "重新加载");
        assertEquals(ApiUrl.ME_URL + "?isForst=0&money=0.0&phone=", shadowOf(web(me)).getLastLoadedUrl());

        // On the main screen, a first back press does not leave; it only shows the
        // press-again-to-exit toast.
        main.onBackPressed();
        waitForToast("再按一次退出");
    }

    @Test
    public void managerPageGoesBackHomeAndLogsOut() throws Exception {
        MainActivity main = login(SELLER);
        waitForTop(main, MainFragment.class);
        ManagerHtmlFragment page = open(main, ManagerHtmlFragment.newInstance(ApiUrl.COMMENT_URL), ManagerHtmlFragment.class);
        assertEquals(ApiUrl.COMMENT_URL, shadowOf(web(page)).getLastLoadedUrl());
        // A page opened without extras hands the bridge the string "null", not a JSON object.
        assertEquals("null", call(page, "getExtras"));

        // While the WebView has history, goback steps back in it once instead of closing the page;
        // with no history the same call pops the page back to MainFragment.
        shadowOf(web(page)).setCanGoBack(true);
        call(page, "goback");
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        shadowOf(web(page)).setCanGoBack(false);
        call(page, "goback");
        waitForTop(main, MainFragment.class);

        // Opened again because the previous goback popped the page off the stack.
        page = open(main, ManagerHtmlFragment.newInstance(ApiUrl.COMMENT_URL), ManagerHtmlFragment.class);
        call(page, "goHome");
        waitForTop(main, MainFragment.class);

        page = open(main, ManagerHtmlFragment.newInstance(ApiUrl.COMMENT_URL), ManagerHtmlFragment.class);
        // loginOut clears the stored user and finishes the activity.
        call(page, "loginOut");
        waitFor(() -> MyApplication.getUserInfo() == null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPickedPhotoIsUploadedAndHandedToThePage() throws Exception {
        MainActivity main = login(SELLER);
        MeHtmlFragment me = openMe(main);
        call(me, "showPictureSelector");
        // showPictureSelector starts the gallery activity for a result; its request code is
        // carried in gallery and sent back with the picked image.
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", gallery.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, picked());
        waitFor(() -> js(me) != null && js(me).startsWith("javascript:changeFace('"));
        // Strips the changeFace('…') wrapper to leave the uploaded file's URL, whose last path
        // segment is the name the server stored it under.
        String url = js(me).replaceAll("^javascript:changeFace\\('(.*)'\\)$", "$1");
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertTrue(url.startsWith(server().url()));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server().uploadedFile(name));
    }

    @Test
    public void eachPagesRequestCodeGivesTheImagesPlaceInThePage() throws Exception {
        MainActivity main = login(SELLER);
        MeHtmlFragment me = openMe(main);
        // Rows are {page, request code, expected script}, with the uploaded URL written as 'URL'.
        // The code alone does not decide the target: 116 gives uploadImg('URL') on the Me page but
        // uploadImg('URL','detail') on the manager page.
        Object[][] cases = {
                {me, 109, "uploadImg('URL','addPortalImg')"}, {me, 110, "uploadImg('URL','addEnvironmentImg')"},
                {me, 113, "uploadImg('URL','addUpload3')"}, {me, 322, "uploadImg('URL','feedbackImg')"},
                {me, 114, "uploadImg('URL','addUpload4')"}, {me, 116, "uploadImg('URL')"},
                {me, 188, "uploadImg('URL')"}, {me, 222, "changeBackground('URL')"},
        };
        check(cases);
        ManagerHtmlFragment manager = open(main, ManagerHtmlFragment.newInstance(ApiUrl.COMMODITY_URL), ManagerHtmlFragment.class);
        check(new Object[][]{
                {manager, 115, "uploadImg('URL','banner')"}, {manager, 116, "uploadImg('URL','detail')"},
                {manager, 121, "uploadImg('URL','drink')"}, {manager, 117, "uploadImg('URL','cover')"},
        });
        ActivityManagerHtmlFragment active = open(main, ActivityManagerHtmlFragment.newInstance(ApiUrl.ACTIVE_MANAGE_URL), ActivityManagerHtmlFragment.class);
        check(new Object[][]{
                {active, 118, "uploadImg('URL','addActiveMain')"}, {active, 119, "uploadImg('URL','addActiveDetail')"},
                {active, 120, "uploadImg('URL','addActiveCover')"},
        });
        JoinInHtmlFragment join = open(main, JoinInHtmlFragment.newInstance(ApiUrl.JOIN_URL), JoinInHtmlFragment.class);
        // The join page's bridge answers getUserInfo too, with the same uid as the Me page.
        assertTrue(((String) call(join, "getUserInfo")).contains("\"uid\":\"10001\""));
        check(new Object[][]{
                {join, 109, "uploadImg('URL','addPortalImg')"}, {join, 112, "uploadImg('URL','addUpload2')"},
                {join, 114, "uploadImg('URL','addUpload4')"},
        });
    }

    @Test
    public void eachPageKeepsItsBridgeAfterRecreationAndOpensOtherSitesOutside() throws Exception {
        MainActivity main = login(SELLER);
        openMe(main);
        open(main, ManagerHtmlFragment.newInstance(ApiUrl.COMMENT_URL), ManagerHtmlFragment.class);
        open(main, ActivityManagerHtmlFragment.newInstance(ApiUrl.ACTIVE_MANAGE_URL), ActivityManagerHtmlFragment.class);
        open(main, JoinInHtmlFragment.newInstance(ApiUrl.JOIN_URL), JoinInHtmlFragment.class);
        // Recreating the activity rebuilds every fragment on the stack, so each bridge and
        // WebViewClient checked below belongs to a restored page, not one from the first launch.
        MainActivity again = recreate(main);
        FragmentManager stack = again.getSupportFragmentManager();
        // The Me page is again looked up inside MainFragment's child manager; the other three are
        // on the activity's own stack.
        Fragment[] pages = {
                FragmentUtils.findFragment(FragmentUtils.findFragment(stack, MainFragment.class).getChildFragmentManager(), MeHtmlFragment.class),
                FragmentUtils.findFragment(stack, ManagerHtmlFragment.class),
                FragmentUtils.findFragment(stack, ActivityManagerHtmlFragment.class),
                FragmentUtils.findFragment(stack, JoinInHtmlFragment.class),
        };
        for (Fragment page : pages) {
            String name = page.getClass().getSimpleName();
            assertTrue(name, ((String) call(page, "getUserInfo")).contains("\"uid\":\"10001\""));
            WebViewClient client = shadowOf(web(page)).getWebViewClient();
            // The app's own pages stay in the WebView: false means the client lets the load go
            // ahead.
            assertFalse(name, client.shouldOverrideUrlLoading(web(page), ApiUrl.NEWS_URL));
            // another site never gets the bridge: the system opens it
            assertTrue(name, client.shouldOverrideUrlLoading(web(page), "https://elsewhere.example/page"));
            // The outside link went to the system as an ACTION_VIEW intent carrying the same URL.
            Intent view = shadowOf(again).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_VIEW, view.getAction());
            assertEquals(name, "https://elsewhere.example/page", view.getDataString());
        }
    }

    @Test
    public void aPageClosedWhileItsRequestsRunLetsTheAnswersGo() throws Exception {
        MainActivity main = login(SELLER);
        waitForTop(main, MainFragment.class);
        // what would end the app on a device: an error thrown where an answer is handed on
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver land in this list instead of going to the default handling.
        // They are reset to null in finally so later tests get the default again.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Rows are {page, request code}: 121 is the manager page's drink image and 109 the
            // join page's portal image, both taken from the mapping test above.
            Object[][] cases = {{ManagerHtmlFragment.newInstance(ApiUrl.COMMODITY_URL), 121}, {JoinInHtmlFragment.newInstance(ApiUrl.JOIN_URL), 109}};
            for (Object[] c : cases) {
                Fragment page = (Fragment) c[0];
                open(main, page, page.getClass());
                // Counting before the round lets the wait below see this page's upload and not one
                // from an earlier round.
                int uploads = server().uploadedNames().size();
                // Clearing the log means the log line matched below comes from this round.
                ShadowLog.clear();
                // the server answers only once the page is closed
                synchronized (server()) {
                    // Two requests start from the page: a token refresh through the bridge and an
                    // image upload through the gallery result.
                    call(page, "refreshToken", MyApplication.getUserInfo().getRefresh_token());
                    page.onActivityResult((Integer) c[1], Activity.RESULT_OK, picked());
                    main.onBackPressed();
                    // The page is both removed and without a view before the server is released,
                    // so the answers reach a page whose view is gone.
                    waitFor(() -> !page.isAdded() && page.getView() == null);
                }
                // the upload's answer has come once the page's observer logs it
                waitFor(() -> server().uploadedNames().size() > uploads
                        && ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("url:" + server().url())));
            }
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // No request answer that reached a closed page raised an error.
        assertEquals(new ArrayList<>(), crashes);
    }

    private static void check(Object[][] cases) throws Exception {
        for (Object[] c : cases) {
            Fragment page = (Fragment) c[0];
            shadowOf(web(page)).getLastEvaluatedJavascript();
            // Sets a marker script, so the wait below ends only when the app evaluates a new one
            // after the gallery result.
            web(page).evaluateJavascript("none", null);
            page.onActivityResult((Integer) c[1], Activity.RESULT_OK, picked());
            waitFor(() -> !"none".equals(js(page)));
            String expected = "javascript:" + c[2];
            // Replaces any quoted server file URL with 'URL'. For example,
            // "javascript:uploadImg('<server url>files/a.jpg','banner')" becomes
            // "javascript:uploadImg('URL','banner')". Pattern.quote makes the URL's dots and
            // colons literal, and the server URL must end with a slash for "files/" to follow it
            // directly.
            String actual = js(page).replaceAll("'" + java.util.regex.Pattern.quote(server().url()) + "files/[^']*'", "'URL'");
            assertEquals(page.getClass().getSimpleName() + " " + c[1], expected, actual);
        }
    }

    /** Taps the first place found. */
    private static void pick(MainActivity main) {
        ListView places = find(main, R.id.listView);
        // Clicks row 0 through the ListView, so the app's item-click listener gets the same
        // position and view as a real tap.
        places.performItemClick(places.getChildAt(0), 0, 0);
        idle();
    }

    @Test
    public void addressSearchReturnsThePlaceToThePage() throws Exception {
        MainActivity main = login(SELLER);
        waitForTop(main, MainFragment.class);
        ActivityManagerHtmlFragment page = open(main, ActivityManagerHtmlFragment.newInstance(ApiUrl.ACTIVE_MANAGE_URL), ActivityManagerHtmlFragment.class);
        call(page, "searchCityAddress");
        waitForTop(main, CitySearchFragment.class);
        click(find(main, R.id.tv_search));
        // A search with an empty field shows this prompt and does not query the geocoder.
        waitForToast("请输入要搜索的地址");
        type(main, R.id.et_search, "天安门");
        click(find(main, R.id.tv_search));
        // Each row shows the address line, then a newline, then "longitude,latitude" from
        // PlaceGeocoder.
        waitFor(() -> findText(main, "北京市东城区天安门\n116.39,39.9") != null);
        pick(main);
        waitForTop(main, ActivityManagerHtmlFragment.class);
        // The address reaches the page in double quotes and each coordinate as a single-quoted
        // string.
        waitFor(() -> "javascript:handleAndroidAddress(\"北京市东城区天安门\",'116.39','39.9')".equals(js(page)));

        // the Me page gets it through the main screen
        main.onBackPressed();
        // The back press above popped the activity-manager page, so the main screen is on top
        // again when the Me tab is opened.
        MeHtmlFragment me = openMe(main);
        call(me, "searchCityAddress");
        waitForTop(main, CitySearchFragment.class);
        type(main, R.id.et_search, "故宫");
        click(find(main, R.id.tv_search));
        waitFor(() -> findText(main, "北京市东城区故宫\n116.39,39.9") != null);
        pick(main);
        waitFor(() -> "javascript:handleAndroidAddress(\"北京市东城区故宫\",'116.39','39.9')".equals(js(me)));
    }
}
