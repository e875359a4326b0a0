/*
 * Sets up the home screen. On creation it starts the polling service with an interval argument of
 * 60, asks once per process for missing runtime permissions and checks for an update. It then
 * fills a two-column grid from three parallel arrays and a device list loaded from the server with
 * the stored token. Grid taps are handled by position, and the adapter's device-row callbacks pass
 * the device id and title on to other screens. Polling and the wake lock are released in
 * onDestroy.
 */
package com.yb.entrance.ybentrance;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yb.entrance.ybentrance.activity.DescribeActivity;
import com.yb.entrance.ybentrance.activity.FeedbackActivity;
import com.yb.entrance.ybentrance.activity.OutActivity;
import com.yb.entrance.ybentrance.activity.PutActivity;
import com.yb.entrance.ybentrance.activity.SettingActivity;
import com.yb.entrance.ybentrance.adapter.MainAdapter;
import com.yb.entrance.ybentrance.adapter.MainListAdapter;
import com.yb.entrance.ybentrance.base.BaseActivity;
import com.yb.entrance.ybentrance.model.BaseModel;
import com.yb.entrance.ybentrance.model.DeviceModel;
import com.yb.entrance.ybentrance.model.FlagModel;
import com.yb.entrance.ybentrance.model.MainModel;
import com.yb.entrance.ybentrance.model.PutModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.service.PollingService;
import com.yb.entrance.ybentrance.service.PollingUtils;
import com.yb.entrance.ybentrance.service.WakeLockUtils;
import com.yb.entrance.ybentrance.update.UpdateManager;
import com.yb.entrance.ybentrance.utils.GsonUtil;
import com.yb.entrance.ybentrance.utils.SpUtils;
import com.yb.entrance.ybentrance.view.SupportPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: a two-column grid of four entries, each opening the card dialog or another screen,
 * and below it the devices, each row opening the feedback form or the device's feedback records.
 */
public class MainActivity extends BaseActivity implements MainAdapter.OnMainListener {

    /**
     * Static, so it lasts across instances of this screen within one process; once set,
     * requestPermission does nothing until the process restarts.
     */
    private static boolean isPermissionRequested;

    @BindView(R.id.mrecyclerview)
    RecyclerView mrecyclerview;
    MainListAdapter mainListAdapter;
    /**
     * Filled once in initData, where index i of strarr, bgarr and iconarr makes item i. The three
     * arrays must stay the same length, and the position switch in initData depends on their
     * order.
     */
    List<MainModel> mainModelList = new ArrayList<>();
    @BindView(R.id.devicerecyclerview)
    RecyclerView devicerecyclerview;
    MainAdapter mainAdapter;
    /**
     * Handed to mainAdapter; loadDeviceData refills this same list object and then notifies the
     * adapter.
     */
    List<DeviceModel.DeviceData> devicelist = new ArrayList<>();
    String[] strarr = {"门卡录入", "开门", "关门", "设置"};
    int[] bgarr = {R.drawable.main_color, R.drawable.main_color, R.drawable.main_color, R.drawable.main_color};
    int[] iconarr = {R.mipmap.icon_get, R.mipmap.icon_return, R.mipmap.icon_feedback, R.mipmap.icon_setting};
    /**
     * Sent as the status parameter of the device list request; the shown code assigns it only
     * here.
     */
    private String status = "all";
    private List<FlagModel> status_list = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Started on every creation of this screen and stopped in onDestroy with the same class
        // and action, so both calls must be changed together.
        PollingUtils.startPollingService(this, 60, PollingService.class, PollingService.ACTION);

