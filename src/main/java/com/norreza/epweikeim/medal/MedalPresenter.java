/*
 * Relays invite-code checks from the view to the MedalDataSource singleton and passes itself as
 * the callback. It then forwards onFail's message and onSuccess back to the view as onCheckFail
 * and onCheckedSuccess. start does nothing.
 */
package com.norreza.epweikeim.medal;

import com.norreza.epweikeim.datasource.MedalDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.MedalDataSource;

public class MedalPresenter implements MedalDataSource.OnCheckInviteCodeCallback, MedalContract.Presenter {
    private MedalDataSource medalDataSource;
    private MedalContract.View medalView;
    public MedalPresenter(MedalContract.View view) {
        medalView = view;
        medalDataSource = MedalDataSourceImpl.getInstance();
    }

    @Override
    public void CheckInviteCode(String invCode, int tag) {
        // The tag goes through unchanged.
        medalDataSource.checkInviteCode(invCode, tag, this);
    }

    @Override
    public void onFail(String msg) {
        medalView.onCheckFail(msg);
    }

    @Override
    public void onSuccess() {
        medalView.onCheckedSuccess();
    }

    @Override
    public void start() {

    }
}
