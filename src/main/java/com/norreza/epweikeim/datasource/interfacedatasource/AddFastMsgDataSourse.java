/*
 * Contract for adding a quick message with a sort position, content and category id, reporting
 * success or a failure message to a callback.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import android.app.Activity;

import com.norreza.epweikeim.base.BaseDataSource;

public interface AddFastMsgDataSourse extends BaseDataSource {
    void addFastMsg(Activity activity, int sort, String content, int catId, OnAddFastMsgCallback onAddFastMsgCallback);
    interface OnAddFastMsgCallback{
        void onScuccess();
        void onFali(String str);
    }
}
