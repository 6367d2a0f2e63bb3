/*
 * Base screen that gives subclasses a loading dialog, a way to hide the soft keyboard, and one
 * subscription slot that is released when the screen is destroyed. Subclasses store their Rx
 * subscription in the protected field, and only that one subscription is unsubscribed in
 * onDestroy.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.mimeria.joycharge.common.myview.LoadingDialog;

import rx.Subscription;

public class BaseActivity extends AppCompatActivity {
    protected Subscription subscription;
    private LoadingDialog loadingDialog;

    protected void showLoadingDialog() {
        // The dialog is made on the first show and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips a subscription that has already ended, so unsubscribe runs only on a live one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
