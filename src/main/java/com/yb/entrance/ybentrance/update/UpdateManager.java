/*
 * Checks for a newer build by posting an empty version:check request. If the answer has data whose
 * versionCode beats the installed package's, it shows a dialog with the version name and notes.
 * The update button hands the download url to an ACTION_VIEW intent; the later button just closes
 * the dialog. The context is kept for the whole check, and AlertDialog needs it to be an activity.
 */
package com.yb.entrance.ybentrance.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yb.entrance.ybentrance.model.VersionModel;
import com.yb.entrance.ybentrance.net.ApiUtils;
import com.yb.entrance.ybentrance.utils.GsonUtil;

import java.util.HashMap;

/**
 * Asks the server for the newest version and offers its download link when it is newer than this
 * app's versionCode.
 */
public class UpdateManager {
    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdate() {
        ApiUtils.getInstance().postJson("version:check", new HashMap<String, Object>(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                VersionModel model = GsonUtil.parseJson(response.body(), VersionModel.class);
                // A missing data block shows nothing, and so do equal codes. Only a server code
                // strictly above the installed one prompts.
                if (model.getData() != null && model.getData().getVersionCode() > getVersionCode()) {
                    showUpdateDialog(model.getData());
                }
            }
        });
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the installed code reads as 0, so any positive
            // server code then prompts.
            return 0;
        }
    }

    private void showUpdateDialog(final VersionModel.VersionData data) {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + data.getVersionName())
                .setMessage(data.getContent())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW lets the system choose an app to open the url.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
