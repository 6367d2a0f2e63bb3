/*
 * Shows the charging entry screen with four actions, each gated by a login check through
 * LoginManager. Scanning a QR code pulls an eight-character device number out of the scanned text
 * and asks the API to unlock that device. On success it opens ChargeStatusActivity and closes the
 * scanner. The device-number, recent-place and record entries simply open their own activities.
 * While the stored charge_state value is not empty, the scan and device-number entries skip their
 * normal flow and open the status screen for the stored currentmachine instead.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.base.BaseFragment;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.ToastUtils;
import cn.mimeria.joycharge.ui.activity.ChargeNumberActivity;
import cn.mimeria.joycharge.ui.activity.ChargeRecentActivity;
import cn.mimeria.joycharge.ui.activity.ChargeRecordActivity;
import cn.mimeria.joycharge.ui.activity.ChargeStatusActivity;

import com.luying.IScanModuleCallBack;
import com.luying.QrScan;
import com.luying.ui.CaptureActivity;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.charging_sweep_code_)
    LinearLayout chargingSweepCode;
    @BindView(R.id.charging_device_number)
    LinearLayout chargingDeviceNumber;
    @BindView(R.id.charging_recent_place)
    TextView chargingRecentPlace;
    @BindView(R.id.charging_record)
    TextView chargingRecord;
    /**
     * Scanner screen handed to the decode callback, kept so that a failed parse can restart
     * scanning and a successful unlock can close it from initLocked.
     */
    private CaptureActivity mCaptureContext;
    private String results;

    /**
     * Passes an empty argument bundle, and no arguments are read anywhere in this class.
     */
    public static ChargeFragment newInstance() {
        Bundle args = new Bundle();
        ChargeFragment fragment = new ChargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_charge;
    }

    @Override
    public void init(View view) {
        title.setText("充电");
    }

    /**
     * One handler serves all four entries, and each case does nothing further when ensureLogin
     * returns false.
     */
    @OnClick({R.id.charging_sweep_code_, R.id.charging_device_number, R.id.charging_recent_place, R.id.charging_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.charging_sweep_code_:
                if (LoginManager.getInstance().ensureLogin(getActivity())) {
                    // Scanning starts only while charge_state is empty. Otherwise the user goes
                    // straight to the status screen of the machine stored as currentmachine.
                    if (TextUtils.isEmpty(LoginManager.getInstance().getUserInfor("charge_state"))) {
                        QrScan.getInstance().launchScan(getActivity(), new IScanModuleCallBack() {
                            @Override
                            public void OnReceiveDecodeResult(Context ctx, String result) {
                                // Stays empty unless a device number is found, and an empty value
                                // sends the flow to restartScan.
                                String mResult = "";
                                mCaptureContext = (CaptureActivity) ctx;
                                if (!TextUtils.isEmpty(result) && result.contains("machines/")) {
                                    // the device number follows "machines/" in the scanned text
                                    String[] parts = result.split("machines/");
                                    // split drops trailing empty strings, so text ending in
                                    // machines/ yields one part and mResult stays empty. For
                                    // abc/machines/12345678, parts[1] is 12345678.
                                    if (parts.length > 1) {
                                        mResult = parts[1];
                                    }
                                }
                                // Only an eight-character number is sent for unlocking, and login
                                // is checked once more before the request. For example, 12345678
                                // passes, while 1234567 or an empty result restarts the scanner so
                                // another code can be read.
                                if (!TextUtils.isEmpty(mResult) && mResult.length() == 8
                                        && LoginManager.getInstance().ensureLogin(getActivity())) {

                                    results = mResult;
                                    initLocked(mResult);
                                } else {
                                    QrScan.getInstance().restartScan(mCaptureContext);
                                }
                            }
                        });
                    } else {
                        // No scan is launched in this branch. The type extra carries the same QR
                        // label used after a successful unlock.
                        Intent intent = new Intent(getActivity(), ChargeStatusActivity.class);
                        intent.putExtra("number", LoginManager.getInstance().getUserInfor("currentmachine"));
                        intent.putExtra("type", "二维码");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
                break;
            case R.id.charging_device_number:
                if (LoginManager.getInstance().ensureLogin(getActivity())) {
                    if (TextUtils.isEmpty(LoginManager.getInstance().getUserInfor("charge_state"))) {
                        Intent intent = new Intent(getActivity(), ChargeNumberActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ChargeStatusActivity.class);
                        intent.putExtra("number", LoginManager.getInstance().getUserInfor("currentmachine"));
                        intent.putExtra("type", "设备号");
                        startActivity(intent);
                    }
                    // Runs after either intent, so both targets get the same slide animation.
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.charging_recent_place:
                if (LoginManager.getInstance().ensureLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), ChargeRecentActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.charging_record:
                if (LoginManager.getInstance().ensureLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), ChargeRecordActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
        }

    }

    /**
     * Sends the unlock request with the current token and the device id. The call runs on the io
     * scheduler and its result is delivered on the main thread, where the UI calls below are made.
     */
    private void initLocked(final String id) {

        HttpMethod.getApiService(getActivity()).getUnLock
                (
                        LoginManager.getInstance().getToken(getActivity()),
                        id
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only reported, and the scanner screen stays
                        // open.
                        ErrorHandler.handleError(e, getActivity());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        ToastUtils.getInstance().showPromptToast("开锁成功");
                        Intent intent = new Intent(getActivity(), ChargeStatusActivity.class);
                        intent.putExtra("number", id);
                        intent.putExtra("type", "二维码");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        // Closes the scanner last, using the context saved by the decode callback.
                        // That callback is the only caller of initLocked and assigns
                        // mCaptureContext before calling it, so the field is set here.
                        QrScan.getInstance().finishScan(mCaptureContext);
                    }
                });


    }

}
