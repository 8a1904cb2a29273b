/*
 * Reply holder for the banner list: data is the list of banners, null until set, each one a
 * DataBean.
 */
package com.teldaren.com.ui.chat.bean;

import java.util.List;

/**
 * Banner list reply. A banner opens a web page (category 0), a live room (category 1) or another page.
 */
public class BannerListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner, where category selects what a tap opens and roomid is an int room id. The
     * accessor names keep the exact spellings share_url and roomid, so JSON keys with those
     * spellings map onto them.
     */
    public static class DataBean {

        private int category;
        private String img;
        private int roomid;
        private String share_url;
        private String title;
        private String url;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
