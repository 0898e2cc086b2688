/*
 * Hosts the app's fragment stack in one container and picks the first screen from whether a stored
 * user exists. It listens on the event bus between onCreate and onDestroy. On event code 10066328
 * it clears the user and both tokens, starts a fresh copy of itself and finishes this one, so the
 * new instance runs the user check again.
 */
package com.galleza.xqsh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galleza.xqsh.R;
import com.galleza.xqsh.app.MyApplication;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;
import com.galleza.xqsh.ui.fragment.MainFragment;
import com.galleza.xqsh.ui.fragment.login.LoginFragment;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SupportActivity {

    /**
     * Starts this activity from any context; the login screen uses it after sign-in, and this
     * activity uses it to restart itself.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration is paired with unregister in onDestroy; without that pairing the bus would
        // keep delivering to, and holding, a destroyed activity.
        EventBusUtil.register(this);
        // 未登录显示登录页，已登录显示主页
        if (MyApplication.getUserInfo() == null) {
            loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
        } else {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        // 身份失效或退出登录：清除用户并回到登录页
        if (event.getCode() == 10066328) {
            MyApplication.setUserInfo(null);
            MyApplication.setAccessToken(null);
            MyApplication.setRefreshToken(null);
            // The new instance is started before this one finishes, so its onCreate checks the
            // now-cleared user and loads the login page as root.
            startActivity(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
