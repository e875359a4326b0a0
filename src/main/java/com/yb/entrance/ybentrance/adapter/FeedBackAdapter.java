/*
 * Fills each item_feedback row from one feedback bean through BaseQuickAdapter's convert callback.
 * Each row shows the details text, the reply or a placeholder, and the creation time. The time is
 * formatted as yyyy-MM-dd HH:mm:ss from a numeric string, with a null value passed as 0. A tap on
 * the row's detail area hands the bean's id to the OnFeedBackListener, which must be set with
 * setOnFeedBackListener before any such tap.
 */
package com.yb.entrance.ybentrance.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.model.FeedbackModel;
import com.yb.entrance.ybentrance.utils.DateUtils;

import java.util.List;

public class FeedBackAdapter extends BaseQuickAdapter<FeedbackModel.FeedbackData.FeedbackBean, BaseViewHolder> {

    private OnFeedBackListener onFeedBackListener;

    public OnFeedBackListener getOnFeedBackListener() {
        return onFeedBackListener;
    }

    public void setOnFeedBackListener(OnFeedBackListener onFeedBackListener) {
        this.onFeedBackListener = onFeedBackListener;
    }

    public FeedBackAdapter(@Nullable List<FeedbackModel.FeedbackData.FeedbackBean> data) {
        super(R.layout.item_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackModel.FeedbackData.FeedbackBean item) {
        helper.setText(R.id.feedback_feedback, item.getDetails());
        // Both a null and an empty reply fall back to the placeholder text. This way the result
        // view never keeps the reply of a recycled row's previous entry.
        if (item.getReply() != null && item.getReply().length() != 0) {
            helper.setText(R.id.feedback_result, item.getReply());
        } else {
            helper.setText(R.id.feedback_result, "暂无回复");
        }
        //将时间戳转换为正常格式时间
        helper.setText(R.id.feedback_date, DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", (item.getCreated_time() != null) ? Long.parseLong(item.getCreated_time()) : 0));
        helper.getView(R.id.feedback_linlay_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedBackListener.onDetail(item.getId());
            }
        });
    }

    /**
     * Receives the id of the feedback entry whose detail area was tapped.
     */
    public interface OnFeedBackListener {
        void onDetail(String id);
    }
}
