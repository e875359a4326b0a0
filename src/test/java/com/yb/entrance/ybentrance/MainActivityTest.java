package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yb.entrance.ybentrance.activity.OutActivity;
import com.yb.entrance.ybentrance.activity.PutActivity;
import com.yb.entrance.ybentrance.activity.SettingActivity;
import com.yb.entrance.ybentrance.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void openHome() {
        signIn("admin", "123456");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.mrecyclerview);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
    }

    private void tap(int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_rel).performClick();
    }

    @Test
    public void gridShowsFourEntriesInTwoColumnsAndOpensTheirScreens() {
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] labels = {"门卡录入", "开门", "关门", "设置"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_tv);
            assertEquals(labels[i], label.getText().toString());
        }
        Class<?>[] screens = {PutActivity.class, OutActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tap(i + 1);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cardDialogChecksTheNumberAndStoresTheChosenType() {
        tap(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.edit_value);

        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入门店的门禁卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        number.setText("PY00000000");
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("无法找到该门禁卡号", ShadowToast.getTextOfLatestToast());
        assertNull(SpUtils.getcustomer(activity));

        dialog.findViewById(R.id.radio_close).performClick();
        number.setText("PY99916547");
        dialog.findViewById(R.id.btn_commit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("{\"number\":\"PY99916547\",\"type\":2}", new Gson().toJson(SpUtils.getcustomer(activity)));
    }
}
