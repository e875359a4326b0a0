/*
 * Shows a feedback form for one device. It reads the device id and name from the launching intent,
 * starts location updates, keeps the address of the first successful fix and lets the user pick
 * one of two status options. Submitting posts the text, device id, address and status with the
 * stored token, and shows a progress dialog while waiting. The screen closes when the server
 * answers with recode 1. Location updates are removed in onDestroy and also in deactivate, which
 * is part of LocationSource.
 */
package com.yb.entrance.ybentrance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.base.BaseActivity;
import com.yb.entrance.ybentrance.model.BaseModel;
import com.yb.entrance.ybentrance.model.DescribeModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.LoadDialog;
import com.yb.entrance.ybentrance.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class DescribeActivity extends BaseActivity implements LocationSource, TencentLocationListener {

    @BindView(R.id.topbar_back)
    ImageView topbarBack;
    @BindView(R.id.describe_locationname)
    TextView describeLocationname;
    @BindView(R.id.describe_devicename)
    TextView describeDevicename;
    @BindView(R.id.describe_content)
    EditText describeContent;
    @BindView(R.id.describe_submit)
    Button describeSubmit;
    @BindView(R.id.img_describe_nomanage)
    ImageView imgDescribeNomanage;
    @BindView(R.id.linlay_describe_nomanage)
    LinearLayout linlayDescribeNomanage;
    @BindView(R.id.img_describe_manage)
    ImageView imgDescribeManage;
    @BindView(R.id.linlay_describe_manage)
    LinearLayout linlayDescribeManage;
    /**
     * Device name from the device extra, shown in the device name view.
     */
    private String device;
    /**
     * Device id from the id extra; sent as dev_id.
     */
    private String id;
    TencentLocationManager tencentLocationManager;
    TencentLocationRequest tencentLocationRequest;
    /**
     * Cleared after the first successful fix, so later updates overwrite neither the shown address
     * nor locationAddress.
     */
    boolean isFirstLoc = true;

    /**
     * Kept from activate and cleared in deactivate.
     */
    OnLocationChangedListener onLocationChangedListener;

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Errors and null locations are ignored, leaving locationAddress null until a fix succeeds.
        // A submit before then sends a null location.
        if (error == TencentLocation.ERROR_OK && tencentLocation != null && isFirstLoc) {//定位成功
            Log.e("onLocationChanged", tencentLocation.getAddress() + "lat:" + tencentLocation.getLatitude() + "-lng:" + tencentLocation.getLongitude());
            Log.e("maplocation", "location: " + tencentLocation.getCity() + " " + tencentLocation.getAddress() + " " + tencentLocation.getName());
            // This stored address is the value the submit handler sends as the location.
            locationAddress = tencentLocation.getAddress();
            isFirstLoc = false;
            describeLocationname.setText(tencentLocation.getAddress());
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_describe;
    }


    /**
     * Address of the first successful fix; see onLocationChanged.
     */
    private String locationAddress;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Both extras are set by startDescribeActivity; a launch without them leaves id and device
        // null.
        id = getIntent().getStringExtra("id");
        device = getIntent().getStringExtra("device");
        tencentLocationRequest = TencentLocationRequest.create();
        tencentLocationManager = TencentLocationManager.getInstance(mContext);
        // Updates start as soon as the view is set up, whether or not activate is ever called.
        tencentLocationManager.requestLocationUpdates(tencentLocationRequest, DescribeActivity.this);
        describeDevicename.setText(device);
        // status starts at 0, so the nomanage image is marked selected at first; the other image
        // keeps its layout background.
        if (status == 0) {
            imgDescribeNomanage.setBackgroundResource(R.mipmap.icon_select);
        } else {
            imgDescribeManage.setBackgroundResource(R.mipmap.icon_select);
        }

    }

    @Override
    protected void initListener() {
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linlayDescribeNomanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns early when this option is already chosen, so a repeated tap changes
                // nothing.
                if (status == 0) return;
                status = 0;
                imgDescribeNomanage.setBackgroundResource(R.mipmap.icon_select);
                imgDescribeManage.setBackgroundResource(R.mipmap.icon_select_default);

            }
        });

        linlayDescribeManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (status == 1) return;
                status = 1;

                imgDescribeNomanage.setBackgroundResource(R.mipmap.icon_select_default);
                imgDescribeManage.setBackgroundResource(R.mipmap.icon_select);

            }
        });

        describeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String details = describeContent.getText().toString();
                // Empty text shows a toast and sends nothing; otherwise the form is built from the
                // current field values.
                if (details.length() <= 0) {
                    showToast("请输入要反馈的内容！");
                    return;
                }
                DescribeModel model = new DescribeModel();
                model.setDetails(details);
                model.setDev_id(id);
                model.setLocation(locationAddress);
                model.setStatus(status);

                pushFeedback(model);
            }
        });
    }

    /**
     * 0 for the nomanage option and 1 for the manage option; read by initView, both option
     * handlers and the submit handler.
     */
    private int status = 0;

    private void pushFeedback(DescribeModel model) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SpUtils.getToken(mContext));
        // fastjson turns the model into a JSON object, so the form is posted as a nested object
        // next to the token rather than as a string.
        map.put("form", JSON.toJSON(model));
        // only the form is logged, the token stays out of the log
        Log.e("TAG", String.valueOf(map.get("form")));
        ApiUtils.getInstance().postJson("feedback:push", map, new StringCallback() {
            // One dialog is created per request inside the callback, so onStart, onError and
            // onSuccess all work on the same dialog.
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
                // On a failed request the dialog is closed, and the screen stays open with the
                // typed text.
                loadDialog.closeProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                loadDialog.closeProgressDialog();
                Log.e("gpushTAG", response.body());
                BaseModel baseModel = GsonUtil.parseJson(response.body(), BaseModel.class);
                // recode 1 means success: a toast is shown and the screen closes. Any other recode
                // shows msg and keeps the form open for another try.
                if (baseModel.getRecode() == 1) {
                    showToast("提交成功！");
                    finish();
                } else {
                    showToast(baseModel.getMsg());
                }
            }
        });
    }


    public static void startDescribeActivity(Context context, String id, String name) {
        Intent intent = new Intent(context, DescribeActivity.class);
        // With CLEAR_TOP, an existing instance in the task has the screens above it removed
        // instead of another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", id);
        intent.putExtra("device", name);
        context.startActivity(intent);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        onLocationChangedListener = listener;
        // Requests updates again with the same listener. A returned code of 1, 2 or 3 sets the
        // screen title to a matching message; any other code leaves the title as it is.
        int error = tencentLocationManager.requestLocationUpdates(tencentLocationRequest, DescribeActivity.this);
        switch (error) {
            case 1:
                setTitle("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                setTitle("manifest 中配置的 key 不正确");
                break;
            case 3:
                setTitle("自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void deactivate() {
        // Removes this listener, then drops the references to the manager, request, context and
        // map listener.
        tencentLocationManager.removeUpdates(DescribeActivity.this);
        mContext = null;
        tencentLocationManager = null;
        tencentLocationRequest = null;
        onLocationChangedListener = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Looks the manager up again instead of using the field, which deactivate may already have
        // set to null.
        TencentLocationManager.getInstance(this).removeUpdates(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the annotated view fields after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
