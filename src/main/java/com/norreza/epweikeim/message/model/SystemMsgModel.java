/*
 * Models a list of system messages as a total count plus message entries. Each entry may carry a
 * nested SpecialMsgBean with further details such as amount, channel, trade number, tip and
 * remarks. The classes only hold values. The one piece of logic is getType, which maps an unset
 * type of 0 to 1.
 */
package com.norreza.epweikeim.message.model;

import java.util.List;

public class SystemMsgModel {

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
        private int msgId;
        private int toUid;
        private String title;
        private String content;
        /**
         * onTime is a long, so values beyond the int range fit.
         */
        private long onTime;
        private int isDel;
        private int status;
        private int showTitle;
        private int type;

        /**
         * Null when an entry carries no special details, so readers must check it before use.
         */
        private SpecialMsgBean specialMsg;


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

        public int getShowTitle() {
            return showTitle;
        }

        public SpecialMsgBean getSpecialMsg() {
            return specialMsg;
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

        // an unset type (0) is treated as type 1
        public int getType() {
            // Writes 1 back into the field, so the stored value itself changes on the first call;
            // any non-zero type, including a negative one, is returned unchanged.
            if (type==0)
                type=1;
            return type;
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

        public void setShowTitle(int showTitle) {
            this.showTitle = showTitle;
        }

        public void setSpecialMsg(SpecialMsgBean specialMsg) {
            this.specialMsg = specialMsg;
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

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Extra details for one message. Amount is kept as a String, so no numeric check is made
         * on it here.
         */
        public static class SpecialMsgBean {

            private String amount;
            private String taskType;
            private String channel;
            private String outTradeNo;
            private long applyTime;
            private String tip;
            private String remarks;
            private String title;

            public String getAmount() {
                return amount;
            }

            public long getApplyTime() {
                return applyTime;
            }

            public String getChannel() {
                return channel;
            }

            /**
             * onTime is declared further down in this class; it belongs to SpecialMsgBean itself
             * and is separate from the outer entry's onTime.
             */
            public long getOnTime() {
                return onTime;
            }

            public String getOutTradeNo() {
                return outTradeNo;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getTaskType() {
                return taskType;
            }

            public String getTip() {
                return tip;
            }

            public String getTitle() {
                return title;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setApplyTime(long applyTime) {
                this.applyTime = applyTime;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            /**
             * The int overload widens its argument into the long field, so setOnTime(5) and
             * setOnTime(5L) store the same value.
             */
            public void setOnTime(int onTime) {

                this.onTime = onTime;
            }

            private long onTime;

            public void setOutTradeNo(String outTradeNo) {
                this.outTradeNo = outTradeNo;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;

            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * The long overload accepts values beyond the int range, such as 3000000000L, which
             * the int overload cannot take.
             */
            public void setOnTime(long onTime) {
                this.onTime = onTime;
            }


        }
    }
}
