/*
 * Pairs the reward screen's result callbacks with the presenter's single reward request, so
 * RewardActivity and RewardPresenter depend only on these two interfaces.
 */
package com.norreza.epweikeim.reward;

import com.norreza.epweikeim.base.BasePresenter;
import com.norreza.epweikeim.base.BaseView;

public interface RewardContact {

    interface View extends BaseView<Presenter> {

        void onRewardFail(String err);

        void onRewardSuccess();

    }

    interface Presenter extends BasePresenter {

        void reward(String toUid, String balance, String password, String count, String trendId);

    }
}
