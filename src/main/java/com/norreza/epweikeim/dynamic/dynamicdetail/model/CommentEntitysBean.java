package com.norreza.epweikeim.dynamic.dynamicdetail.model;

import java.util.List;

/**
 * 动态的一条评论；回复挂在顶层评论的 subComment 下
 */
public class CommentEntitysBean {

    private int commentId;
    private int trendId;
    /** 评论者 uid */
    private int uid;
    /** 所属顶层评论的 id */
    private int topId;
    /** 被回复的评论 id，0 表示直接评论动态 */
    private int replyId;
    /** 评论者昵称 */
    private String nickname;
    /** 被回复者昵称 */
    private String pNickname;
    private String avatar;
    private String commentMsg;
    /** 回复列表 */
    private List<CommentEntitysBean> subComment;

    public int getCommentId() {
        return commentId;
    }

    public int getTrendId() {
        return trendId;
    }

    public int getUid() {
        return uid;
    }

    public int getTopId() {
        return topId;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPNickname() {
        return pNickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentMsg() {
        return commentMsg;
    }

    public List<CommentEntitysBean> getSubComment() {
        return subComment;
    }
}
