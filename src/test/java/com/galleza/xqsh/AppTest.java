package com.galleza.xqsh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * What the app's tests share: the stand-in server, starting MainActivity as the launcher does,
 * taps, typing, waiting for the main looper and reading toasts.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected static final String SELLER = "13800000001";
    protected static final String CLOSED_SELLER = "13800000002";
    protected static final String PASSWORD = "abc123";

    protected static StandInServer server() {
        return AppTestRunner.server();
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void nobodyLoggedIn() {
        MyApplication.setUserInfo(null);
        MyApplication.setAccessToken(null);
        MyApplication.setRefreshToken(null);
        MyApplication.setSellerFineModel(null);
    }

    /** Closes the activities of the test, so that nothing of them hears the next test's events. */
    @After
    public void closeActivities() {
        close(false);
        started.clear();
    }

    /** Destroys the activities of the test (only those that finished, as the system would). */
    private static void close(boolean finishedOnly) {
        for (ActivityController<?> controller : started) {
            Activity activity = controller.get();
            if (!activity.isDestroyed() && (activity.isFinishing() || !finishedOnly)) {
                controller.pause().stop().destroy();
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        close(true);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Starts MainActivity as the launcher does. */
    protected static MainActivity launch() {
        return start(MainActivity.class, null);
    }

    /** Logs in through the login screen and returns the main screen that opens. */
    protected static MainActivity login(String mobile) {
        return login(launch(), mobile);
    }

    /** Logs in on the given login screen. */
    protected static MainActivity login(MainActivity activity, String mobile) {
        type(activity, R.id.et_phone, mobile);
        type(activity, R.id.et_password, PASSWORD);
        click(find(activity, R.id.tv_login));
        waitFor(() -> MyApplication.getUserInfo() != null);
        return next(activity);
    }

    /** The MainActivity that the given activity started (login, logout, register). */
    protected static MainActivity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(MainActivity.class, intent);
    }

    /** A view of the page on top (hidden pages below keep their views). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(FragmentActivity activity, int id) {
        Fragment top = top(activity);
        View view = top == null ? null : top.requireView().findViewById(id);
        return (T) (view != null ? view : activity.findViewById(id));
    }

    protected static void type(FragmentActivity activity, int id, String text) {
        ((TextView) find(activity, id)).setText(text);
        idle();
    }

    /** Taps a view once a second has passed, as a person would (repeat taps are dropped). */
    protected static void click(View view) {
        assertNotNull("no such view", view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        idle();
    }

    /** The shown TextView with that text in the page on top (or anywhere in the window). */
    protected static TextView findText(FragmentActivity activity, String text) {
        Fragment top = top(activity);
        TextView view = findText(top != null ? top.requireView() : activity.getWindow().getDecorView(), text);
        return view != null ? view : findText(activity.getWindow().getDecorView(), text);
    }

    protected static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the row or tab that holds it. */
    protected static void clickText(FragmentActivity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View view = findText(activity, text);
        assertNotNull("no text " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Recreates the activity (as a rotation does) and returns the new one. */
    protected static MainActivity recreate(MainActivity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                MainActivity recreated = (MainActivity) controller.recreate().get();
                idle();
                return recreated;
            }
        }
        throw new AssertionError("not started by the test");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // a frame's time, so that changed lists are laid out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + toast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The fragment on top of the activity's stack. */
    protected static Fragment top(FragmentActivity activity) {
        idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden() && fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T waitForTop(FragmentActivity activity, Class<T> type) {
        waitFor(() -> type.isInstance(top(activity)));
        return (T) top(activity);
    }
}
