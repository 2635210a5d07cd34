/*
 * Two-method callback that reports an outcome as a failure or a success, each with a message.
 */
package com.norreza.epweikeim.listener;

public interface AddActivityCallback {
    void onFail(String msg);
    void onSuccess(String msg);
}
