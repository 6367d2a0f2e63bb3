/*
 * Fragment base that also shares a loading dialog, created on first use, and a subscription that
 * is released in onDestroy.
 */
package cn.mimeria.joycharge.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.mimeria.joycharge.common.myview.LoadingDialog;

import rx.Subscription;

/**
 * Inflates setLayout(), binds the views and then calls init.
 */
public abstract class BaseFragment extends Fragment {
    protected Subscription subscription;
    private LoadingDialog loadingDialog;

    /**
     * Layout resource id that onCreateView inflates.
     */
    public abstract int setLayout();

    public void init(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayout(), container, false);
        ButterKnife.bind(this, view);
        // init runs after binding, so fields bound by ButterKnife are already set when a subclass
        // reads them there.
        init(view);
        return view;
    }

    protected void showLoadingDialog() {
        // The dialog is built on the first show and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        // Hiding before any show does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks for the permissions; the system shows nothing for those already granted.
     */
    protected void getPermissions(String... permissions) {
        // Uses request code 0, so onRequestPermissionsResult receives 0 for every request made
        // through this method.
        requestPermissions(permissions, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last subscription assigned is released, and only when it is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
