/*
 * Checks that a fresh launch with nobody logged in puts LoginFragment on top of MainActivity, and
 * that its phone field, password field and login button are all in the view tree.
 */
package com.galleza.xqsh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galleza.xqsh.ui.activity.MainActivity;
import com.galleza.xqsh.ui.fragment.login.LoginFragment;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void nobodyLoggedInShowsTheLoginForm() {
        MainActivity activity = launch();
        assertTrue(top(activity) instanceof LoginFragment);
        assertNotNull(activity.findViewById(R.id.et_phone));
        assertNotNull(activity.findViewById(R.id.et_password));
        assertNotNull(activity.findViewById(R.id.tv_login));
    }
}
