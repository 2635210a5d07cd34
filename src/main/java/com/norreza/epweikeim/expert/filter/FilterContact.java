/*
 * Declares the filter screen's view and presenter pair: the view receives task types and delete
 * confirmation, and the presenter fetches task types, deletes a filter by id and has an ondestroy
 * hook.
 */
package com.norreza.epweikeim.expert.filter;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;
import com.norreza.epweikeim.mine.model.AbilityLabelData;

import java.util.ArrayList;

public class FilterContact {
    interface View extends BaseView<Presenter> {

        void getTaskTypeSuccess(ArrayList<AbilityLabelData.IndusesBean> filterEntitiesBeen);

        void getDeleteFilterSuccess();
    }

    interface Presenter extends BasePresenter {
        void getTaksType();

        void deleteFilter(String filterId);

        void ondestroy();
    }
}
