/*
 * Checks a reward request, shows loading, forwards the request to the RewardDataSourceImpl
 * singleton with itself as the callback, and passes the outcome back to the view. Checks run in a
 * fixed order, and the first failure shows its toast and sends nothing.
 */
package com.norreza.epweikeim.reward;

import android.text.TextUtils;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.datasource.RewardDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.RewardDataSource;

public class RewardPresenter implements RewardDataSource.OnRewardCAllback,RewardContact.Presenter {

    private RewardContact.View view;
    private RewardDataSource dataSource;

    public RewardPresenter(RewardContact.View view) {
        this.view = view;
       dataSource = RewardDataSourceImpl.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void onRewardFail(String err) {
        // Shows the error and hides the loading state before notifying the view, so the view's own
        // handler need not do either.
        view.showToast(err);
        view.dismissLoading();
        view.onRewardFail(err);
    }

    @Override
    public void onRewardSuccess() {
        view.dismissLoading();
        view.onRewardSuccess();
    }

    @Override
    public void reward(String toUid, String balance, String password, String count, String trendId) {
        // Runs first, so an empty uid, balance or trendId is reported even when the amount or
        // password is also wrong.
        if(TextUtils.isEmpty(toUid)||TextUtils.isEmpty(balance)||TextUtils.isEmpty(trendId)){
            view.showToast("参数异常，请退出重试");
        }else if(TextUtils.isEmpty(count)){
            view.showToast("请选择或输入金额");
        }else if(TextUtils.isEmpty(password)||password.length()!=6){
            view.showToast(R.string.pay_pwd_lenth);
        }else{
            // The loading shown here is dismissed in both onRewardFail and onRewardSuccess.
            view.showLoading();
            dataSource.reward(toUid,balance,password,count,trendId,this);
        }
    }
}
