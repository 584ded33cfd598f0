/*
 * Describes one VIP level through names, image URLs, two int flags and lists of VipEquipVo and
 * VipTaskVo entries, held by plain getters and setters.
 */
package com.dranero.tuiju.ui.sub.vo;

import java.util.List;

public class VipVo {

    private String backgroundUrl;
    /**
     * Both lists are stored and returned by reference and stay null until set, so callers must
     * check them before iterating.
     */
    private List<VipEquipVo> equities;
    private String iconUrl;
    /**
     * isCur and isTranscend are int rather than boolean; any value can be set, and unset ones read
     * 0.
     */
    private int isCur;
    private int isTranscend;
    private String levelName;
    /**
     * nextName is stored apart from levelName, and nothing here derives one from the other.
     */
    private String nextName;
    private List<VipTaskVo> tasks;

    public String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public List<VipEquipVo> getEquities() {
        return this.equities;
    }

    public void setEquities(List<VipEquipVo> equities) {
        this.equities = equities;
    }

    public List<VipTaskVo> getTasks() {
        return this.tasks;
    }

    public void setTasks(List<VipTaskVo> tasks) {
        this.tasks = tasks;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsCur() {
        return this.isCur;
    }

    public void setIsCur(int isCur) {
        this.isCur = isCur;
    }

    public int getIsTranscend() {
        return this.isTranscend;
    }

    public void setIsTranscend(int isTranscend) {
        this.isTranscend = isTranscend;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getNextName() {
        return this.nextName;
    }

    public void setNextName(String nextName) {
        this.nextName = nextName;
    }

}
