/*
 * Asks the server whether a newer app version exists and runs the update flow for one activity.
 * checkUpdate sends the current version name and code to "/app/version". The reply goes to
 * showUpdateDialog, which shows an UpdateConfirmDialog when updateStatus is positive. Tapping
 * update registers a broadcast receiver and starts DownloadService. The receiver then turns the
 * service's progress, completion, failure and silent-download broadcasts into calls on the held
 * dialog. updateDialog and receiverRegistered are the shared state, and onDestroy must run before
 * the activity goes away so the dialog is dismissed and the receiver unregistered.
 */
package com.dranero.tuiju.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.update.dialog.UpdateConfirmDialog;
import com.dranero.tuiju.update.vo.UpdateVo;
import com.dranero.tuiju.utils.ApkUtils;
import com.dranero.tuiju.utils.DeviceUtils;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.event.EventCenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpdateManager {
    private UpdateConfirmDialog updateDialog;
    private Activity activity;
    private boolean receiverRegistered = false;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * isShow marks a check the user asked for, so the toasts appear only then.
     * DownloadService.isDownLoading is a static flag that stops a second request while a download
     * is running.
     */
    public void checkUpdate(final boolean isShow) {
        if (DownloadService.isDownLoading) {
            if (isShow) {
                ToastUtils.show("新版本正在更新中");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version", DeviceUtils.getCurrentVersionName(activity.getApplicationContext()));
        params.put("versionCode", DeviceUtils.getCurrentVersionCode(activity.getApplicationContext()));
        // Failures only go to the base Subscriber handling, so a failed check shows no dialog and
        // posts no event.
        RetrofitRequest.sendGetRequest("/app/version", params, new Subscriber<UpdateVo>() {
            @Override
            public void onAfterFailure(int code, String message) {
                super.onAfterFailure(code, message);
            }

            @Override
            public void onResult(UpdateVo updateVo) {
                showUpdateDialog(updateVo, isShow);
            }
        });
    }

    /**
     * The held dialog is dismissed and cleared first, so the manager keeps at most one
     * updateDialog. Any exception here is only printed.
     */
    private void showUpdateDialog(UpdateVo vo, boolean isShow) {
        try {
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
            if (vo.getUpdateStatus() > 0) {
                updateDialog = new UpdateConfirmDialog(activity, vo);
                updateDialog.setOnUpdateClickListener(onUpdateClickListener);
                updateDialog.setOnDismissListener(onUpdateDismissListener);
                // This avoids attaching a dialog window to an activity that is already finishing.
                // The dialog is still created and stored.
                if (!activity.isFinishing()) {
                    updateDialog.show();
                }
            } else {
                if (isShow) {
                    ToastUtils.show("已是最新版本~");
                } else {
                    // On a background check with no update, this event is posted so code waiting
                    // on TYPE_NEXT_DIALOG can go on without a dialog ever being dismissed.
                    EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_NEXT_DIALOG));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装apk
     **/
    private void installAPk(String apkFile) {
        // Null or empty paths are skipped, so a completion broadcast without an apkFile extra just
        // updates the dialog.
        if (!TextUtils.isEmpty(apkFile)) {
            ApkUtils.installAPk(activity, new File(apkFile));
        }
    }

    private final UpdateConfirmDialog.OnUpdateClickListener onUpdateClickListener = new UpdateConfirmDialog.OnUpdateClickListener() {
        @Override
        public void doCancel(int updateStatus) {
            ToastUtils.show("现有版本已不可用，请更新到最新版！");
        }

        @Override
        public void doUpdate(UpdateVo updateVo) {
            // The receiver is registered before the service starts so that no early progress
            // broadcast is sent with nobody listening.
            registerUpdateReceiver();
            try {
                Intent intent = new Intent(activity.getApplicationContext(), DownloadService.class);
                intent.putExtra("downloadUrl", updateVo.getDownloadUrl());
                intent.putExtra("forceUpdate", updateVo.getUpdateStatus());
                activity.startService(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(updateVo.getDownloadUrl()));
                activity.startActivity(intent);
            }
            // With status 1 the dialog is dismissed, so later progress broadcasts are ignored by
            // the isShowing check. With any other status it stays up to show progress.
            if (updateVo.getUpdateStatus() == 1) {
                ToastUtils.show("新版本下载中...");
                updateDialog.dismiss();
            } else {
                ToastUtils.show("新版本下载中...");
            }
        }
    };
    private final DialogInterface.OnDismissListener onUpdateDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_NEXT_DIALOG));
        }
    };


    /**
     * The flag makes repeated calls harmless; onDestroy clears it so the receiver can be
     * registered again.
     */
    public void registerUpdateReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.com.tea.DOWNLOAD_APK");
        intentFilter.addAction("com.com.tea.DOWNLOAD_APK_SILENT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 a receiver is open to every app unless senders need a permission that only
            // this app holds.
            activity.registerReceiver(broadcastReceiver, intentFilter, DownloadService.RECEIVER_PERMISSION, null);
        }
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("com.com.tea.DOWNLOAD_APK".equals(intent.getAction())) {
                        // curProgress -1 means finished (with the apkFile extra) and -2 means
                        // failed. Any other value is passed on as progress, which the dialog
                        // clamps. All of these are dropped when no dialog is showing.
                        int curProgress = intent.getIntExtra("curProgress", 0);
                        if (updateDialog != null && updateDialog.isShowing()) {
                            if (curProgress == -1) {
                                String apkFile = intent.getStringExtra("apkFile");
                                updateDialog.updateComplete(apkFile);
                                installAPk(apkFile);
                            } else if (curProgress == -2) {
                                updateDialog.updateFailed();
                            } else {
                                updateDialog.updateProgress(curProgress);
                            }
                        }
                    } else if ("com.com.tea.DOWNLOAD_APK_SILENT".equals(intent.getAction())) {
                        UpdateVo updateVo = (UpdateVo) intent.getSerializableExtra("updateVo");
                        String apkFile = intent.getStringExtra("apkFile");
                        if (updateDialog != null && updateDialog.isShowing()) {
                            updateDialog.updateSilent(apkFile);
                        } else {
                            // When no dialog is showing, a new install-ready dialog is built here.
                            // It is not kept in updateDialog.
                            new UpdateConfirmDialog(activity, updateVo, apkFile).show();
                        }
                    }
                }
            });
        }
    };

    /**
     * This dismisses the held dialog and unregisters the receiver only if it was registered,
     * because unregistering an unknown receiver throws.
     */
    public void onDestroy() {
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            activity.unregisterReceiver(broadcastReceiver);
        }
    }
}
