package com.dranero.tuiju.ui.sub.vo;

/**
 * One VIP level's benefit row: an image, a name, its ratio as text, and an int difference from the
 * user's current level.
 */
public class VipEquipVo {

    private String img;
    private String name;
    private String ratio;
    /**
     * 与当前等级相差的比例，0 表示相同
     */
    private int diffRatio;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getDiffRatio() {
        return diffRatio;
    }

    public void setDiffRatio(int diffRatio) {
        this.diffRatio = diffRatio;
    }
}
