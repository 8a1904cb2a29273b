/*
 * Report-reason reply extending NetResponse; data is a list of id and name pairs, and a menu can
 * build the same DataBean entries itself through the setters.
 */
package com.teldaren.com.ui.livingroom.bean;

import com.teldaren.com.base.api.bean.NetResponse;
import java.util.List;

/**
 * Report reasons reply; the room menus also build their own entries of the same shape.
 */
public class ReportConfigBean extends NetResponse {

    /**
     * Stays null when the reply carries no list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int typeid;
        private String typename;

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
