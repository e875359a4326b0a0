/*
 * Runs UpdateManager.checkUpdate against the server's version record. A newer version brings a
 * dialog with its number and notes, whose positive button opens the download link. A matching
 * version shows no dialog.
 */
package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.yb.entrance.ybentrance.update.UpdateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateManagerTest extends AppTestBase {

    @Test
    public void newerVersionOffersItsDownload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateManager(activity).checkUpdate();
        // The check answers asynchronously, so the test waits for the dialog to appear.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        assertEquals("修复开门失败的问题", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://download.example/ybentrance-1.1.apk", view.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() {
        // The test treats a served versionCode of 1 as the installed version.
        server.data().getAsJsonObject("version").addProperty("versionCode", 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateManager(activity).checkUpdate();
        // An absent dialog cannot be waited for, so the test waits for the request to finish
        // instead.
        waitForRequests();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
