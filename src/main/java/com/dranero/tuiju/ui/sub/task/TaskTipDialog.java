/*
 * Shows a dialog with a title string, a content string resource and a close button that dismisses
 * it. The constructor only stores the values. onCreate inflates the layout and applies them, so
 * the text is set when show first creates the dialog.
 */
package com.dranero.tuiju.ui.sub.task;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranero.tuiju.R;

/**
 * 提示弹框
 */
public class TaskTipDialog extends Dialog {

    private String title;
    /**
     * This holds a string resource id, not text; setText(int) resolves it against the dialog's
     * context.
     */
    private int contentRes;

    private FrameLayout btn_close;
    private TextView tv_title;
    private TextView tv_content;

    public TaskTipDialog(Context context, String title, int contentRes) {
        // The CustomDialog theme sets how the dialog window looks.
        super(context, R.style.CustomDialog);
        this.title = title;
        this.contentRes = contentRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_tips);
        btn_close = findViewById(R.id.btn_close);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_content.setText(contentRes);
        tv_title.setText(title);
    }

}
