/*
 * Shows one charging session and moves it through three stages, using the main button's text as
 * the state: start charging, stop charging, then unlock the gun. On creation it asks the
 * presenters for the current session, the wallet balance and, when the intent carries a machine
 * number, that machine's prices. Each presenter answers through one of the view callbacks here.
 * The session callbacks hide the loading dialog, re-enable the button, store the session id in
 * chargenumber and call setData. setData fills the fee fields and lays out the elapsed time, and
 * starts the ChargeTimeText counter only for a running session. secondMax then carries its
 * overflow into the minute and hour fields.
 */
package cn.mimeria.joycharge.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.myview.ChargeTimeText;
import cn.mimeria.joycharge.common.myview.HappyChargeDialog;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.ToastUtils;
import cn.mimeria.joycharge.entity.Charge;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.entity.Machines;
import cn.mimeria.joycharge.presenter.ChargePresenter;
import cn.mimeria.joycharge.presenter.ChargeStatePresenter;
import cn.mimeria.joycharge.presenter.ChargeUnlockedPresenter;
import cn.mimeria.joycharge.presenter.MachinesPresenter;
import cn.mimeria.joycharge.presenter.UserInforPresenter;
import cn.mimeria.joycharge.presenter.impl.ChargePresenterImpl;
import cn.mimeria.joycharge.presenter.impl.ChargeStatePresenterImpl;
import cn.mimeria.joycharge.presenter.impl.ChargeUnlockedPresenterImpl;
import cn.mimeria.joycharge.presenter.impl.MachinesPresenterImpl;
import cn.mimeria.joycharge.presenter.impl.UserInforPresenterImpl;
import cn.mimeria.joycharge.view.ChargeStateView;
import cn.mimeria.joycharge.view.ChargeUnlockedView;
import cn.mimeria.joycharge.view.ChargeView;
import cn.mimeria.joycharge.view.MachinesView;
import cn.mimeria.joycharge.view.UserInforView;

