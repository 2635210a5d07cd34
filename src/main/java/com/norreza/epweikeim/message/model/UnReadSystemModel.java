/*
 * Models a list of unread system messages as a total count plus entries. Its entry class repeats
 * the id, recipient, title, content, time, status and delete fields of
 * SystemMsgModel.MsgEntitiesBean but has no type, showTitle or special details. Values must
 * therefore be copied field by field to go from one entry class to the other.
 */
package com.norreza.epweikeim.message.model;

import java.util.List;

public class UnReadSystemModel {

    private int total;

    private List<MsgEntitiesBean> msgEntities;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MsgEntitiesBean> getMsgEntities() {
        return msgEntities;
    }

    public void setMsgEntities(List<MsgEntitiesBean> msgEntities) {
        this.msgEntities = msgEntities;
    }

    public static class MsgEntitiesBean {
        private int toUid;
        private int msgId;
        private String title;
        private String content;
        /**
         * onTime is a long, as in SystemMsgModel, but here there is no type field and so no
         * default mapping.
         */
        private long onTime;
        private int status;
        private int isDel;

        public String getContent() {
            return content;
        }

        public int getIsDel() {
            return isDel;
        }

        public int getMsgId() {
            return msgId;
        }

        public long getOnTime() {
            return onTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getToUid() {
            return toUid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public void setOnTime(long onTime) {
            this.onTime = onTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToUid(int toUid) {
            this.toUid = toUid;
        }
    }
}
