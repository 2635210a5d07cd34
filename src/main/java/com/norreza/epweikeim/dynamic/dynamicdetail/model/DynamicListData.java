package com.norreza.epweikeim.dynamic.dynamicdetail.model;

import java.util.List;

/**
 * 动态列表 (trend、trend/{uid}/myAttention、trend/{uid}/myView 的 data)
 */
public class DynamicListData {

    private int total;
    private List<TrendEntitiesBean> trendEntities;

    public int getTotal() {
        return total;
    }

    public List<TrendEntitiesBean> getTrendEntities() {
        return trendEntities;
    }

    public static class TrendEntitiesBean {

        private int trendId;
        /** 发布者 uid */
        private int uid;
        private int topId;
        private String content;
        /** 图片地址，多张以逗号分隔 */
        private String picAddrs;
        /** 发布时间 (秒) */
        private int onTime;
        /** 点赞数 */
        private int upNum;
        /** 当前用户是否已赞：1 是 */
        private int isUp;
        private int commentNum;
        private int shareNum;
        private UserInfoBean userInfo;
        /** 最新几条评论 */
        private List<CommentEntitysBean> commentEntitys;
        /** 本地状态：正文是否已展开，不来自服务端 */
        private boolean unFolder;

        public int getTrendId() {
            return trendId;
        }

        public int getUid() {
            return uid;
        }

        public int getTopId() {
            return topId;
        }

        public String getContent() {
            return content;
        }

        public String getPicAddrs() {
            return picAddrs;
        }

        public int getOnTime() {
            return onTime;
        }

        public int getUpNum() {
            return upNum;
        }

        public void setUpNum(int upNum) {
            this.upNum = upNum;
        }

        public int getIsUp() {
            return isUp;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<CommentEntitysBean> getCommentEntitys() {
            return commentEntitys;
        }

        public boolean isUnFolder() {
            return unFolder;
        }

        public void setUnFolder(boolean unFolder) {
            this.unFolder = unFolder;
        }
    }
}