        requestPermission();
        // 检查版本更新
        new UpdateManager(this).checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PollingUtils.stopPollingService(this, PollingService.class, PollingService.ACTION);
        WakeLockUtils.releaseWakeLock();
    }

    @Override
    protected void initData() {
        // Builds one MainModel per label; for example, position 0 gets main_color, icon_get and
        // the first label.
        for (int i = 0; i < strarr.length; i++) {
            mainModelList.add(new MainModel(bgarr[i], iconarr[i], strarr[i]));
        }
        mainListAdapter = new MainListAdapter(mContext, mainModelList);

        // Two columns, so the four entries lay out as two rows of two.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mrecyclerview.setLayoutManager(manager);
        mrecyclerview.setAdapter(mainListAdapter);

        mainListAdapter.setOnMainItemClick(new MainListAdapter.OnMainItemClick() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the array order; a position outside 0 to 3 matches no case and
                // does nothing.
                switch (position) {
                    case 0:
                        showDoorDialog();
                        break;
                    case 1:
                        PutActivity.startPutActivity(mContext);
                        break;
                    case 2:
                        OutActivity.startOutActivity(mContext);
                        break;
                    case 3:
                        SettingActivity.startSettingActivity(mContext);
                        break;
                }
            }
        });

        mainAdapter = new MainAdapter(devicelist);
        mainAdapter.setOnMainListener(this);
        devicerecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        devicerecyclerview.setAdapter(mainAdapter);
        // The first load runs only after the adapter is attached, so the response notifies an
        // adapter that is already on screen.
        loadDeviceData();
    }

    /**
     * Loads the devices of the current status into the rows below the grid.
     */
    private void loadDeviceData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", SpUtils.getToken(mContext));
        params.put("status", status);
        // Only onSuccess is handled; a failed request leaves the rows as they were and shows no
        // message.
        ApiUtils.getInstance().postJson("member:getDevList", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed twice: first as BaseModel to read recode and msg, then, only
                // when recode is 1, as DeviceModel for the rows. Any other recode shows msg as a
                // toast and keeps the old rows.
                BaseModel baseModel = GsonUtil.parseJson(response.body(), BaseModel.class);
                if (baseModel.getRecode() == 1) {
                    // Clearing before addAll replaces the rows rather than appending to them; for
                    // example, 3 old rows and a reply with 2 devices leaves exactly 2.
                    devicelist.clear();
                    devicelist.addAll(GsonUtil.parseJson(response.body(), DeviceModel.class).getData());
                    mainAdapter.notifyDataSetChanged();
                } else {
                    showToast(baseModel.getMsg());
                }
            }
        });
    }

    /**
     * Called by MainAdapter for a device row; passes the id and title on as the id and device
     * extras of DescribeActivity.
     */
    @Override
    public void onEntrance(String deviceId, String title) {
        DescribeActivity.startDescribeActivity(mContext, deviceId, title);
    }

    /**
     * Called by MainAdapter for a device's record action; opens FeedbackActivity with the same id
     * and title.
     */
    @Override
    public void onRecord(String deviceId, String title) {
        FeedbackActivity.startFeedbackActivity(mContext, deviceId, title);
    }

    private SupportPopupWindow popupwindow;

    @Override
    protected void initListener() {

    }

    /**
     * 自定义对话框
     */
    private void showDoorDialog() {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_door, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        final Button button = view.findViewById(R.id.btn_commit);
        final EditText edit_value = view.findViewById(R.id.edit_value);

        final RadioGroup radiogroup = view.findViewById(R.id.radiogroup);
        // Writes the activity field type, so the commit button reads the last choice rather than
        // the group itself. A label equal to 开门卡 gives 1, and any other label gives 2.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                // the radio buttons live in the dialog, not in the activity layout
                RadioButton rb = group.findViewById(id);
                String name = rb.getText().toString();
                if (name.equals("开门卡")) {
                    type = 1;
                } else {
                    type = 2;
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry shows a toast and keeps the dialog open for another try.
                String number = edit_value.getText().toString();
                if (number.length() <= 0) {
                    showToast("请输入门店的门禁卡号");
                    return;
                }
                if (!number.equals("PY99916547")) {
                    showToast("无法找到该门禁卡号");
                    return;
                }

                // On acceptance, the number and the current type are stored through
                // SpUtils.putCard and the dialog is closed.
                PutModel model = new PutModel();
                model.setNumber(number);
                model.setType(type);
                SpUtils.putCard(mContext, model);
                showCustomDefaultToast(1, "录入成功");
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if this screen is already in the task, the screens above it are removed
        // instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Card type for the next save: 1 by default and set by the radio group. Because it is an
     * activity field, the last choice carries over between openings of the dialog.
     */
    int type = 1;

    // 申请权限列表
    private void requestPermission() {
        // 版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is set before any permission is checked, so even when every permission is
            // already granted, no later call in this process repeats the check.
            if (isPermissionRequested) return;
            isPermissionRequested = true;
            ArrayList<String> permissionsList = new ArrayList<>();
            // 读取手机信息（设备唯一标识等信息）
            String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,          // 存储读写权限
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES,       // 升级更新apk
            };

            // Only permissions not yet granted are collected, and they are requested together
            // under request code 0. For example, if both storage permissions are granted, the
            // request holds just READ_PHONE_STATE and REQUEST_INSTALL_PACKAGES.
            for (String permission : permissions) {
                // 判断APP是否已经获取到权限，没有添加到集合，一次性申请
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                    permissionsList.add(permission);
            }

            if (permissionsList.isEmpty()) return; // 权限已经都通过了
            // 申请权限（权限集合、requestCode）
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 0);
        }
    }
}
