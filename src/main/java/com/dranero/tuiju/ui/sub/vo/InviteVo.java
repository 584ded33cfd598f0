/*
 * Holds invite-sharing data as three strings and a list of image strings, read and written through
 * plain getters and setters with no checks or defaults.
 */
package com.dranero.tuiju.ui.sub.vo;

import java.util.List;

public class InviteVo {
    private String appShareImage;
    private List<String> images;
    private String invitation;
    private String shareImage;

    public String getAppShareImage() {
        return this.appShareImage;
    }

    public void setAppShareImage(String appShareImage) {
        this.appShareImage = appShareImage;
    }

    public List<String> getImages() {
        return this.images;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getImages; null stays null.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getInvitation() {
        return this.invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public String getShareImage() {
        return this.shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
