package com.norreza.epweikeim.dynamic.dynamicdetail.model;

import java.util.List;

/**
 * 动态详情 (trend/view/{id} 的 data)；评论分页 comment/{trendId} 也用它，只取 commentEntitys
 */
public class DynamicHeadData {

    /** 发布者 uid */
    private int uid;
    private String content;
    /** 图片地址，多张以逗号分隔 */
    private String picAddrs;
    /** 发布时间 (秒) */
    private int onTime;
    private int upNum;
    /** 当前用户是否已赞：1 是 */
    private int isUp;
    private int commentNum;
    private UserInfoBean userInfo;
    private List<CommentEntitysBean> commentEntitys;

    public int getUid() {
        return uid;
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

    public int getIsUp() {
        return isUp;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<CommentEntitysBean> getCommentEntitys() {
        return commentEntitys;
    }
}
