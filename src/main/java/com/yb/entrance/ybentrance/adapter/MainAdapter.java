/*
 * Binds device records to item_main rows through BaseQuickAdapter's convert callback. Each row
 * shows the address, the title, a status label with its own colour and icon, and a cover image
 * loaded with Glide. Two tap targets per row, the entrance area and the record area, forward the
 * device's id and title to the OnMainListener. That listener must be set with setOnMainListener
 * before either area is tapped.
 */
package com.yb.entrance.ybentrance.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.model.DeviceModel;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<DeviceModel.DeviceData, BaseViewHolder> {
    private OnMainListener onMainListener;

    public OnMainListener getOnMainListener() {
        return onMainListener;
    }

    public void setOnMainListener(OnMainListener onMainListener) {
        this.onMainListener = onMainListener;
    }

    public MainAdapter(@Nullable List<DeviceModel.DeviceData> data) {
        super(R.layout.item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceModel.DeviceData item) {
        helper.setText(R.id.item_main_address, item.getAddress());
        helper.setText(R.id.item_main_devicename, item.getTitle());
        // Starts empty, so a null status, or any value other than the four handled below, leaves
        // the status text blank. In that case the colour and icon are not touched and keep
        // whatever the view last held.
        String status="";
        if (item.getStatus() != null) {
            // Matching is exact and case-sensitive. offline and no_heartbeat share the grey colour
            // and the offline icon and differ only in their label.
            if (item.getStatus().equals("online")) {
                helper.setTextColor(R.id.item_main_status, mContext.getResources().getColor(R.color.cyand6));
                helper.setImageResource(R.id.item_main_statusicon, R.mipmap.icon_online);
                status="在线";
            } else if (item.getStatus().equals("offline")) {
                helper.setTextColor(R.id.item_main_status, mContext.getResources().getColor(R.color.pblack9));
                helper.setImageResource(R.id.item_main_statusicon, R.mipmap.icon_unline);
                status="离线";
            } else if (item.getStatus().equals("pending")) {
                helper.setTextColor(R.id.item_main_status, mContext.getResources().getColor(R.color.maincolor));
                helper.setImageResource(R.id.item_main_statusicon, R.mipmap.icon_pending);
                status="处理中";
            } else if (item.getStatus().equals("no_heartbeat")) {
                helper.setTextColor(R.id.item_main_status, mContext.getResources().getColor(R.color.pblack9));
                helper.setImageResource(R.id.item_main_statusicon, R.mipmap.icon_unline);
                status="无心跳";
            }
        }
        helper.setText(R.id.item_main_status, status);
        ImageView imageView = helper.getView(R.id.item_main_devicepic);
        //加载图片
        Glide.with(mContext).load(item.getCover()).into(imageView);
        // Listeners are set anew on every bind, so a recycled row always reports the device it
        // currently shows.
        helper.getView(R.id.item_main_entrance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainListener.onEntrance(item.getId(),item.getTitle());
            }
        });

        helper.getView(R.id.item_main_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainListener.onRecord(item.getId(), item.getTitle());
            }
        });

    }

    /**
     * Both callbacks get the tapped row's device id and title: onEntrance from the
     * item_main_entrance view, onRecord from item_main_record.
     */
    public interface OnMainListener {
        void onEntrance(String deviceId, String title);

        void onRecord(String deviceId, String title);
    }
}
