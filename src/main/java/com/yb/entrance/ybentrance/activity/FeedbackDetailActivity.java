/*
 * Shows one feedback entry: the device name from the intent, the feedback text, the reply and the
 * two timestamps. initView reads the intent extras, and initData runs loadData, which posts the
 * entry id and token to feedback:info. On recode 1 the response fills the text views, and any
 * other code shows the server message as a toast. startFeedbackDetailActivity builds the intent
 * with the extras that initView expects.
 */
package com.yb.entrance.ybentrance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.base.BaseActivity;
import com.yb.entrance.ybentrance.model.BaseModel;
import com.yb.entrance.ybentrance.model.FeedbackDetailModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.DateUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.LoadDialog;
import com.yb.entrance.ybentrance.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackDetailActivity extends BaseActivity  {

    @BindView(R.id.topbar_back)
    ImageView topbarBack;
    @BindView(R.id.detail_devicename)
    TextView detailDevicename;
    @BindView(R.id.detail_feedback)
    TextView detailFeedback;
    @BindView(R.id.detail_feedbackdate)
    TextView detailFeedbackdate;
    @BindView(R.id.detail_result)
    TextView detailResult;
    @BindView(R.id.detail_resultdate)
    TextView detailResultdate;
    private String id;
    private String device;

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void initView() {
        // id is the feedback entry's id passed by the list screen, not a device id.
        id = getIntent().getStringExtra("id");
        device = getIntent().getStringExtra("device");
        detailDevicename.setText(device);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {


        Map<String, Object> params = new HashMap<>();
        params.put("token", SpUtils.getToken(mContext));
        // Only the token and the entry id are sent; the detail request uses no paging or filters.
        params.put("id", id);

        ApiUtils.getInstance().postJson("feedback:info", params, new StringCallback() {
            // A dialog per request, opened in onStart and closed on both error and success.
            final LoadDialog loadDialog = new LoadDialog();

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.showProgressDialog(mContext, "请稍后....");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("TAG", String.valueOf(response.body()));
                loadDialog.closeProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                loadDialog.closeProgressDialog();
                Log.e("getListTAG", response.body());
                BaseModel baseModel = GsonUtil.parseJson(response.body(), BaseModel.class);
                // Parses the body twice: first the common envelope to check recode, then the full
                // detail model only on success.
                if (baseModel.getRecode() == 1) {
                    FeedbackDetailModel feedbackDetailModel = GsonUtil.parseJson(response.body(), FeedbackDetailModel.class);
                    if (feedbackDetailModel != null) {
                        detailFeedback.setText(feedbackDetailModel.getData().getDetails());
                        // A null reply shows a fixed no-reply text instead of an empty field.
                        if (feedbackDetailModel.getData().getReply() == null) {
                            detailResult.setText("暂无回复");
                        } else {
                            detailResult.setText(feedbackDetailModel.getData().getReply());
                        }
                        // The times arrive as numeric strings: a missing value becomes 0, and a
                        // non-numeric one makes Long.parseLong throw NumberFormatException.
                        long created_time = feedbackDetailModel.getData().getCreated_time() != null ? Long.parseLong(feedbackDetailModel.getData().getCreated_time()) : 0;
                        detailFeedbackdate.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", created_time));
                        // The update time is shown as the reply time, with the same null-to-0
                        // rule.
                        long updated_time = feedbackDetailModel.getData().getUpdated_time() != null ? Long.parseLong(feedbackDetailModel.getData().getUpdated_time()) : 0;
                        detailResultdate.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", updated_time));
                    }
                } else {
                    showToast(baseModel.getMsg());
                }
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackDetailActivity.this.finish();
            }
        });
    }

    /**
     * id must be the feedback entry id, and device is shown only as a label; CLEAR_TOP reuses an
     * instance already on the back stack.
     */
    public static void startFeedbackDetailActivity(Context mContext, String id,String device) {
        Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", id);
        intent.putExtra("device", device);
        mContext.startActivity(intent);
    }

}
