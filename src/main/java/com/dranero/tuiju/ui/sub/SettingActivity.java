/*
 * Runs the settings and profile screen. initView binds rows for privacy, agreement, about,
 * nickname, avatar, WeChat binding and logout, then fills in the avatar, name and binding status
 * from UserConfig. Changing the avatar is a chain: checkPermission opens the gallery,
 * onActivityResult passes the picked image to uCrop, the cropped file is uploaded, and savaAvatar
 * posts the returned URL before refreshing user info. Unbinding, avatar saving and logout all
 * change state held by UserConfig, and bindAvatarName repaints the header whenever a
 * TYPE_USER_INFO event arrives.
 */
package com.dranero.tuiju.ui.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.config.BaseConstants;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.PermissionCallback;
import com.dranero.tuiju.state.WeChatHelper;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.view.TitleBarView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

public class SettingActivity extends PermissionActivity {
    /**
     * Request code for the gallery pick; the crop step comes back under UCrop.REQUEST_CROP
     * instead.
     */
    private static final int PICK_IMAGE = 100;
    private static final int CROP_IMAGE = 200;
    private RelativeLayout rl_privacy;
    private RelativeLayout rl_agreement;
    private RelativeLayout rl_about;
    private TextView btn_logout;
    private TitleBarView titleBarView;
    private RelativeLayout rl_avatar;
    private ImageView iv_avatar;
    private RelativeLayout rl_nickname;
    private TextView tv_nickname;
    private RelativeLayout rl_wechat;
    private TextView tv_wxStatus;
    /**
     * Holds the last picked gallery URI, which is used only to hand to startCrop.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        rl_privacy = findViewById(R.id.rl_privacy);
        rl_agreement = findViewById(R.id.rl_agreement);
        rl_about = findViewById(R.id.rl_about);
        btn_logout = findViewById(R.id.btn_logout);
        rl_avatar = findViewById(R.id.rl_avatar);
        rl_nickname = findViewById(R.id.rl_nickname);
        tv_nickname = findViewById(R.id.tv_nickname);
        iv_avatar = findViewById(R.id.iv_avatar);
        rl_wechat = findViewById(R.id.rl_wechat);
        tv_wxStatus = findViewById(R.id.tv_wxStatus);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        btn_logout.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                logOut();
            }
        });
        rl_privacy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                WebViewActivity.open(SettingActivity.this, "https://app.example/juhaotui/privacy.html", "隐私政策");
            }
        });
        rl_agreement.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                WebViewActivity.open(SettingActivity.this, "https://app.example/juhaotui/agreement.html", "用户协议");
            }
        });
        rl_about.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        rl_nickname.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                startActivity(new Intent(SettingActivity.this, ChangeNameActivity.class));
            }
        });
        rl_avatar.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                checkPermission();
            }
        });
        rl_wechat.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Any value other than 1 from getIfBindingWx counts as not bound, so a tap starts
                // binding. Nothing happens until user info is loaded.
                if (UserConfig.getInstance().getUserInfo() == null) {
                    return;
                }
                if (UserConfig.getInstance().getUserInfo().getIfBindingWx() == 1) {
                    showUnBindDialog();
                } else {
                    bindWx();
                }
            }
        });
        // Runs last so that every view it writes to has already been found above; if no user info
        // is loaded yet, it leaves the layout defaults in place.
        bindAvatarName();
        // The test button is in the layout but is shown and wired only when isDebug is set.
        if (BaseConstants.isDebug) {
            Button btnTest = findViewById(R.id.btnTest);
            btnTest.setVisibility(View.VISIBLE);
            btnTest.setOnClickListener(new OnSafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Builds the test page address from the current token and invitation code.
                    String url = String.format("http://172.16.126.170:8080/#/juhaotui_act_01?token=%s&inviteCode=%s", UserConfig.getInstance().getToken(), UserConfig.getInstance().getUserInfo().getInvitation());
                    WebViewActivity.open(SettingActivity.this, url);
                }
            });
        }
    }

    /**
     * Asks for confirmation before unbinding. The positive button only closes the dialog; the
     * negative button calls unBindWx.
     */
    private void showUnBindDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要解绑微信?")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unBindWx();
                    }
                }).create();
        dialog.show();
    }

    /**
     * The loading indicator is hidden on both success and failure. On success refreshUserInfo is
     * called so that the stored binding flag catches up with the server.
     */
    private void unBindWx() {
        showLoading();
        RetrofitRequest.sendPostRequest("/my/wx/unbind", null, new Subscriber<Object>() {
            @Override
            public void onResult(Object data) {
                hideLoading();
                ToastUtils.show("已取消微信绑定");
                UserConfig.getInstance().refreshUserInfo();
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                hideLoading();
            }
        });
    }

    private void bindWx() {
        // Hands binding off to WeChatHelper.loginByWx with false as its flag; no callback is
        // registered here.
        WeChatHelper.getInstance().loginByWx(this, false);
    }

    /**
     * From Android Q on, the gallery opens straight away. Below Q, read access to external storage
     * is checked first, and if it is missing, both read and write access are requested.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 安卓 Q 及以上版本可以直接打开选择器，无需权限验证
            openGallery();
        } else {
            // 安卓 Q 以下版本需要先验证权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        openGallery();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // On denial the flow stops with a toast and the avatar is left unchanged.
                        Toast.makeText(SettingActivity.this, "权限被拒绝，无法修改头像", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                openGallery();
            }
        }
    }

    private void openGallery() {
        // Picks from the user's images on shared storage; the result arrives in onActivityResult
        // under PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two stages share this callback: PICK_IMAGE hands the chosen URI to startCrop, and
        // UCrop.REQUEST_CROP uploads the cropped file. A cancelled result or a null Intent ends
        // the flow with no message.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            if (data != null) {
                imageUri = data.getData();
                startCrop(imageUri);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            if (data != null) {
                Uri resultUri = UCrop.getOutput(data);
                // The upload reads the path of the uCrop output URI, which startCrop pointed at a
                // file in the cache directory.
                RetrofitRequest.sendFileRequest("/app/upload", new File(resultUri.getPath()), new Subscriber<JSONObject>() {
                    @Override
                    public void onResult(JSONObject json) {
                        // Only a response that carries a "url" key goes on to save the avatar;
                        // otherwise nothing more happens.
                        if (json.containsKey("url")) {
                            savaAvatar(json.getString("url"));
                        }
                    }

                    @Override
                    public void onAfterFailure(int code, String msg) {
                        super.onAfterFailure(code, msg);
                    }
                });
            }
        }
    }

    private void startCrop(Uri uri) {
        // The output always goes to the same cache file name, so each crop overwrites the one
        // before.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "croppedImage.jpg")));
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(false); // 不使用圆形裁剪区域
        options.setHideBottomControls(false); // 显示底部裁剪控制条
        uCrop.withAspectRatio(1, 1); // 设置裁剪比例为1:1，适合头像
        uCrop.withOptions(options);
        // Caps the output at 500 by 500 pixels; with the 1:1 ratio, a picked 3000×2000 photo ends
        // up as a square of at most 500×500.
        uCrop.withMaxResultSize(500, 500); // 设置最大分辨率
        uCrop.start(this);
    }

    /**
     * Posts the uploaded image URL as headUrl; on success the user info is refreshed so the new
     * avatar can be shown.
     */
    private void savaAvatar(String img) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("headUrl", img);
        RetrofitRequest.sendPostRequest("/login/info", jsonObject, new Subscriber<Object>() {
            @Override
            public void onResult(Object data) {
                hideLoading();
                UserConfig.getInstance().refreshUserInfo();
                ToastUtils.show("修改成功");
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                hideLoading();
            }
        });
    }

    @Override
    public void onEvent(EventCenter event) {
        // TYPE_USER_INFO is the only event type this screen reacts to; it reads the user info back
        // into the header.
        switch (event.getEventType()) {
            case EventCenter.TYPE_USER_INFO:
                bindAvatarName();
                break;
        }
    }

    private void bindAvatarName() {
        if (UserConfig.getInstance().getUserInfo() == null) {
            return;
        }
        // A flag of 0 shows the unbound label, and any other value shows the bound label.
        tv_wxStatus.setText(UserConfig.getInstance().getUserInfo().getIfBindingWx() == 0 ? "未绑定" : "已绑定");
        tv_nickname.setText(UserConfig.getInstance().getUserInfo().getName());
        String headUrl = UserConfig.getInstance().getUserInfo().getHeadUrl();
        // With no head URL, the avatar view keeps whatever it already shows.
        if (!TextUtils.isEmpty(headUrl)) {
            GlideLoadUtils.glideLoadImgCircle(SettingActivity.this, headUrl, iv_avatar);
        }
    }

    private void logOut() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("退出登录?")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stored user data is cleared before the login screen opens, and finish
                        // removes this screen from the back stack.
                        UserConfig.getInstance().clear();
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    }
                }).create();
        dialog.show();
    }
}
