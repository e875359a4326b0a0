/*
 * Binds error messages to item_message rows through BaseQuickAdapter's convert callback. Each row
 * shows the device name, the code, a prefixed description, the read state, and the creation time
 * formatted as yyyy-MM-dd HH:mm:ss. Tapping the detail area forwards the message's id and device
 * name to the OnMessageListener set via setOnMessageListener, which must be present before a tap.
 */
package com.yb.entrance.ybentrance.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.model.MessageModel;
import com.yb.entrance.ybentrance.utils.DateUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageModel.MessageData.MessageBean, BaseViewHolder> {

    private OnMessageListener onMessageListener;

    public OnMessageListener getOnMessageListener() {
        return onMessageListener;
    }

    public void setOnMessageListener(OnMessageListener onMessageListener) {
        this.onMessageListener = onMessageListener;
    }

    public MessageAdapter(@Nullable List<MessageModel.MessageData.MessageBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel.MessageData.MessageBean item) {
        helper.setText(R.id.message_devicename, item.getDevName());
        helper.setText(R.id.message_code, item.getCode());
        // The description gets a fixed label prefix; through string concatenation, a null msg
        // shows as the text null.
        helper.setText(R.id.message_describe, "错误描述："+item.getMsg());
        // is_view is a numeric string, and a null value counts as 0, meaning unread. Only 0 gives
        // the red unread label and icon, so any other number, for example 1 or 2, is shown as read
        // in grey.
        int viewStatus = (item.getIs_view() != null) ? Integer.parseInt(item.getIs_view()) : 0;
        if (viewStatus == 0) {
            helper.setText(R.id.message_readstatus, "未读");
            helper.setTextColor(R.id.message_readstatus, mContext.getResources().getColor(R.color.red));
            helper.setImageResource(R.id.message_readstatusicon, R.mipmap.icon_unread);
        } else {
            helper.setText(R.id.message_readstatus, "已读");
            helper.setTextColor(R.id.message_readstatus, mContext.getResources().getColor(R.color.pblack9));
            helper.setImageResource(R.id.message_readstatusicon, R.mipmap.icon_unline);
        }
        //将时间戳转换为正常格式时间
        helper.setText(R.id.message_date, DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", (item.getCreated_time() != null) ? Long.parseLong(item.getCreated_time()) : 0));
        helper.getView(R.id.linlay_message_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageListener.onDetail(item.getId(), item.getDevName());
            }
        });
    }

    public interface OnMessageListener {
        void onDetail(String id, String devName);
    }
}
