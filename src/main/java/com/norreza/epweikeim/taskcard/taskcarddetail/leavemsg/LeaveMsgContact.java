/*
 * Declares the contract between the comment screen and its presenter: the presenter takes the two
 * upload requests plus teardown, and the view gets one success callback for each upload.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail.leavemsg;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;

public class LeaveMsgContact {

    interface Presenter extends BasePresenter {

        void upLoadLeaveMsg(String taskId, String content);

        void uploadReply(String leaveId, String content);

        void ondestroy();
    }

    interface View extends BaseView<Presenter> {

        void upLoadLeaveMsgSuccess();

        void uploadReplySuccess();
    }
}
