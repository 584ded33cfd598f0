/*
 * Data object for the monthly activity response: three task lists plus the header image address.
 * TaskActivity reads it once per load and hands each list to its own adapter, with continuousDay
 * shown under the video task.
 */
package com.dranero.tuiju.ui.sub.task;

import java.util.List;

/**
 * 活动任务
 */
public class TaskVo {

    private List<TaskItem> inviteFriend;// 邀请人数任务
    private List<TaskItem> continuousDay;// 发视频任务
    private List<TaskItem> recharge;// 充值金额任务
    private String activityImg;// 活动顶部图

    public List<TaskItem> getInviteFriend() {
        return inviteFriend;
    }

    public void setInviteFriend(List<TaskItem> inviteFriend) {
        this.inviteFriend = inviteFriend;
    }

    public List<TaskItem> getContinuousDay() {
        return continuousDay;
    }

    public void setContinuousDay(List<TaskItem> continuousDay) {
        this.continuousDay = continuousDay;
    }

    public List<TaskItem> getRecharge() {
        return recharge;
    }

    public void setRecharge(List<TaskItem> recharge) {
        this.recharge = recharge;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
