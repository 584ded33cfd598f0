/*
 * Keeps the signed-in user's state for the process in a lazily created singleton. The token is
 * stored in MMKV under the key "token", so it survives restarts, while the profile, login-front
 * data, mine-tab list and task icon settings live only in memory. getUserInfo returns the cached
 * profile and, when none is cached, starts an asynchronous fetch through refreshUserInfo; callers
 * learn of its result through the EventCenter.TYPE_USER_INFO event. clear empties both the token
 * and the profile, after which isLogin reports false.
 */
package com.dranero.tuiju.config;

import com.dranero.tuiju.config.vo.UserVo;
import com.dranero.tuiju.net.ApiService;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.ui.main.vo.HomeInitVo;
import com.dranero.tuiju.ui.splash.vo.LoginFrontVo;
import com.dranero.tuiju.utils.MMKVS;
import com.dranero.tuiju.utils.event.EventCenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户配置，保存敏感数据
 */
public class UserConfig {

    private static UserConfig instance;
    private List<HomeInitVo.TapDTO> mineTab;
    private UserVo userInfo;
    private LoginFrontVo loginFrontVo;
    private String taskImg;
    private boolean showTaskIcon;


    /**
     * Created on the first call; every later call returns that same object.
     */
    public static UserConfig getInstance() {
        if (instance == null) {
            instance = new UserConfig();
        }
        return instance;
    }

    public void setShowTaskIcon(boolean showTaskIcon) {
        this.showTaskIcon = showTaskIcon;
    }

    public String getTaskImg() {
        return taskImg;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
    }

    public boolean isShowTaskIcon() {
        return showTaskIcon;
    }

    public void setMineTab(List<HomeInitVo.TapDTO> mineTab) {
        this.mineTab = mineTab;
    }

    public List<HomeInitVo.TapDTO> getMineTab() {
        return mineTab;
    }

    public void setLoginFront(LoginFrontVo loginFrontVo) {
        this.loginFrontVo = loginFrontVo;
    }

    public LoginFrontVo getLoginFront() {
        return loginFrontVo;
    }

    public UserVo getUserInfo() {
        if (userInfo == null) {
            // The request is only started here, so userInfo is still null on this return and the
            // first caller gets null.
            refreshUserInfo();
        }
        return userInfo;
    }

    /**
     * Reads the cache without starting a fetch, so it may return null.
     */
    public UserVo getLocalUserInfo() {
        return userInfo;
    }

    public static boolean isLogin() {
        String token = getInstance().getToken();
        // An empty token counts as logged out, covering both a key that was never written and the
        // empty string written by clear.
        return token != null && !token.isEmpty();
    }

    public String getToken() {
        // Falls back to an empty string when nothing was ever stored under the key.
        return MMKVS.getMmkv().decodeString("token", "");
    }

    public void saveToken(String token) {
        MMKVS.getMmkv().encode("token", token);
    }

    /**
     * On success caches the user and posts an EventCenter.TYPE_USER_INFO event so listeners can read
     * the new value; on failure the cache is left as it was.
     */
    public void refreshUserInfo() {
        RetrofitRequest.sendGetRequest(ApiService.getUserInfo, null, new Subscriber<UserVo>() {
            @Override
            public void onResult(UserVo userInfo) {
                UserConfig.this.userInfo = userInfo;
                EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_USER_INFO));
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
            }
        });
    }

    public void clear() {
        // Writes an empty token instead of removing the key; isLogin treats both the same way.
        saveToken("");
        userInfo = null;
    }

    public void saveUserInfo(UserVo userVo) {
        this.userInfo = userVo;
    }


}
