/*
 * Contract for checking an invite code of a given type, answering with success or a failure
 * message.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;

public interface MedalDataSource extends BaseDataSource{
    void checkInviteCode(String code, int type, OnCheckInviteCodeCallback onCheckInviteCodeCallback);

    interface OnCheckInviteCodeCallback{
        void onSuccess();
        void onFail(String str);
    }
}
