/*
 * Pairs the feedback screen with its presenter. The presenter takes text and image submissions,
 * and the view is told when an image upload or the final text submit succeeds.
 */
package com.norreza.epweikeim.setting.feedback;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;

import java.util.List;

public class FeedBackContract {
    interface View extends BaseView<FeedBackContract.Presenter> {
        void feedBackSubmitSuccess();

        void feedBackSubmitImageSuccess(String imgStr);
    }

    interface Presenter extends BasePresenter {
        void feedback(String content, String contact, String photoStr);

        void feedbackImage(List<String> photoList);

        void onDestroy();
    }
}
