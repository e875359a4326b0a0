/*
 * Checks the settings screen for a signed-in user, which shows the account. Signing out clears the
 * stored user, restarts at LoginActivity in a fresh task and leaves the stored card in place. A
 * notice list opened afterwards gets the server's refusal.
 */
package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.yb.entrance.ybentrance.activity.LoginActivity;
import com.yb.entrance.ybentrance.activity.MessageActivity;
import com.yb.entrance.ybentrance.activity.SettingActivity;
import com.yb.entrance.ybentrance.model.PutModel;
import com.yb.entrance.ybentrance.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void showsTheAccountAndSignsOut() {
        signIn("zhangsan", "654321");
        // An empty card is stored beforehand, so that its survival of the sign-out can be checked.
        SpUtils.putCard(RuntimeEnvironment.getApplication(), new PutModel());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("账号：zhangsan", ((TextView) activity.findViewById(R.id.setting_account)).getText().toString());

        activity.findViewById(R.id.setting_logout).performClick();
        assertNull(SpUtils.getUserBean(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly: login starts in a new task with the old one cleared, so
        // Back cannot return to signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // the card is kept apart from the user, so signing out keeps it
        assertNotNull(SpUtils.getCard(activity));

        // an old fault notification opens the notices with no user: the server refuses, no crash
        Robolectric.buildActivity(MessageActivity.class).setup();
        // The refusal arrives through a request, so the test waits before reading the toast.
        waitForRequests();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
