/*
 * Shows a chain of full-image promotional dialogs taken from one list. Each InsertDialog records
 * today's date for its index in MMKV as soon as it is constructed, loads that entry's image, and
 * on tap opens an app, an in-app jump or a web page. When it is dismissed, it looks forward in the
 * list for the next entry not yet recorded today and shows a new InsertDialog for that entry.
 */
package com.dranero.tuiju.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.main.vo.InsertVo;
import com.dranero.tuiju.utils.ApkUtils;
import com.dranero.tuiju.utils.JumpUtils;
import com.dranero.tuiju.utils.MMKVS;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;

import java.util.List;

public class InsertDialog extends Dialog {

    private PermissionActivity activity;

    private List<InsertVo> insertVoList;

    private int location;

    /**
     * location must be a valid index into insertVoList, since onCreate reads that entry.
     */
    public InsertDialog(@NonNull PermissionActivity activity,  List<InsertVo> insertVoList, int location) {
        super(activity, R.style.CustomDialog);
        this.insertVoList = insertVoList;
        this.activity = activity;
        this.location = location;

        // The date is written here, before show, so an entry counts as shown today once its dialog
        // is built, even if it never appears.
        String date = UIUtils.getCurrentDate();
        MMKVS.getMmkv().encode("insertDate_" + location, date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);

        ImageView iv_pic = findViewById(R.id.iv_pic);

        InsertVo insertVo = insertVoList.get(location);
        GlideLoadUtils.loadImage(getContext(), insertVo.getImgUrl(), iv_pic);

        iv_pic.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Reports the tap with a 1-based position; for example, index 0 is sent as "1".
                PointUtils.send(getContext(), "InsertDialog", String.valueOf(location + 1));
                if (insertVo.getAppPackage() != null) {
                    // If the package is set and openApp returns true, the link is skipped; if it
                    // returns false, the link routing below still runs.
                    if (ApkUtils.openApp(activity, insertVo.getAppPackage())) {
                        dismiss();
                        return;
                    }
                }

                // pathType 0 and 2 share the in-app jump, 1 opens a web page, and any other value
                // only dismisses.
                if (insertVo.getPathType() == 0 || insertVo.getPathType() == 2) {
                    JumpUtils.jump(activity, insertVo.getLinkUrl());
                } else if (insertVo.getPathType() == 1) {
                    WebViewActivity.open(activity, insertVo.getLinkUrl());
                }
                dismiss();
            }
        });

        // 关闭后展示下一个今天尚未展示过的弹窗
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example with three entries and location 0: index 1 is recorded today and index 2
                // on another day, so next becomes 2. If index 2 were also today, the last-index
                // check sets next to -1 and nothing more is shown. Dismissal for any reason,
                // including cancel, continues the chain.
                int next = location;
                if (location < (insertVoList.size() - 1)) {
                    for (int i = location + 1; i < insertVoList.size(); i++) {
                        String date = MMKVS.getMmkv().getString("insertDate_" + i,null);
                        if (!UIUtils.getCurrentDate().equals(date)) {
                            next = i;
                            break;
                        }
                        if (i == insertVoList.size() -1) {
                            next = -1;
                            break;
                        }
                    }
                } else {
                    // The last entry never starts another dialog.
                    return;
                }

                if (next > -1) {
                    new InsertDialog(activity, insertVoList, next).show();
                }
            }
        });
    }

}
