/*
 * Holds the base configuration reply as a list of entries, each carrying a newbie-award flag and a
 * value, both kept as strings exactly as received.
 */
package com.teldaren.com.ui.mine.bean;

import java.util.List;

/**
 * Base configuration reply; the first entry says whether the newbie award is on and its diamonds.
 */
public class BaseConfigBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A string, not a boolean, so callers compare its text themselves.
         */
        private String enabled_newbie_award;
        /**
         * Also a string; no number parsing happens in this class.
         */
        private String value;

        public String getEnabled_newbie_award() {
            return enabled_newbie_award;
        }

        public void setEnabled_newbie_award(String enabled_newbie_award) {
            this.enabled_newbie_award = enabled_newbie_award;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
