/*
 * Defines the two sides of the interaction-list screen: a presenter that requests one page of
 * tasks for a user and industry ids and releases its resources, and a view that receives either
 * the page of tasks or an error.
 */
package com.norreza.epweikeim.interaction;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.interaction.model.Task;

import java.util.List;

public interface MessageContract {

    interface Presenter extends BasePresenter {

        void getInteraction(String userId, String indusIds, int currPage);

        void onDestroy();
    }

    interface View extends BaseView<Presenter> {

        void getInteractionSuccess(List<Task.TasksBean> list, int currpage);

        void getInteractionError();
    }
}
