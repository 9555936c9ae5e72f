/*
 * Base for fragments: onCreateView inflates getLayoutRes, binds views with ButterKnife, then runs
 * initView and initData. Becoming visible, through the hint or through show, runs lazyLoad.
 */
package com.pelredor.adulteducation.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelredor.adulteducation.util.ToastUtils;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;
    private ProgressDialog waitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Binding comes before initView so that bound fields are already set when it runs.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // lazyLoad runs on every change to visible, not just the first. It can also run before
        // onCreateView if the hint is set first, so it must not assume bound views exist.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Maps show and hide onto the same hint path, so a fragment that is shown also gets
        // lazyLoad.
        setUserVisibleHint(!hidden);
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void lazyLoad();

    protected void showToast(String msg) {
        if (getActivity() != null) {
            ToastUtils.showInfo(getActivity(), msg);
        }
    }

    protected void showWaitDialog(String msg) {
        // A detached fragment has no activity to host a dialog.
        if (getActivity() == null) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(getActivity());
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(msg);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    protected void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
