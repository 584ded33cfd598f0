package com.dranero.tuiju.ui.sub.orderback;

import java.util.List;

/**
 * Response bean for the order-back screen. It holds one URL string for the whole response plus a
 * list of OrdersDTO rows. Each row is a submitted record with two ids, a time, a status code and a
 * remark.
 */
public class OrderBackVo {

    private String findVideoUrl;
    /**
     * Stays null if never set, which is a different state from an empty list.
     */
    private List<OrdersDTO> orders;

    public String getFindVideoUrl() {
        return findVideoUrl;
    }

    public void setFindVideoUrl(String findVideoUrl) {
        this.findVideoUrl = findVideoUrl;
    }

    public List<OrdersDTO> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersDTO> orders) {
        this.orders = orders;
    }

    /**
     * One order row; every field is a string except status.
     */
    public static class OrdersDTO {

        private String douyinId;
        private String videoId;
        private String orderTime;
        /**
         * 0 处理中
         */
        private int status;
        /**
         * Free text kept as sent, with no link to status enforced here.
         */
        private String remark;

        public String getDouyinId() {
            return douyinId;
        }

        public void setDouyinId(String douyinId) {
            this.douyinId = douyinId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