public class ChargeStatusActivity extends BasePermissionActivity implements ChargeView, ChargeStateView, ChargeUnlockedView, UserInforView, ChargeTimeText.SecondAddListener, MachinesView {


    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.machine_number)
    TextView machineNumber;
    @BindView(R.id.charge_use)
    TextView chargeUse;
    @BindView(R.id.charge_remain)
    TextView chargeRemain;
    @BindView(R.id.charge_electricity)
    TextView chargeElectricity;
    @BindView(R.id.charge_service_fee)
    TextView chargeServiceFee;
    @BindView(R.id.charge_start)
    Button chargeStart;
    @BindView(R.id.charge_seconds)
    ChargeTimeText chargeSeconds;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.charge_hours)
    TextView chargeHours;
    @BindView(R.id.charge_minutes)
    TextView chargeMinutes;
    @BindView(R.id.charge_time)
    LinearLayout chargeTime;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.charge_quantity)
    TextView chargeQuantity;

    private ChargePresenter chargePresenter;
    private ChargeStatePresenter chargeStatePresenter;
    private ChargeUnlockedPresenter chargeUnlockedPresenter;
    private UserInforPresenter userInforPresenter;
    private MachinesPresenter machinesPresenter;

    private double reminMoney;
    /**
     * Only seconds is written: setData stores the seconds remainder of the last duration here, and
     * it either seeds the counter or is shown as fixed text.
     */
    private int hours, minutes, seconds;
    /**
     * number is the machine number, first from the intent and later replaced by the session's
     * client_no in showChargeState. chargenumber is the server's session id, sent by stop and
     * unlock. It stays empty until a session callback fills it.
     */
    private String number = "", chargenumber = "";
    private String type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_status);
        ButterKnife.bind(this);
        // Shown before any request goes out. The response and error callbacks hide it again.
        showLoadingDialog();
        // Registered before initdata, so a counter started by the first session response already
        // reports to secondMax.
        chargeSeconds.setAddListener(this);
        initview();
        initdata();
    }

    private void initview() {
        // The intent must carry extras. If number is missing or empty, the machine field keeps its
        // layout text and no machine lookup is made.
        number = getIntent().getExtras().getString("number");
        type = getIntent().getExtras().getString("type");
        title.setText("充电状态");
        if (!TextUtils.isEmpty(number)) {
            machineNumber.setText(number);
        }
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initdata() {
        chargePresenter = new ChargePresenterImpl(this);
        chargeStatePresenter = new ChargeStatePresenterImpl(this);
        chargeUnlockedPresenter = new ChargeUnlockedPresenterImpl(this);
        userInforPresenter = new UserInforPresenterImpl(this);
        machinesPresenter = new MachinesPresenterImpl(this);

        // The session request and the wallet request go out back to back, and each response hides
        // the loading dialog on its own. The machine lookup only runs when a machine number is
        // known.
        loadChargeState();
        loadUserInfor();
        if (!TextUtils.isEmpty(number)) {
            loadMachine();
        }
    }

    /***
     * 开始充电
     */
    private void loadStartCharge() {
        // If login is not ensured, only the dialog opened by the click handler is closed and
        // nothing is sent.
        if (LoginManager.getInstance().ensureLogin(this)) {
            if (TextUtils.isEmpty(number)) {
                hideLoadingDialog();
                ToastUtils.getInstance().showPromptToast("未输入设备号");
            } else {
                // The button stays disabled until showCharge or showChargeFail turns it back on,
                // so repeated taps cannot send a second start.
                chargeStart.setEnabled(false);
                chargePresenter.loadStartCharge(this, LoginManager.getInstance().getToken(this), new ApiService.StartChargeParameter(number, 0));
            }

        } else {
            hideLoadingDialog();
        }
    }

    /***
     * 获取设备信息
     */
    private void loadMachine() {
        machinesPresenter.loadMachines(this, number);
    }

    /***
     * 停止充电
     */
    private void loadStopCharge() {
        if (LoginManager.getInstance().ensureLogin(this)) {
            // chargenumber must already hold the id recorded by showCharge or showChargeState.
            // Otherwise the empty string is sent.
            chargePresenter.loadEndCharge(this, LoginManager.getInstance().getToken(this), chargenumber);
            chargeStart.setEnabled(false);
        } else {
            hideLoadingDialog();
        }
    }

    /***
     * 获取充电状态
     */
    private void loadChargeState() {
        // Unlike the click-driven requests, there is no else branch here, so a failed login check
        // leaves the dialog from onCreate to other callbacks.
        if (LoginManager.getInstance().ensureLogin(this)) {
            chargeStatePresenter.loadChargeState(this, LoginManager.getInstance().getToken(this));
        }
    }

    /***
     * 解锁拔枪
     */
    private void loadChargeUnlocked() {
        if (LoginManager.getInstance().ensureLogin(this)) {
            chargeUnlockedPresenter.loadChargeUnlocked(this, LoginManager.getInstance().getToken(this), chargenumber);
            chargeStart.setEnabled(false);
        } else {
            hideLoadingDialog();
        }

    }

    /***
     * 获取用户的信息
     */
    private void loadUserInfor() {
        if (LoginManager.getInstance().ensureLogin(this)) {
            userInforPresenter.loadUserInfor(this, LoginManager.getInstance().getToken(this));
        }
    }

    /**
     * A null session leaves the button on its current label. A real one switches to the stop
     * label, so the next tap stops, and type 0 makes setData start the counter.
     */
    @Override
    public void showCharge(Charge charge) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        if (charge != null) {
            chargeStart.setText("停止充电");
            chargenumber = charge.getId();
            setData(charge, 0);
        }
    }

    @Override
    public void showChargeFail(Throwable throwable) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        ErrorHandler.handleError(throwable, this);
    }

    @Override
    public void showStopCharge(Charge charge) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        chargeStart.setText("解锁拔枪");
        // The id from the stop response replaces the stored one and is the id that the unlock
        // request will send.
        chargenumber = charge.getId();
        // The timer is stopped before setData, and type 1 only writes fixed text, so the displayed
        // time is the final duration from the server.
        chargeSeconds.stopTimer();
        setData(charge, 1);
    }

    @Override
    public void showStopChargeFail(Throwable throwable) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        ErrorHandler.handleError(throwable, this);
    }

    /**
     * Restores an existing session on entry. "started" resumes the running display with the stop
     * label, and "stopped" shows the frozen time with the unlock label. Any other status updates
     * number and chargenumber but leaves the label and fields as they were.
     */
    @Override
    public void showChargeState(Charge charge) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        if (charge != null) {
            number = charge.getClient_no();
            chargenumber = charge.getId();
            if (charge.getStatus().equals("started")) {
                chargeStart.setText("停止充电");
                setData(charge, 0);
            } else if (charge.getStatus().equals("stopped")) {
                chargeStart.setText("解锁拔枪");
                setData(charge, 1);
                chargeSeconds.stopTimer();
            }
        }
    }

    @Override
    public void showChargeStateErro(Throwable throwable) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);

        // Error codes 434 and 422 are passed over silently. Only other failures reach
        // ErrorHandler, so the screen just stays as laid out.
        if (ErrorHandler.getErrorCode(throwable) != 434 && ErrorHandler.getErrorCode(throwable) != 422) {
            ErrorHandler.handleError(throwable, this);
        }

    }

    @Override
    public void showUnlocked(Charge charge) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        // The button is hidden and its text is reset to the start label, which ends the
        // three-stage cycle.
        chargeStart.setVisibility(View.INVISIBLE);
        setData(charge, 2);
        int time = charge.getDuration();
        // Splits the total seconds for the message. For example, 3725 gives hour 3725/3600 = 1,
        // minute 62 % 60 = 2 and second 125 % 60 = 5. Parts equal to zero are left out of the
        // text.
        int hour = time / 3600;
        int minute = time / 60 % 60;
        int second = time % 3600 % 60;
        chargeStart.setText("开启充电");
        // Both dialog buttons close the activity, so the user leaves this screen after unlocking.
        android.app.Dialog happyChargeDialog = new HappyChargeDialog.Builder(this).
                setMessage("充电已经结束,本次充电总共用时" +
                        (hour == 0 ? "" : hour + "小时") +
                        (minute == 0 ? "" : minute + "分钟") +
                        (second == 0 ? "" : second + "秒")).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create();
        happyChargeDialog.show();
    }

    @Override
    public void showUnlockedFail(Throwable throwable) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        ErrorHandler.handleError(throwable, this);
    }


    /**
     * The type argument picks the display: 0 starts the counter from the seconds remainder in
     * milliseconds, while 1 and 2 write the seconds as fixed two-digit text. Durations are split
     * into ranges below 60, below 3600 and below 360000. Anything else, including a negative
     * value, is pinned to 99:59:00. Only the seconds go to the counter, and minutes and hours come
     * from the text fields that secondMax advances.
     */
    private void setData(Charge charge, int type) {
        if (charge != null) {
            machineNumber.setText(charge.getClient_no());
            chargeUse.setText("¥ " + charge.getCurrent_total_fee());
            chargeElectricity.setText(charge.getPark_electric_price() + "");
            chargeQuantity.setText(charge.getQuantity() + "度");
            chargeServiceFee.setText(charge.getPark_service_price() + "");
            chargeRemain.setText("¥ " + charge.getWallet_fee());
            if (charge.getDuration() >= 0 && charge.getDuration() < 60) {
                seconds = charge.getDuration();
                if (type == 0) {
                    chargeSeconds.start(seconds * 1000);
                } else if (type == 1 || type == 2) {
                    if (seconds >= 0 && seconds < 10) {
                        chargeSeconds.setText("0" + seconds);
                    } else {
                        chargeSeconds.setText(seconds + "");
                    }
                }
                chargeHours.setText("00");
                chargeMinutes.setText("00");
            } else if (charge.getDuration() >= 60 && charge.getDuration() < 3600) {
                chargeHours.setText("00");
                seconds = charge.getDuration() % 60;
                if (charge.getDuration() / 60 < 10) {
                    chargeMinutes.setText("0" + charge.getDuration() / 60);
                } else {
                    chargeMinutes.setText(charge.getDuration() / 60 + "");
                }
                if (type == 0) {
                    chargeSeconds.start(seconds * 1000);
                } else if (type == 1 || type == 2) {
                    if (seconds >= 0 && seconds < 10) {
                        chargeSeconds.setText("0" + seconds);
                    } else {
                        chargeSeconds.setText( "" + seconds );
                    }
                }

            } else if (charge.getDuration() >= 3600 && charge.getDuration() < 360000) {
                int hour = 0, minute = 0;

                hour = (charge.getDuration() / 60) / 60;
                minute = (charge.getDuration() / 60) % 60;
                seconds = charge.getDuration() % 60;

                if (type == 0) {
                    chargeSeconds.start(seconds * 1000);
                } else if (type == 1 || type == 2) {
                    if (seconds >= 0 && seconds < 10) {
                        chargeSeconds.setText("0" + seconds);
                    } else {
                        chargeSeconds.setText(seconds + "");
                    }
                }
                if (minute < 10) {
                    chargeMinutes.setText("0" + minute);
                } else {
                    chargeMinutes.setText(minute + "");
                }
                chargeHours.setText(hour + "");
            } else {
                chargeMinutes.setText("59");
                chargeHours.setText("99");
                chargeSeconds.setText("00");
            }
        }
    }


    @Override
    public void showUserInfor(Login login, int type) {
        hideLoadingDialog();
        chargeRemain.setText("¥ " + login.getWallet());
    }

    @Override
    public void accessError(Throwable throwable, int type) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        ErrorHandler.handleError(throwable, this);
    }

    /**
     * Both fields must hold digits, as setData writes them. Minutes 0 to 8 become a padded next
     * value, and 9 to 58 become the plain next value. At 59, minutes wrap to "00" and the hour is
     * carried: 0 to 8 padded, 99 kept as the cap, otherwise plus one. For example, minutes "59"
     * with hours "09" give "00" and "10".
     */
    @Override
    public void secondMax() {

        int minute = Integer.parseInt(chargeMinutes.getText().toString());
        if (minute >= 0 && minute < 9) {
            chargeMinutes.setText("0" + (minute + 1));
        } else if (minute == 59) {
            chargeMinutes.setText("00");
            int hour = Integer.parseInt(chargeHours.getText().toString());
            if (hour >= 0 && hour < 9) {
                chargeHours.setText("0" + (hour + 1));
            } else if (hour == 99) {
                chargeHours.setText(hour + "");
            } else {
                chargeHours.setText((hour + 1) + "");
            }
        } else {
            chargeMinutes.setText((minute + 1) + "");
        }
    }

    /**
     * Shows the machine's prices before any session exists. A later setData overwrites both fields
     * with the session's prices.
     */
    @Override
    public void showMachines(Machines machines) {
        if (machines != null) {
            chargeElectricity.setText(machines.getPark_electric_price() + "");
            chargeServiceFee.setText(machines.getPark_service_price() + "");
        }
    }

    @Override
    public void accessError(Throwable throwable) {
        ErrorHandler.handleError(throwable, this);
    }

    @OnClick({R.id.tel, R.id.charge_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tel:
                // The phone call only happens once CALL_PHONE is granted, and a refusal does
                // nothing.
                performCodeWithPermission("悦电请求拨打电话的权限", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        intentCall();
                    }

                    @Override
                    public void noPermission() {

                    }
                }, Manifest.permission.CALL_PHONE);
                break;
            case R.id.charge_start:
                // Dispatches on the label text, so these strings must match the ones the callbacks
                // set exactly.
                if (chargeStart.getText().toString().equals("开启充电")) {
                    showLoadingDialog();
                    // Reads the stored wallet string and parses it as a double. A balance of zero
                    // or less blocks the start request and shows a toast instead.
                    if (Double.parseDouble(LoginManager.getInstance().getUserInfor("wallet")) > 0){
                        loadStartCharge();
                    }else {
                        hideLoadingDialog();
                        ToastUtils.getInstance().showPromptToast("账户余额不足");
                    }
                } else if (chargeStart.getText().toString().equals("停止充电")) {
                    showLoadingDialog();
                    loadStopCharge();
                } else if (chargeStart.getText().toString().equals("解锁拔枪")) {
                    showLoadingDialog();
                    loadChargeUnlocked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which is why the click
     * handler asks for CALL_PHONE first.
     */
    private void intentCall() {
        String phoneNumber = "4000000000";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // 指定拨打的号码
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

}
