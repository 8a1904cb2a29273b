/*
 * Wraps one page of IM messages as rsp, then a list of messages, each with a type code, an encoded
 * body, a sequence number and a send time. The class only carries these values; decoding the body
 * and interpreting the type happen elsewhere.
 */
package com.teldaren.com.ui.mine.bean;

import java.util.List;

/**
 * Message page reply of the IM server (im/get_msg); each body is a Base64 protobuf.
 */
public class MessageListBean {

    private RspBean rsp;

    public RspBean getRsp() {
        return rsp;
    }

    public void setRsp(RspBean rsp) {
        this.rsp = rsp;
    }

    public static class RspBean {

        private List<MsgListBean> msgList;

        public List<MsgListBean> getMsgList() {
            return msgList;
        }

        public void setMsgList(List<MsgListBean> msgList) {
            this.msgList = msgList;
        }

        public static class MsgListBean {

            /**
             * Type code kept as an int and not interpreted here.
             */
            private int type;
            private String body;
            /**
             * A long sequence number, so ordering or paging by it does not overflow an int.
             */
            private long seq;
            /**
             * Per its name a Unix time in UTC; no conversion to local time is done here.
             */
            private long timeUnixUtc;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public long getSeq() {
                return seq;
            }

            public void setSeq(long seq) {
                this.seq = seq;
            }

            public long getTimeUnixUtc() {
                return timeUnixUtc;
            }

            public void setTimeUnixUtc(long timeUnixUtc) {
                this.timeUnixUtc = timeUnixUtc;
            }
        }
    }
}
