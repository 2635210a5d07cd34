/*
 * Contract for posting a leave message on a task and for replying by target id. Both callbacks
 * give an info string on success and an error message on failure.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;

/**
 * 留言
 */
public interface LeaveMsgDataSource extends BaseDataSource {
    void upLoadLeaveMsg(String taskId, String Content, OnLeaveMsgCallBack onLeaveMsgCallBack);
    interface OnLeaveMsgCallBack{
        void upLoadLeaveMsgSuccess(String info);
        void upLoadLeaveMsgFail(String errMsg);
    }

    void uploadReply(String targetId, String replyContent, OnReplyCallBack onReplyCallBack);
    interface OnReplyCallBack{
        void upLoadReplySuccess(String info);
        void upLoadReplyFail(String errMsg);
    }
}
