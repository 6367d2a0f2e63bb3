/*
 * Starts a charge by unlocking a device whose 8-character number is either typed in or read from a
 * QR code. The title-bar button checks the typed number and login, then calls initLocked; the scan
 * row opens QrScan, whose callback extracts the number from the scanned text and also calls
 * initLocked. initLocked asks the API to unlock with the login token on an IO thread and handles
 * the reply on the main thread. Success opens ChargeStatusActivity with the number and closes this
 * screen and the scanner; failure re-enables the button and passes the error to ErrorHandler.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.ToastUtils;

import com.luying.IScanModuleCallBack;
import com.luying.QrScan;
import com.luying.ui.CaptureActivity;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeNumberActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.switch_to_number_charge)
    RelativeLayout switchToNumberCharge;
    @BindView(R.id.button)
    Button button;

    private String results;
    @BindView(R.id.edit_number)
    EditText editNumber;

    /**
     * The scanner screen from the last scan callback, kept so a bad scan can restart it and
     * initLocked's success handler can close it.
     */
    private CaptureActivity mCaptureContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargenumber);
        ButterKnife.bind(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
        rightText.setTextColor(getResources().getColor(R.color.green));
        // The keyboard is shown on arrival so the number can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initView();
    }

    private void initView() {
        imageBack.setVisibility(View.VISIBLE);
        title.setText("设备号充电");
        // The touch listener clears the field from its right-hand icon; the text watcher methods
        // below do nothing.
        editNumber.setOnTouchListener(this);
        editNumber.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @OnClick({R.id.switch_to_number_charge, R.id.right_text, R.id.image_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_to_number_charge:
                QrScan.getInstance().launchScan(this, new IScanModuleCallBack() {
                    @Override
                    public void OnReceiveDecodeResult(Context context, String result) {
                        String mResult = "";
                        mCaptureContext = (CaptureActivity) context;
                        // Keeps the text after "machines/"; for example ".../machines/AB12CD34"
                        // gives "AB12CD34", and ".../machines/" gives "".
                        if (!TextUtils.isEmpty(result) && result.contains("machines/")) {
                            mResult = result.split("machines/", -1)[1];
                        }
                        // Only an 8-character number with a logged-in user unlocks; any other
                        // result, or a failed login check, restarts the scanner for another try.
                        // The length test comes first, so ensureLogin is not called for a bad
                        // code.
                        if (!TextUtils.isEmpty(mResult) && mResult.length() == 8 && LoginManager.getInstance().ensureLogin(ChargeNumberActivity.this)) {
                            results = mResult;
                            initLocked(mResult);
                        } else {
                            QrScan.getInstance().restartScan(mCaptureContext);
                        }
                    }
                });
                break;
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
            case R.id.right_text:
                // The button stays disabled until initLocked reports back, so repeated taps do not
                // send a second unlock request.
                if (editNumber.getText().toString().length() == 8 && LoginManager.getInstance().ensureLogin(this)) {
                    rightText.setEnabled(false);
                    showLoadingDialog();
                    initLocked(editNumber.getText().toString());
                }
                break;
            default:
                break;

        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable. A release counts as a tap on
        // it when x lies past width minus right padding minus icon width: with width 600, padding
        // 20 and a 40-wide icon, any x above 540 clears the text. Returning false lets the
        // EditText still handle the touch itself.
        final Drawable drawable = editNumber.getCompoundDrawables()[2];
        if (drawable != null && event.getAction() == MotionEvent.ACTION_UP &&
                event.getX() > editNumber.getWidth() - editNumber.getPaddingRight() - drawable.getIntrinsicWidth())
            editNumber.setText("");
        return false;
    }

    /**
     * id is the device number sent to getUnLock; both result callbacks hide the loading dialog and
     * re-enable the title-bar button.
     */
    private void initLocked(final String id) {
        HttpMethod.getApiService(this)
                .getUnLock(LoginManager.getInstance().getToken(this), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        rightText.setEnabled(true);
                        ErrorHandler.handleError(e, ChargeNumberActivity.this);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        hideLoadingDialog();
                        rightText.setEnabled(true);
                        ToastUtils.getInstance().showPromptToast("开锁成功");
                        // The status screen gets the device number and a type label for how the
                        // charge was started.
                        Intent intent = new Intent(ChargeNumberActivity.this, ChargeStatusActivity.class);
                        intent.putExtra("number", id);
                        intent.putExtra("type", "设备号");
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.right_in,R.anim.left_out);
                        QrScan.getInstance().finishScan(mCaptureContext);
                    }
                });
    }
}
