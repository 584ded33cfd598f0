/*
 * Dialog that describes an available update and then shows its download progress or an install
 * button. One constructor prompts a download from an UpdateVo. The other opens with a downloaded
 * APK path ready to install. The button installs when apkFile is set and otherwise asks the
 * OnUpdateClickListener to download. The owner then drives updateProgress, updateComplete,
 * updateFailed and updateSilent. isCanShow controls whether show() displays the dialog at all.
 */
package com.dranero.tuiju.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.update.vo.UpdateVo;
import com.dranero.tuiju.utils.ApkUtils;
import com.dranero.tuiju.utils.UIUtils;

import java.io.File;

public class UpdateConfirmDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView tv_update_hint;
    private TextView tv_update_text;
    private ImageView iv_close;
    private TextView tv_progress;
    private ViewGroup rl_update_btn;
    private ProgressBar psb_progress;
    private ViewGroup ll_seek_bar_root;

    /**
     * These stay 0 until updateStart's posted task measures the bar, and while p_width is 0 the
     * percentage label is not moved or shown.
     */
    private int p_width = 0;
    private int left_margin = 0;
    private UpdateVo updateVo;
    private String apkFile = null;
    /**
     * Field initializers run after super(), so getContext() is already set here.
     */
    private int dp20 = UIUtils.dp2px(getContext(), 20.0F);
    private OnUpdateClickListener onUpdateClickListener;
    private boolean isCanShow;
    private int preProgress = 0;

    public UpdateConfirmDialog(Activity context, UpdateVo updateVo) {
        super(context, R.style.CustomDialog);
        this.updateVo = updateVo;
        setContentView(R.layout.update_confirm_dialog);
        // With a null or non-positive status, init() is skipped and isCanShow is false, so show()
        // dismisses instead.
        if (updateVo != null && updateVo.getUpdateStatus() > 0) {
            setCanceledOnTouchOutside(false);
            init();
            // Status 1 allows back-key cancel and keeps the close icon. Any other positive status
            // blocks cancel and hides the icon.
            if (updateVo.getUpdateStatus() == 1) {
                setCancelable(true);
            } else {
                setCancelable(false);
                iv_close.setVisibility(View.GONE);
            }
            isCanShow = true;
        } else {
            isCanShow = false;
            dismiss();
        }
    }

    /**
     * A null UpdateVo is replaced by an empty one so init() can read it. apkFile is set before
     * init() so the button text switches.
     */
    public UpdateConfirmDialog(Activity context, UpdateVo updateVo, String apkFile) {
        super(context, R.style.CustomDialog);
        this.updateVo = updateVo;
        this.apkFile = apkFile;
        if (updateVo == null) {
            this.updateVo = new UpdateVo();
        }
        setContentView(R.layout.update_confirm_dialog);
        init();
        setCanceledOnTouchOutside(true);
        isCanShow = true;
    }

    public void init() {
        rl_update_btn = findViewById(R.id.rl_update_btn);
        tv_update_text = findViewById(R.id.tv_update_text);
        rl_update_btn.setOnClickListener(this);
        ll_seek_bar_root = findViewById(R.id.ll_seek_bar_root);
        tv_progress = findViewById(R.id.tv_progress);

        // A known APK path turns the button into the "install without data" label.
        if (apkFile != null) {
            tv_update_text.setText("免流量安装");
        }

        TextView update_title = findViewById(R.id.update_title);
        TextView update_desc = findViewById(R.id.update_desc);

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        tv_update_hint = findViewById(R.id.tv_update_hint);
        psb_progress = findViewById(R.id.psb_progress);
        update_title.setText("发现新版本V" + updateVo.getCurrentVersion());
        String desc = "";
        // Each line ends with a newline. The regex "\\\\n" matches a literal backslash followed by
        // n, so the text "a\\nb" becomes "a", a line break, then "b".
        for (String s : updateVo.getContext()) {
            desc += s + "\n";
        }
        if (!TextUtils.isEmpty(desc)) {
            desc = desc.replaceAll("\\\\n", "\n");
        }
        update_desc.setText(desc);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            doCancel();
        } else if (id == R.id.rl_update_btn) {
            // With no listener set, tapping before a download does nothing, not even the progress
            // layout switch.
            if (apkFile != null) {
                ApkUtils.installAPk(getContext(), new File(apkFile));
            } else {
                if (onUpdateClickListener != null) {
                    updateStart();
                    onUpdateClickListener.doUpdate(updateVo);
                }
            }
        }
    }

    /**
     * Status 1 simply dismisses. Other statuses hand off to the listener, and the dialog stays
     * open.
     */
    private void doCancel() {
        if (updateVo != null) {
            if (updateVo.getUpdateStatus() == 1) {
                dismiss();
            } else {
                if (onUpdateClickListener != null) {
                    onUpdateClickListener.doCancel(updateVo.getUpdateStatus());
                }
            }
        }
    }

    public void updateStart() {
        rl_update_btn.setVisibility(View.GONE);
        ll_seek_bar_root.setVisibility(View.VISIBLE);
        tv_update_hint.setText("升级中...");

        // The bar's width is 0 before layout, so it is read in a posted task. left_margin records
        // the label's starting margin.
        psb_progress.post(new Runnable() {
            @Override
            public void run() {
                p_width = psb_progress.getWidth();
                if (p_width > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                    left_margin = params.leftMargin;
                }
            }
        });
    }

    /**
     * Progress is clamped to 0..max. With p_width 600, progress 50, left_margin 0 and dp20 60, the
     * label's leftMargin becomes 0 + 300 - 60 = 240.
     */
    public void updateProgress(int progress) {
        if (psb_progress != null) {
            if (progress < 0) {
                progress = 0;
            }
            if (progress > psb_progress.getMax()) {
                progress = psb_progress.getMax();
            }
            psb_progress.setProgress(progress);
            if (p_width > 0) {
                tv_progress.setText(String.format("%s%%", progress));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                params.leftMargin = left_margin + p_width * progress / 100 - dp20;
                tv_progress.setLayoutParams(params);
                if (tv_progress.getVisibility() != View.VISIBLE) {
                    tv_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void updateComplete(String apkFile) {
        this.apkFile = apkFile;
        tv_update_text.setText("点击安装");
        rl_update_btn.setVisibility(View.VISIBLE);
        ll_seek_bar_root.setVisibility(View.GONE);
    }

    /**
     * apkFile stays null, so the next button tap starts the download through the listener again.
     */
    public void updateFailed() {
        tv_update_hint.setText("下载失败，请重试");
        rl_update_btn.setVisibility(View.VISIBLE);
        ll_seek_bar_root.setVisibility(View.GONE);
    }

    /**
     * Only the path and label change; the download layout is left as it was.
     */
    public void updateSilent(String apkFile) {
        this.apkFile = apkFile;
        tv_update_text.setText("免流量安装");
    }

    @Override
    public void show() {
        if (isCanShow) {
            super.show();
        } else {
            dismiss();
        }
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    /**
     * Lower values than the highest one seen are ignored, so the hint never falls back from
     * "success" to "updating".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress < preProgress) {
            return;
        }
        preProgress = progress;
        if (seekBar != null) {
            if (seekBar.getMax() == progress) {
                tv_update_hint.setText("升级成功");
            } else {
                tv_update_hint.setText("正在更新中...");
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface OnUpdateClickListener {
        void doCancel(int updateStatus);

        void doUpdate(UpdateVo updateVo);
    }
}
