/*
 * Contract for quick messages: listing them for an IM id, refreshing or deleting a category by id,
 * and reading or changing the on/off switch. Every callback extends FastMsgDataCallback, so each
 * shares the failure method onFali beside its own success method.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;
import com.norreza.epweikeim.message.model.FastMsgMode;

import java.util.List;

public interface FastMsgDataSource extends BaseDataSource {
    void getFastMsgList(String imId, OnGetFastMsgListCallback onGetFastMsgListCallback);
    interface OnGetFastMsgListCallback extends FastMsgDataCallback{
        void onGetFastMsgListSuccess(List<FastMsgMode>fastMsgModeList);
    }

    void refreshItemPhraseState(int catId, OnRefreshItemPhraseCallback onRefreshItemPhraseCallback);
    interface OnRefreshItemPhraseCallback extends FastMsgDataCallback{
        /**
         * The category id is passed back so the caller knows which item to refresh.
         */
        void onRefreshItemPhraseSuccess(int catId);
    }

    void getFastMsgSwitchState(OnGetFastMsgSwitchStateCallback onGetFastMsgSwitchStateCallback);
    interface OnGetFastMsgSwitchStateCallback extends FastMsgDataCallback{
        /**
         * The switch state arrives as an int flag.
         */
        void onGetFastMsgSwitchStateSuccess(int isOpen);
    }

    /**
     * Takes no new value; the state that results is left to the implementation.
     */
    void changeFastMsgSwitchState(OnChangeFastMsgSwitchStateCallback onChangeFastMsgSwitchStateCallback);
    interface OnChangeFastMsgSwitchStateCallback extends FastMsgDataCallback{
        void onChangeFastMsgSwitchStateSuccess();
    }

    void deletePhrase(int catId, OnDeletePhraseCallback onDeletePhraseCallback);
    interface OnDeletePhraseCallback extends FastMsgDataCallback{
        /**
         * The deleted category id is passed back so the caller can remove that item.
         */
        void onDeletePhraseSuccess(int catId);
    }

    interface FastMsgDataCallback {
        void onFali(String str);
    }
}
