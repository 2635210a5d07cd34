/*
 * Forwards page requests from the interaction view to a MessageDataSource and relays the result
 * back. It registers itself as the data-source callback, so each request ends in
 * onGetInteractionSuccessed or onGetInteractionFailed, which call the view. The view's onDestroy
 * triggers close on the data source.
 */
package com.norreza.epweikeim.interaction;

import com.norreza.epweikeim.datasource.interfacedatasource.MessageDataSource;
import com.norreza.epweikeim.interaction.model.Task;

import java.util.List;

public class MessagePresenter implements MessageDataSource.OnGetInteractionCallback, MessageContract.Presenter {

    private final MessageContract.View mView;
    private final MessageDataSource mMessageDataSource;


    public MessagePresenter(MessageContract.View mView, MessageDataSource mMessageDataSource) {
        this.mView = mView;
        this.mMessageDataSource = mMessageDataSource;
        // Registers with the view during construction, so the view holds this presenter as soon as
        // it exists.
        mView.setPresenter(this);
    }

    @Override
    public void getInteraction(String userId, String indusIds, int currPage) {
        // Passes itself as the callback, so the answer arrives in one of the two callback methods
        // below.
        mMessageDataSource.getInteraction(userId, indusIds, currPage, this);
    }

    @Override
    public void onDestroy() {
        mMessageDataSource.close();
    }

    @Override
    public void onGetInteractionFailed(String msg) {
        // The message is shown as a toast before the view switches to its failure state.
        mView.showToast(msg);
        mView.getInteractionError();
    }

    @Override
    public void onGetInteractionSuccessed(List<Task.TasksBean> list, int currpage) {
        mView.getInteractionSuccess(list,currpage);
    }

    @Override
    public void start() {

    }
}
