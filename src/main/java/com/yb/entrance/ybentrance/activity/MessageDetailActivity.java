/*
 * Shows one notice's details: the device name from the launching intent, then the code,
 * description, error text and creation time from the Notice:info endpoint. initView reads the "id"
 * and "device" extras into fields, and loadData, called from initData, sends that id with the
 * stored token, so id must be read first. The reply fills the text views only when recode is 1;
 * otherwise the server's msg appears as a toast.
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
import com.yb.entrance.ybentrance.model.MessageDetailModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.DateUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.LoadDialog;
import com.yb.entrance.ybentrance.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.topbar_back)
    ImageView topbarBack;
    @BindView(R.id.message_detail_devicename)
    TextView messageDetailDevicename;
    @BindView(R.id.message_detail_code)
    TextView messageDetailCode;
    @BindView(R.id.message_detail_describe)
    TextView messageDetailDescribe;
    @BindView(R.id.message_detail_info)
    TextView messageDetailInfo;
    @BindView(R.id.message_detail_date)
    TextView messageDetailDate;
    /**
     * The notice id from the intent, sent as "id"; a missing extra puts null into the request
     * params.
     */
    private String id;
    private String device;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        // Both extras come from startMessageDetailActivity; the device name is shown right away,
        // without waiting for the reply.
        id = getIntent().getStringExtra("id");
        device = getIntent().getStringExtra("device");
        messageDetailDevicename.setText(device);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", SpUtils.getToken(mContext));
        params.put("id", id);
        // The dialog's life follows this request: it opens in onStart and closes on error or on
        // success.
        ApiUtils.getInstance().postJson("Notice:info", params, new StringCallback() {
            final LoadDialog loadDialog = new LoadDialog();

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                //开始网络请求
                loadDialog.showProgressDialog(mContext, "请稍后....");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("TAG", String.valueOf(response.body()));
                //请求异常
                loadDialog.closeProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                //请求成功
                //关闭弹窗
                loadDialog.closeProgressDialog();
                Log.e("NoticeinfoTAG", response.body());
                //对返回值进行接收
                //判断是否请求成功
                BaseModel baseModel = GsonUtil.parseJson(response.body(), BaseModel.class);
                if (baseModel.getRecode() == 1) {
                    MessageDetailModel messageDetailModel = GsonUtil.parseJson(response.body(), MessageDetailModel.class);
                    if (messageDetailModel != null) {
                        // A null error_msg shows 无 after the label instead of the text null.
                        if (messageDetailModel.getData().getError_msg() == null) {
                            messageDetailInfo.setText("错误信息：无");
                        } else {
                            messageDetailInfo.setText("错误信息：" + messageDetailModel.getData().getError_msg());
                        }
                        messageDetailCode.setText(messageDetailModel.getData().getCode());
                        messageDetailDescribe.setText("错误描述：" + messageDetailModel.getData().getMsg());
                        // createdTime stays 0 when the reply has no created_time, so formatDate
                        // then gets 0; a value that is not numeric makes Long.parseLong throw
                        // NumberFormatException.
                        long createdTime = 0;
                        if (messageDetailModel.getData().getCreated_time() != null) {
                            createdTime = Long.parseLong(messageDetailModel.getData().getCreated_time());
                        }
                        messageDetailDate.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", createdTime));
                    }
                } else {
                    showToast(baseModel.getMsg());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called from MessageActivity.onDetail; both values travel as string extras.
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing detail page in the task.
     */
    public static void startMessageDetailActivity(Context mContext, String id, String device) {
        Intent i = new Intent(mContext, MessageDetailActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("id", id);
        i.putExtra("device", device);
        mContext.startActivity(i);
    }
}
