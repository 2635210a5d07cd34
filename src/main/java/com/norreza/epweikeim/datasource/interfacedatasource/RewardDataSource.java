/*
 * Declares a single asynchronous reward request for a task and a user. The amount is passed as a
 * string, and the result is either plain success or a failure message.
 */
package com.norreza.epweikeim.datasource.interfacedatasource;

import com.norreza.epweikeim.base.BaseDataSource;

public interface RewardDataSource extends BaseDataSource {
    void reward(String taskId, String userId, String rewardAmount,String payPassword, String remarks, OnRewardCAllback callback);

    interface OnRewardCAllback{
        void onRewardSuccess();

        void onRewardFail(String msg);
    }
}
