/*
 * Carries the home screen's startup data as a plain bean, with no logic of its own. It holds
 * carousel slides, two shortcut lists (tap and myTap), a monthly-task flag, an entry image, and
 * three pairs of PlayDTO lists. Per the field comments there is one pair per platform, and each
 * pair is split into a bomb list and a share list. The nested TapDTO, SlideshowDTO and PlayDTO
 * types are the list elements. Every getter returns exactly what was last set. List fields stay
 * null until set, and int fields stay 0.
 */
package com.dranero.tuiju.ui.main.vo;

import java.util.List;

public class HomeInitVo {

    /**
     * 轮播图
     */
    private List<SlideshowDTO> slideshow;
    /**
     * 首页金刚区
     */
    private List<TapDTO> tap;
    /**
     * 我的页面金刚区
     */
    private List<TapDTO> myTap;
    /**
     * 1 有月度任务
     */
    private int isMonthTask;
    /**
     * 任务入口图
     */
    private String inletImg;
    /**
     * 抖音
     */
    private List<PlayDTO> bombPlay;
    /**
     * Paired with bombPlay; the ks and wx fields below repeat this bomb/share pair for the other
     * two platforms.
     */
    private List<PlayDTO> sharePlay;
    /**
     * 快手
     */
    private List<PlayDTO> ksBombPlay;
    private List<PlayDTO> ksSharePlay;
    /**
     * 视频号
     */
    private List<PlayDTO> wxBombPlay;
    private List<PlayDTO> wxSharePlay;

    public List<SlideshowDTO> getSlideshow() {
        return slideshow;
    }

    public void setSlideshow(List<SlideshowDTO> slideshow) {
        this.slideshow = slideshow;
    }

    public List<TapDTO> getTap() {
        return tap;
    }

    public void setTap(List<TapDTO> tap) {
        this.tap = tap;
    }

    public List<TapDTO> getMyTap() {
        return myTap;
    }

    public void setMyTap(List<TapDTO> myTap) {
        this.myTap = myTap;
    }

    public int getIsMonthTask() {
        return isMonthTask;
    }

    public void setIsMonthTask(int isMonthTask) {
        this.isMonthTask = isMonthTask;
    }

    public String getInletImg() {
        return inletImg;
    }

    public void setInletImg(String inletImg) {
        this.inletImg = inletImg;
    }

    public List<PlayDTO> getBombPlay() {
        return bombPlay;
    }

    public void setBombPlay(List<PlayDTO> bombPlay) {
        this.bombPlay = bombPlay;
    }

    public List<PlayDTO> getSharePlay() {
        return sharePlay;
    }

    public void setSharePlay(List<PlayDTO> sharePlay) {
        this.sharePlay = sharePlay;
    }

    public List<PlayDTO> getKsBombPlay() {
        return ksBombPlay;
    }

    public void setKsBombPlay(List<PlayDTO> ksBombPlay) {
        this.ksBombPlay = ksBombPlay;
    }

    public List<PlayDTO> getKsSharePlay() {
        return ksSharePlay;
    }

    public void setKsSharePlay(List<PlayDTO> ksSharePlay) {
        this.ksSharePlay = ksSharePlay;
    }

    public List<PlayDTO> getWxBombPlay() {
        return wxBombPlay;
    }

    public void setWxBombPlay(List<PlayDTO> wxBombPlay) {
        this.wxBombPlay = wxBombPlay;
    }

    public List<PlayDTO> getWxSharePlay() {
        return wxSharePlay;
    }

    public void setWxSharePlay(List<PlayDTO> wxSharePlay) {
        this.wxSharePlay = wxSharePlay;
    }

    /**
     * One shortcut entry: an icon and a name to show, and a path whose route is picked by
     * jumpType.
     */
    public static class TapDTO {

        private String icon;
        private String name;
        /**
         * 2 打开网页，其它走 JumpUtils
         */
        private int jumpType;
        /**
         * One string serves both routes, so its format has to match whichever route jumpType
         * selects.
         */
        private String path;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * One carousel slide: an image plus a link whose use is selected by pathType.
     */
    public static class SlideshowDTO {

        private String imgUrl;
        /**
         * 1 打开网页
         */
        private int pathType;
        /**
         * Documented as a web address only for pathType 1; no other pathType value is described
         * here.
         */
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getPathType() {
            return pathType;
        }

        public void setPathType(int pathType) {
            this.pathType = pathType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * One drama entry in the play lists. mediaType, isBoom and isCurdate are int codes compared
     * against the documented values, and all default to 0 when absent. A missing mediaType
     * therefore reads as platform code 0.
     */
    public static class PlayDTO {

        private String id;
        private String icon;
        private String name;
        private String appName;
        /**
         * 0 抖音，1 快手，2 视频号
         */
        private int mediaType;
        /**
         * 1 爆款
         */
        private int isBoom;
        /**
         * 1 今日新剧
         */
        private int isCurdate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public int getIsBoom() {
            return isBoom;
        }

        public void setIsBoom(int isBoom) {
            this.isBoom = isBoom;
        }

        public int getIsCurdate() {
            return isCurdate;
        }

        public void setIsCurdate(int isCurdate) {
            this.isCurdate = isCurdate;
        }
    }
}
