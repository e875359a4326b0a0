package com.yb.entrance.ybentrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.entrance.ybentrance.adapter.MainAdapter;
import com.yb.entrance.ybentrance.model.DeviceModel;
import com.yb.entrance.ybentrance.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainAdapterTest {

    @Test
    public void rowsShowStatusAndReportTheirDevice() {
        Application context = RuntimeEnvironment.getApplication();
        List<DeviceModel.DeviceData> devices = GsonUtil.parseJson("{\"data\":["
                + "{\"id\":\"1\",\"title\":\"东门\",\"address\":\"一号路\",\"status\":\"online\"},"
                + "{\"id\":\"2\",\"title\":\"西门\",\"address\":\"二号路\",\"status\":\"offline\"},"
                + "{\"id\":\"3\",\"title\":\"北门\",\"address\":\"三号路\",\"status\":\"pending\"},"
                + "{\"id\":\"4\",\"title\":\"南门\",\"address\":\"四号路\",\"status\":\"no_heartbeat\"}]}",
                DeviceModel.class).getData();
        final List<String> reported = new ArrayList<>();
        MainAdapter adapter = new MainAdapter(devices);
        adapter.setOnMainListener(new MainAdapter.OnMainListener() {
            @Override
            public void onEntrance(String deviceId, String title) {
                reported.add("entrance " + deviceId + " " + title);
            }

            @Override
            public void onRecord(String deviceId, String title) {
                reported.add("record " + deviceId + " " + title);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);

        String[] texts = {"在线", "离线", "处理中", "无心跳"};
        int[] colors = {R.color.cyand6, R.color.pblack9, R.color.maincolor, R.color.pblack9};
        int[] icons = {R.mipmap.icon_online, R.mipmap.icon_unline, R.mipmap.icon_pending, R.mipmap.icon_unline};
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView status = row.findViewById(R.id.item_main_status);
            assertEquals(texts[i], status.getText().toString());
            assertEquals(context.getColor(colors[i]), status.getCurrentTextColor());
            ImageView icon = row.findViewById(R.id.item_main_statusicon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(devices.get(i).getAddress(), ((TextView) row.findViewById(R.id.item_main_address)).getText().toString());
            assertEquals(devices.get(i).getTitle(), ((TextView) row.findViewById(R.id.item_main_devicename)).getText().toString());
        }
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.item_main_entrance).performClick();
        row.findViewById(R.id.item_main_record).performClick();
        assertEquals("[entrance 2 西门, record 2 西门]", reported.toString());
    }
}
