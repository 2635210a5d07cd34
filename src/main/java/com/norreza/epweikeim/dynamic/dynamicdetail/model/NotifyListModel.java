package com.norreza.epweikeim.dynamic.dynamicdetail.model;

import java.util.List;

/**
 * 动态消息列表 (notify/{uid}/trend 的 data)
 */
public class NotifyListModel {

    private int total;
    private List<TrendNotifyEntitiesBean> trendNotifyEntities;

    public int getTotal() {
        return total;
    }

    public List<TrendNotifyEntitiesBean> getTrendNotifyEntities() {
        return trendNotifyEntities;
    }

    public static class TrendNotifyEntitiesBean {

        private int fromUid;
        private String fromNickName;
        private String fromAvatar;
        private int trendId;
        private String trendContent;
        private String notifyMsg;
        /** 时间 (秒) */
        private int onTime;
        /** 通知类型，"attention" 为关注，其余都与某条动态有关 */
        private String type;

        public int getFromUid() {
            return fromUid;
        }

        public String getFromNickName() {
            return fromNickName;
        }

        public String getFromAvatar() {
            return fromAvatar;
        }

        public int getTrendId() {
            return trendId;
        }

        public String getTrendContent() {
            return trendContent;
        }

        public String getNotifyMsg() {
            return notifyMsg;
        }

        public int getOnTime() {
            return onTime;
        }

        public String getType() {
            return type;
        }
    }
}
