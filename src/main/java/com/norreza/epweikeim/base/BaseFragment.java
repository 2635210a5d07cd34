/*
 * Keeps two flags so that fetchData runs once per view lifetime. onActivityCreated marks the view
 * as ready and setUserVisibleHint reports visibility; both then call prepareFetchData, which
 * fetches only when both conditions hold. onDestroyView resets the flags, so a recreated view
 * fetches again. onDestroy cancels OkGo requests tagged with hashCode().
 */
package com.norreza.epweikeim.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lzy.okgo.OkGo;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.Progress_Dialog;

/**
 * 懒加载的 Fragment 基类：视图建好并且对用户可见时才调用一次 fetchData()
 */
public abstract class BaseFragment extends Fragment {

    private boolean isViewInitiated;
    private boolean isDataInitiated;
    private Progress_Dialog loadingDialog;

    public abstract void fetchData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    private void prepareFetchData() {
        // When a pager sets the hint to true before the view exists, nothing happens until
        // onActivityCreated. A fragment outside a pager keeps Fragment's default hint of true, so
        // it fetches as soon as its view is ready.
        if (getUserVisibleHint() && isViewInitiated && !isDataInitiated) {
            // The flag is set before fetchData, so a nested call cannot fetch twice.
            isDataInitiated = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        isViewInitiated = false;
        // Resetting this flag lets the next view fetch its data again.
        isDataInitiated = false;
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        OkGo.getInstance().cancelTag(hashCode());
        super.onDestroy();
    }

    public void showLoading() {
        // With no host activity, no dialog is created.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Progress_Dialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        WKToast.show(msg);
    }

    public void showToast(int resId) {
        WKToast.show(resId);
    }

    public boolean isLogin() {
        // An empty token counts as logged out.
        return !LocalConfigManage.getInstance(getActivity()).getToken().equals("");
    }

    public void toLogin() {
        startActivity(new Intent(getActivity(), LoginForPassWordActivity.class));
    }
}
