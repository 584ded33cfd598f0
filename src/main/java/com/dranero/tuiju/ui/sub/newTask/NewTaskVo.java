/*
 * Plain data holder with five separately named lists of NewTaskItemVo, each with a getter and
 * setter and no other logic. Any list can be given to NewTaskAdapter.refresh, where the adapter's
 * task type, not the list it came from, decides the icon and unit shown. A list that was never set
 * stays null, which the adapter's getItemCount counts as zero rows.
 */
package com.dranero.tuiju.ui.sub.newTask;

import java.util.List;

public class NewTaskVo {
    private List<NewTaskItemVo> continuousDay;
    private List<NewTaskItemVo> inviteFriend;
    private List<NewTaskItemVo> lastContinuousDay;
    private List<NewTaskItemVo> lastRecharge;
    /**
     * 充值
     */
    private List<NewTaskItemVo> recharge;

    public List<NewTaskItemVo> getContinuousDay() {
        return continuousDay;
    }

    public void setContinuousDay(List<NewTaskItemVo> continuousDay) {
        this.continuousDay = continuousDay;
    }

    public List<NewTaskItemVo> getInviteFriend() {
        return inviteFriend;
    }

    public void setInviteFriend(List<NewTaskItemVo> inviteFriend) {
        this.inviteFriend = inviteFriend;
    }

    public List<NewTaskItemVo> getLastContinuousDay() {
        return lastContinuousDay;
    }

    public void setLastContinuousDay(List<NewTaskItemVo> lastContinuousDay) {
        this.lastContinuousDay = lastContinuousDay;
    }

    public List<NewTaskItemVo> getLastRecharge() {
        return lastRecharge;
    }

    public void setLastRecharge(List<NewTaskItemVo> lastRecharge) {
        this.lastRecharge = lastRecharge;
    }

    public List<NewTaskItemVo> getRecharge() {
        return recharge;
    }

    public void setRecharge(List<NewTaskItemVo> recharge) {
        this.recharge = recharge;
    }
}
