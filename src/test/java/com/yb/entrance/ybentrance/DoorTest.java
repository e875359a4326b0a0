/*
 * Tests the door screens end to end against the server from AppTestBase. Before each test a user
 * is signed in. In the first test a card is entered through the home grid's dialog, and the open
 * and close screens must change the first card's door state on the server and show its message.
 * The second test checks that without a card the close button only toasts and the door state stays
 * the same.
 */
package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.yb.entrance.ybentrance.activity.OutActivity;
import com.yb.entrance.ybentrance.activity.PutActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DoorTest extends AppTestBase {

    @Before
    public void signInFirst() {
        signIn("admin", "123456");
    }

    /**
     * Reads the door state the server keeps for its first card. waitFor polls this as answers
     * arrive.
     */
    private String door() {
        return server.data().getAsJsonArray("cards").get(0).getAsJsonObject().get("door").getAsString();
    }

    private static String toastText() {
        // The success toast is BaseActivity's custom view, with the icon at child 0 and the text
        // at child 1. Its text is therefore read from the second child.
        TextView text = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1);
        return text.getText().toString();
    }

    private void enterCard() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.mrecyclerview);
        // Laying the grid out at 480 by 800 ensures position 0 has a view holder to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_value)).setText("PY99916547");
        // Committing the dialog stores the card that the door screens read in initData.
        dialog.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void openAndCloseChangeTheDoorWithTheEnteredCard() {
        enterCard();
        // The door screen is built only after the card is entered, since it reads the card once on
        // creation.
        PutActivity put = Robolectric.buildActivity(PutActivity.class).setup().get();
        put.findViewById(R.id.put_submit).performClick();
        waitFor(() -> door().equals("open"));
        waitFor(() -> "门已打开".equals(toastText()));

        OutActivity out = Robolectric.buildActivity(OutActivity.class).setup().get();
        assertEquals("关门", ((TextView) out.findViewById(R.id.put_submit)).getText().toString());
        out.findViewById(R.id.put_submit).performClick();
        waitFor(() -> door().equals("closed"));
        waitFor(() -> "门已关闭".equals(toastText()));
    }

    @Test
    public void noCardShowsAToastAndSendsNothing() {
        // The door starts open, so a close request, if one were sent, would show up as a change to
        // closed.
        server.data().getAsJsonArray("cards").get(0).getAsJsonObject().addProperty("door", "open");
        OutActivity out = Robolectric.buildActivity(OutActivity.class).setup().get();
        out.findViewById(R.id.put_submit).performClick();
        assertEquals("请先录入门卡", ShadowToast.getTextOfLatestToast());
        // Waiting for in-flight calls before the last check gives any request time to land. An
        // unchanged door then shows that none was sent.
        waitForRequests();
        assertEquals("open", door());
    }
}
