/*
 * Holds one page of user entries shared by the friend, fan and follow lists; each entry describes
 * one user with profile, level, VIP and follow data. Every field is a plain value with a getter
 * and setter, and nothing here derives, checks or combines them.
 */
package com.teldaren.com.ui.mine.bean;

import java.util.List;

/**
 * Friend, fan or follow list page.
 */
public class FriendListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The user id is a long, unlike the other numeric ids here, which are ints.
         */
        private long uid;
        private String nickname;
        private String head;
        /**
         * Sex and the level fields are raw codes; no mapping to labels happens in this class.
         */
        private int sex;
        private int lv;
        private int anchorLv;
        private int anchorType;
        private int headwearId;
        /**
         * unique_id, uniqueProdId and uniqueIdType are stored side by side but never tied together
         * here.
         */
        private int unique_id;
        private int uniqueProdId;
        private int uniqueIdType;
        /**
         * vip and vipExpired are separate fields and this class does not combine them into one
         * status, so callers check both.
         */
        private int vip;
        private boolean vipExpired;
        /**
         * Its getter is isIsFollow, so look it up by that name rather than isFollow.
         */
        private boolean isFollow;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public int getAnchorLv() {
            return anchorLv;
        }

        public void setAnchorLv(int anchorLv) {
            this.anchorLv = anchorLv;
        }

        public int getAnchorType() {
            return anchorType;
        }

        public void setAnchorType(int anchorType) {
            this.anchorType = anchorType;
        }

        public int getHeadwearId() {
            return headwearId;
        }

        public void setHeadwearId(int headwearId) {
            this.headwearId = headwearId;
        }

        public int getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(int unique_id) {
            this.unique_id = unique_id;
        }

        public int getUniqueProdId() {
            return uniqueProdId;
        }

        public void setUniqueProdId(int uniqueProdId) {
            this.uniqueProdId = uniqueProdId;
        }

        public int getUniqueIdType() {
            return uniqueIdType;
        }

        public void setUniqueIdType(int uniqueIdType) {
            this.uniqueIdType = uniqueIdType;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public boolean isVipExpired() {
            return vipExpired;
        }

        public void setVipExpired(boolean vipExpired) {
            this.vipExpired = vipExpired;
        }

        public boolean isIsFollow() {
            return isFollow;
        }

        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }
    }
}
