// Stand-in for RongCloud IMLib's IRongCallback: the send-message callback.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /**
     * onAttached runs when the message is put in the local store, then onSuccess or onError on the
     * main thread once the server has answered.
     */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
