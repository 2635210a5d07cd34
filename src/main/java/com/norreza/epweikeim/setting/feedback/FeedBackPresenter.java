/*
 * Forwards the screen's submissions to FeedBackDataSource and routes its callbacks back to the
 * view. An image submit shows loading and uploads the list. On success it hands the image string
 * to the view without dismissing loading, and the view then calls feedback. Either failure
 * dismisses loading and shows the error text. A text success dismisses loading, shows the message
 * and tells the view to finish.
 */
package com.norreza.epweikeim.setting.feedback;

import com.norreza.epweikeim.datasource.interfacedatasource.FeedBackDataSource;

import java.util.List;

public class FeedBackPresenter implements FeedBackDataSource.OnReleastFeedBackCallback,
        FeedBackDataSource.OnReleastFeedBackImageCallback, FeedBackContract.Presenter {

    private final FeedBackContract.View mView;
    private final FeedBackDataSource mFeedBackDataSource;

    public FeedBackPresenter(FeedBackContract.View view, FeedBackDataSource feedBackDataSource) {
        mView = view;
        mFeedBackDataSource = feedBackDataSource;

        // Registers itself with the view, so constructing the presenter is enough to wire both
        // sides.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void feedback(String content, String contact, String photoStr) {
        // after an image upload the loading indicator is already showing
        if (photoStr == null || photoStr.isEmpty()) {
            mView.showLoading();
        }
        mFeedBackDataSource.releaseFeedBack(content, contact, photoStr, this);
    }

    @Override
    public void feedbackImage(List<String> photoList) {
        mView.showLoading();
        mFeedBackDataSource.releaseFeedBackImage(photoList, this);
    }

    @Override
    public void onDestroy() {
        mFeedBackDataSource.close();
    }


    @Override
    public void onReleaseFeedBackFailed(String errorMsg) {
        mView.dismissLoading();
        mView.showToast(errorMsg);
    }

    @Override
    public void onReleaseFeedBackImageFailed(String errorMsg) {
        mView.dismissLoading();
        mView.showToast(errorMsg);
    }

    @Override
    public void onReleaseFeedBackImageSuccessed(String imgStr) {
        mView.feedBackSubmitImageSuccess(imgStr);
    }

    @Override
    public void onReleaseFeedBackSuccessed(String msg) {
        mView.dismissLoading();
        mView.showToast(msg);
        mView.feedBackSubmitSuccess();
    }
}
