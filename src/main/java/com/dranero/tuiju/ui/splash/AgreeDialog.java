/*
 * Full-screen consent dialog shown before the app continues. It builds one message with two
 * tappable links to the user agreement and privacy policy pages, then offers decline and accept
 * buttons. Accepting writes the "agree_yin_si" flag to MMKV and calls the ClickListener's
 * doConfirm; declining ends the process. The caller reads that flag to decide whether to show the
 * dialog again.
 */
package com.dranero.tuiju.ui.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.utils.MMKVS;

public class AgreeDialog extends AlertDialog {


    /**
     * May be null, in which case accepting only stores the flag and dismisses.
     */
    private ClickListener clickListener;
    private Context context;

    public AgreeDialog(Context context, ClickListener clickListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agree, null);
        setContentView(view);

        // The message is built from five pieces so that only the two bracketed titles carry click
        // spans: content1, agreement link, "与", privacy link, content3.
        SpannableStringBuilder content1 = new SpannableStringBuilder("感谢您信任并选择我们!\n我们非常重视您的个人信息和隐私保护，为了保障您的个人权益，在您进入游戏前，请务必审慎阅读");
        SpannableStringBuilder agreementLink = new SpannableStringBuilder("《用户协议》");
        // The span covers the whole link text; updateDrawState sets only the color and does not
        // call super, so the default underline is not applied.
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.open(context,"https://portal.example/docs/agreement.html","用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3072F6"));
            }
        }, 0, agreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder content2 = new SpannableStringBuilder("与");

        SpannableStringBuilder privacyLink = new SpannableStringBuilder("《隐私政策》");
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.open(context,"https://portal.example/docs/privacy.html","隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3072F6"));
            }
        }, 0, privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder content3 = new SpannableStringBuilder("内的所有条款，尤其是:\n\n" +
                "1、我们可能会申请电话权限，以保障软件服务的安全运营及效率、完成广告和信息的推送和统计。请您放心，我们不会通过该权限获取您的通话内容，也不会在您不知情的情况下拨打电话。\n\n" +
                "2、应用会获取用户的ANDROID ID信息，可能会在后台状态下获取用户的ANDROID_ID信息，对用户进行唯一标识，以便统计分析服务。应用在您同意授权后,会获取用户的MAC地址,IMEI,ANDROID_ID等信息用于标识唯一设备。\n\n" +
                "您点击“同意”的行为即表示您已阅读完毕并同意《用户协议》及《隐私政策》的全部内容。");

        TextView tv = view.findViewById(R.id.desc);
        // LinkMovementMethod routes taps inside the text to the ClickableSpans; without it the
        // links would be drawn but would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(content1.append(agreementLink).append(content2).append(privacyLink).append(content3));
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process rather than just closing the dialog, so the app
                // cannot be used without consent.
                System.exit(0);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before doConfirm runs, so code reached from doConfirm
                // already finds consent recorded.
                MMKVS.getMmkv().encode("agree_yin_si", "agree");
                if(clickListener != null){
                    clickListener.doConfirm();
                }
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Both dimensions match the parent and the window is centered.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Called only by the accept button; declining never reaches it.
     */
    public interface ClickListener {
        void doConfirm();
    }
}
