/*
 * Wraps the IM session list reply as rsp, then a list of sessions, of which only the unread count
 * is mapped.
 */
package com.teldaren.com.ui.mine.bean;

import java.util.List;

/**
 * Session list reply of the IM server (im/get_session) with each session's unread count.
 */
public class MessageSessionBean {

    private RspBean rsp;

    public RspBean getRsp() {
        return rsp;
    }

    public void setRsp(RspBean rsp) {
        this.rsp = rsp;
    }

    public static class RspBean {

        private List<SessionListBean> sessionList;

        public List<SessionListBean> getSessionList() {
            return sessionList;
        }

        public void setSessionList(List<SessionListBean> sessionList) {
            this.sessionList = sessionList;
        }

        public static class SessionListBean {

            /**
             * Per-session count; a total across sessions has to be summed by the caller.
             */
            private int unread;

            public int getUnread() {
                return unread;
            }

            public void setUnread(int unread) {
                this.unread = unread;
            }
        }
    }
}
