/*
 * Exercises the login screen: submit fills both fields of a fresh LoginActivity and clicks submit.
 * The tests check that a right pair stores the user and opens MainActivity, that an empty or
 * refused pair keeps the form open, and that an already stored user skips the form.
 */
package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.yb.entrance.ybentrance.activity.LoginActivity;
import com.yb.entrance.ybentrance.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity submit(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        return activity;
    }

    @Test
    public void rightPairStoresTheUserAndOpensHome() {
        LoginActivity activity = submit("admin", "123456");
        // The reply comes back asynchronously, so the test waits for the form to finish before
        // reading the stored user.
        waitFor(activity::isFinishing);
        assertEquals("admin", SpUtils.getUserBean(activity).getAccount());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedOrEmptyPairShowsAToastAndStays() {
        LoginActivity activity = submit("admin", "");
        // The empty-field toast is read at once, with no wait, so it appears before any request is
        // made.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        activity = submit("admin", "wrong");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(SpUtils.getUserBean(activity));
    }

    @Test
    public void storedUserSkipsTheForm() {
        // With a user already stored, the activity finishes and starts MainActivity during setup
        // itself.
        signIn("zhangsan", "654321");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
