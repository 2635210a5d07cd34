/*
 * Passes quick-phrase requests from a screen to the shared FastMsgDataSourceImpl singleton and
 * hands the results back, with the presenter itself serving as every callback. Which screen
 * receives results depends on the constructor used: one sets view, the other sets
 * conversationview. The list, switch-state and failure callbacks go to view when it is set and
 * otherwise to conversationview. The change-switch, delete and refresh callbacks call view
 * directly.
 */
package com.norreza.epweikeim.message;

import com.norreza.epweikeim.datasource.FastMsgDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.FastMsgDataSource;
import com.norreza.epweikeim.message.model.FastMsgMode;

import java.util.List;

public class FastMsgPresenter implements FastMsg.Presenter, FastMsgDataSource.OnGetFastMsgListCallback,
        FastMsgDataSource.OnGetFastMsgSwitchStateCallback, FastMsgDataSource.OnDeletePhraseCallback,
        FastMsgDataSource.OnRefreshItemPhraseCallback, FastMsgDataSource.OnChangeFastMsgSwitchStateCallback {

    /**
     * Shared data source from getInstance(), so every presenter instance talks to the same object.
     */
    private FastMsgDataSourceImpl dataSource;
    /**
     * Set only by the first constructor; a null value here is how the callbacks tell that the
     * conversation constructor was used.
     */
    private FastMsg.View view;
    /**
     * Set only by the second constructor, and used by the list, switch-state and failure callbacks
     * when view is null.
     */
    private FastMsg.ViewConversation conversationview;

    public FastMsgPresenter(FastMsg.View v) {
        this.dataSource = FastMsgDataSourceImpl.getInstance();
        view = v;
    }

    public FastMsgPresenter(FastMsg.ViewConversation conversationView) {
        this.dataSource = FastMsgDataSourceImpl.getInstance();
        this.conversationview = conversationView;
    }

    @Override
    public void start() {

    }

    @Override
    public void changeFastMsgSwitchState() {
        dataSource.changeFastMsgSwitchState(this);
    }

    @Override
    public void deletePhrase(int id) {
        dataSource.deletePhrase(id, this);
    }

    @Override
    public void getFastMsgList(String uid) {
        dataSource.getFastMsgList(uid, this);
    }

    @Override
    public void getFastMsgSwitchState() {
        dataSource.getFastMsgSwitchState(this);
    }

    @Override
    public void onChangeFastMsgSwitchStateSuccess() {
        view.onChangeSwitchStateSuccess();
    }

    @Override
    public void onDeletePhraseSuccess(int pos) {
        view.onDeletePhraseSuccess(pos);
    }

    /**
     * Failure callback shared by all data-source requests; the message goes to whichever view this
     * presenter was built with.
     */
    @Override
    public void onFali(String msg) {
        if (view == null) {
            conversationview.onFail(msg);
        } else {
            view.onFail(msg);
        }
    }

    @Override
    public void onGetFastMsgListSuccess(List<FastMsgMode> fastMsgModes) {
        if (view == null) {
            conversationview.onGetFastMsgListSuccess(fastMsgModes);
        } else {
            view.onGetFastMsgListSuccess(fastMsgModes);
        }
    }

    @Override
    public void onGetFastMsgSwitchStateSuccess(int swithState) {
        if (view == null) {
            conversationview.onGetFastMsgSwitchStateSuccess(swithState);
        } else {
            view.onGetFastMsgSwitchStateSuccess(swithState);
        }
    }

    @Override
    public void onRefreshItemPhraseSuccess(int pos) {
        // Forwards the position reported by the data source so the screen can redraw that single
        // item.
        view.onRefreshItemSuccess(pos);
    }

    @Override
    public void refreshItemPhraseState(int pos) {
        dataSource.refreshItemPhraseState(pos, this);
    }
}
