/*
 * Shows one charging session and walks the user through it. On init it reads the machine number
 * and type from the arguments and creates five presenters, each with this fragment as its view. It
 * then requests the current session, the user's wallet and, when a machine number is present, that
 * machine's prices. Each presenter answers through one of the show or error callbacks here; these
 * hide the loading dialog, re-enable the button and fill the views through setData. The button's
 * text holds the flow's state: a tap on 开启充电 starts, 停止充电 stops and 解锁拔枪 unlocks, and each
 * successful reply sets the next text.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.base.BaseFragment;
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

public class ChargeStatusFragment extends BaseFragment implements ChargeTimeText.SecondAddListener, ChargeView, ChargeStateView, ChargeUnlockedView, UserInforView, MachinesView {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.top_bar)
    View topBar;
    @BindView(R.id.charge_hours)
    TextView chargeHours;
    @BindView(R.id.charge_minutes)
    TextView chargeMinutes;
    @BindView(R.id.charge_time)
    LinearLayout chargeTime;
    @BindView(R.id.textView)
    TextView textView;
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
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.machine_number)
    TextView machineNumber;
    @BindView(R.id.time_round)
    RelativeLayout timeRound;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.charge_quantity)
    TextView chargeQuantity;


    /**
     * Taken from the host activity in init; setFragment uses it to show or add chargeFragment in
     * main_container and to remove this fragment.
     */
    private FragmentManager fragmentManager;
    private ChargeFragment chargeFragment = ChargeFragment.newInstance();
    /**
     * Machine number from the arguments, replaced by the session's client number in
     * showChargeState. While it is empty, starting is refused and the machine price lookup is
     * skipped.
     */
    private String number = "";
    /**
     * Id of the current session, set by every successful start, stop or state reply and sent with
     * the stop and unlock requests; it stays empty until such a reply arrives.
     */
    private String chargenumber = "";
    private String type = "";
    private ChargePresenter chargePresenter;
    private ChargeStatePresenter chargeStatePresenter;
    private ChargeUnlockedPresenter chargeUnlockedPresenter;
    private UserInforPresenter userInforPresenter;
    private MachinesPresenter machinesPresenter;
    private int minutes;
    private int hours;
    /**
     * Seconds part of the duration last split by setData, which is also the offset handed to the
     * seconds timer.
     */
    private int seconds;
    private double reminMoney;

    /**
     * Called when the user dismisses the end-of-charge dialog in showUnlocked, whichever button is
     * pressed.
     */
    private OnChargeFinish onChargeFinish;

    /**
     * Packs number and type into the arguments bundle that initview reads back, so the fragment is
     * expected to be created through this method.
     */
    public static ChargeStatusFragment newInstance(String number, String type) {
        Bundle args = new Bundle();
        args.putString("number", number);
        args.putString("type", type);
        ChargeStatusFragment fragment = new ChargeStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnChargeFinish(OnChargeFinish listener) {
        onChargeFinish = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_charge_status;
    }

    @Override
    public void init(View view) {
        imageBack.setVisibility(View.GONE);
        title.setText("充电状态");
        fragmentManager = getActivity().getSupportFragmentManager();
        // The fragment registers as the seconds view's listener before any request goes out, so
        // secondMax is in place before a reply can start the timer.
        chargeSeconds.setAddListener(this);
        initview();
        initdata();
    }

    /**
     * 初始化组件
     */
    private void initview() {
        Bundle bundle = getArguments();
        number = bundle.getString("number");
        type = bundle.getString("type");
        if (!TextUtils.isEmpty(number)) {
            machineNumber.setText(number);
        }
    }

    private void initdata() {
        // One loading dialog covers the state, wallet and machine requests; the first callback to
        // run hides it.
        showLoadingDialog();
        chargePresenter = new ChargePresenterImpl(this);
        chargeStatePresenter = new ChargeStatePresenterImpl(this);
        chargeUnlockedPresenter = new ChargeUnlockedPresenterImpl(this);
        userInforPresenter = new UserInforPresenterImpl(this);
        machinesPresenter = new MachinesPresenterImpl(this);

        loadChargeState();
        loadUserInfor();

        // Without a machine number there is no machine to price, so the price fields wait for a
        // session reply instead.
        if (!TextUtils.isEmpty(number)) {
            loadMachine();
        }

    }

    /**
     * Sends the start request for number and disables the button until showCharge or
     * showChargeFail re-enables it. Each early exit hides the loading dialog that onClick showed.
     */
    private void loadStartCharge() {
        //先验证是否登录
        if (LoginManager.getInstance().ensureLogin(getActivity())) {
            if (TextUtils.isEmpty(number)) {
                hideLoadingDialog();
                ToastUtils.getInstance().showPromptToast("未输入设备号");
            } else {
                chargeStart.setEnabled(false);
                chargePresenter.loadStartCharge(getActivity(), LoginManager.getInstance().getToken(getActivity()), new ApiService.StartChargeParameter(number, 0));
            }
        } else {
            hideLoadingDialog();
        }
    }

    private void loadMachine() {
        machinesPresenter.loadMachines(getActivity(), number);
    }

    /**
     * Asks to end session chargenumber; the answer arrives in showStopCharge or
     * showStopChargeFail, which re-enable the button.
     */
    private void loadStopCharge() {
        if (LoginManager.getInstance().ensureLogin(getActivity())) {
            chargePresenter.loadEndCharge(getActivity(), LoginManager.getInstance().getToken(getActivity()), chargenumber);
            chargeStart.setEnabled(false);
        } else {
            hideLoadingDialog();
        }
    }

    private void loadChargeState() {
        if (LoginManager.getInstance().ensureLogin(getActivity())) {
            chargeStatePresenter.loadChargeState(getActivity(), LoginManager.getInstance().getToken(getActivity()));
        }
    }

    /**
     * Asks to release the gun for session chargenumber; the answer arrives in showUnlocked or
     * showUnlockedFail.
     */
    private void loadChargeUnlocked() {
        if (LoginManager.getInstance().ensureLogin(getActivity())) {
            chargeUnlockedPresenter.loadChargeUnlocked(getActivity(), LoginManager.getInstance().getToken(getActivity()), chargenumber);
            chargeStart.setEnabled(false);
        } else {
            hideLoadingDialog();
        }
    }

    private void loadUserInfor() {
        if (LoginManager.getInstance().ensureLogin(getActivity())) {
            userInforPresenter.loadUserInfor(getActivity(), LoginManager.getInstance().getToken(getActivity()));
        }

    }

    /**
     * Reply to a start request. A non-null charge switches the button to the stop step, keeps its
     * id and starts the timer through setData with index 0; a null charge only re-enables the
     * button.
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
        ErrorHandler.handleError(throwable, getActivity());
    }

    @Override
    public void showStopCharge(Charge charge) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        chargeStart.setText("解锁拔枪");
        chargenumber = charge.getId();
        // The timer is stopped before setData with index 1, so the seconds view keeps the fixed
        // value that setData writes.
        chargeSeconds.stopTimer();
        setData(charge, 1);
    }

    @Override
    public void showStopChargeFail(Throwable throwable) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        ErrorHandler.handleError(throwable, getActivity());
    }

    /**
     * Restores a session the server already knows about. A status of started is shown as after a
     * start, and stopped as after a stop. Any other status still takes the number and id but
     * leaves the button text and views unchanged.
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
        // Errors with codes 434 and 422 are passed over silently; every other code goes to
        // ErrorHandler.
        if (ErrorHandler.getErrorCode(throwable) != 434) {
            if (ErrorHandler.getErrorCode(throwable) != 422) {
                ErrorHandler.handleError(throwable, getActivity());
            }

        }

    }

    /**
     * Reply to an unlock: the button is hidden, the final figures are shown with index 2, and a
     * dialog reports the total duration.
     */
    @Override
    public void showUnlocked(Charge charge) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        chargeStart.setVisibility(View.INVISIBLE);
        setData(charge, 2);
        int time = charge.getDuration();
        // Splits the duration in seconds. For example, 3725 gives sh = 1, sm = 62 % 60 = 2 and ss
        // = 125 % 60 = 5, so the message reads 1小时2分钟5秒. Zero parts are dropped, so 120 reads 2分钟.
        int sh = time / 3600;
        int sm = time / 60 % 60;
        int ss = time % 3600 % 60;

        // The text is reset while the button is invisible, so if it is shown again its next tap
        // starts a new session.
        chargeStart.setText("开启充电");

        new HappyChargeDialog.Builder(getActivity()).setMessage("充电已经结束,本次充电总共" + "用时" + (sh == 0 ? "" : (sh + "小时")) + (sm == 0 ? "" : (sm + "分钟")) + (ss == 0 ? "" : (ss + "秒"))).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons call the listener directly, so setOnChargeFinish must have been
                // called before an unlock can succeed.
                onChargeFinish.onChargeFinishListener();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onChargeFinish.onChargeFinishListener();
            }
        }).create().show();

    }

    @Override
    public void showUnlockedFail(Throwable throwable) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        ErrorHandler.handleError(throwable, getActivity());
    }

    /**
     * Fills the fee, price, wallet and energy views, then writes the duration as hours, minutes
     * and seconds text. Index 0 starts the seconds timer at the seconds part in milliseconds,
     * while 1 and 2 only write that part zero-padded. The duration bands are under a minute, under
     * an hour and under 100 hours; anything else, including a negative duration, shows the cap 99,
     * 59, 00.
     */
    private void setData(Charge charge, int index) {
        if (charge != null) {
            machineNumber.setText(charge.getClient_no());
            chargeUse.setText("¥ " + charge.getCurrent_total_fee());//当前充电费用
            chargeElectricity.setText("" + charge.getPark_electric_price());//充电电费
            chargeServiceFee.setText("" + charge.getPark_service_price());//充电服务费
            chargeRemain.setText("¥ " + charge.getWallet_fee());//钱包余额
            chargeQuantity.setText(charge.getQuantity() + "度");


            //显示开始到停止的计时
            if (charge.getDuration() >= 0 && charge.getDuration() < 60) {
                // Under a minute: 45 gives seconds 45, with hours and minutes both shown as 00.
                seconds = charge.getDuration();
                if (index == 0) {//开始计时
                    chargeSeconds.start(seconds * 1000);
                } else if (index == 1 || index == 2) {//不计时
                    if (seconds >= 0 && seconds < 10) {
                        chargeSeconds.setText("0" + seconds);
                    } else {
                        chargeSeconds.setText(seconds + "");
                    }
                }
                chargeHours.setText("00");
                chargeMinutes.setText("00");
            } else if (charge.getDuration() >= 60 && charge.getDuration() < 60 * 60) {
                chargeHours.setText("00");
                // Under an hour: 754 gives minutes 754 / 60 = 12, shown as 12, and seconds 754 %
                // 60 = 34.
                seconds = charge.getDuration() % 60;
                if (charge.getDuration() / 60 < 10) {
                    chargeMinutes.setText("0" + charge.getDuration() / 60);
                } else {

                    chargeMinutes.setText((charge.getDuration() / 60) + "");
                }
                if (index == 0) {//开始计时

                    chargeSeconds.start(seconds * 1000);
                } else if (index == 1 || index == 2) {//不计时
                    if (seconds >= 0 && seconds < 10) {
                        chargeSeconds.setText("0" + seconds);
                    } else {
                        chargeSeconds.setText(seconds + "");
                    }
                }
            } else if (charge.getDuration() >= 60 * 60 && charge.getDuration() < 60 * 60 * 100) {

                // Up to 100 hours: 7384 gives minut 123, hour 2, minuts 3 (shown as 03) and
                // seconds 4 (shown as 04). Hours are not zero-padded here, so two hours reads 2.
                int minut = charge.getDuration() / 60;//分钟数
                int hour = minut / 60;//小时数
                int minuts = minut % 60;//剩余分钟数
                seconds = charge.getDuration() % 60;//剩余秒数

                if (index == 0) {//开始计时

                    chargeSeconds.start(seconds * 1000);
                } else if (index == 1 || index == 2) {//不计时
                    if (seconds >= 0 && seconds < 10) {
                        chargeSeconds.setText("0" + seconds);
                    } else {
                        chargeSeconds.setText(seconds + "");
                    }
                }
                if (minuts < 10) {
                    chargeMinutes.setText("0" + minuts);
                } else {
                    chargeMinutes.setText(minuts + "");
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
    public void showUserInfor(Login login, int index) {
        hideLoadingDialog();
        // Both this and setData write the wallet balance, so whichever reply arrives last is what
        // shows.
        chargeRemain.setText("¥ " + login.getWallet());
    }

    @Override
    public void accessError(Throwable throwable, int index) {
        hideLoadingDialog();
        chargeStart.setEnabled(true);
        ErrorHandler.handleError(throwable, getActivity());
    }

    /**
     * Adds one minute to the text views, parsing their current text, so both must hold digits.
     * Minutes 0–8 become the next value zero-padded, and 59 wraps to 00 and carries into the
     * hours. Every other value is simply incremented, so 09 becomes 10. Hours carry the same way:
     * with minutes at 59 and hours at 2, the display becomes 03 and 00.
     */
    @Override
    public void secondMax() {
        /**
         * 先判断计时器的分钟数
         * 判断分钟数是否属于0-9 是的话所有前面填0
         * 不是的话就按时输出
         * 如果分钟是59 清零
         */

        int min = Integer.parseInt(chargeMinutes.getText().toString());
        if (min >= 0 && min < 9) {
            chargeMinutes.setText("0" + (++min));
        } else if (min == 59) {
            chargeMinutes.setText("00");
            int hour = Integer.parseInt(chargeHours.getText().toString());
            if (hour >= 0 && hour < 9) {
                chargeHours.setText("0" + (++hour));
            } else if (hour == 99) {
                // Hours hold at 99, the same cap that setData shows for long durations.
                chargeHours.setText(hour + "");
            } else {
                chargeHours.setText((++hour) + "");
            }

        } else {
            chargeMinutes.setText((++min) + "");
        }
    }

    /**
     * Machine prices fill the price views before any session exists; a later setData overwrites
     * them with the session's prices.
     */
    @Override
    public void showMachines(Machines machines) {
        if (machines != null) {
            chargeElectricity.setText("" + machines.getPark_electric_price());
            chargeServiceFee.setText("" + machines.getPark_service_price());
        }
    }

    /**
     * Unlike the two-argument accessError, this one-argument version leaves the loading dialog and
     * the button state as they are.
     */
    @Override
    public void accessError(Throwable throwable) {
        ErrorHandler.handleError(throwable, getActivity());
    }


    //事件监听
    @OnClick({R.id.tel, R.id.charge_start})
    public void onClick(View view) {
        switch (view.getId()) {
            //拨打电话
            case R.id.tel:
                // ACTION_CALL needs CALL_PHONE, so without it this asks for it and a tap after the
                // grant calls.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    intentCall();
                } else {
                    getPermissions(Manifest.permission.CALL_PHONE);
                }
                break;
            case R.id.charge_start:
                // The button's current text decides the action; a tap on any other text does
                // nothing.
                if (chargeStart.getText().toString().equals("开启充电")) {
                    showLoadingDialog();
                    // The stored wallet value is parsed as a number, and only a balance above zero
                    // lets the start request go out.
                    if (Double.parseDouble(LoginManager.getInstance().getUserInfor("wallet")) > 0) {
                        loadStartCharge();
                    } else {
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
        }
    }

    /**
     * 拨打电话
     */
    private void intentCall() {
        // Dials the fixed service number directly with ACTION_CALL; onClick only reaches this
        // after the CALL_PHONE permission is granted.
        String moblie = "4001234567";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + moblie));
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the @BindView fields and connects onClick to tel and charge_start through
        // ChargeStatusFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Implemented by the host to learn that the session has ended and the user has closed the
     * summary dialog.
     */
    interface OnChargeFinish {
        void onChargeFinishListener();
    }

    /**
     * Shows chargeFragment if it is already added, or adds it to main_container, and in both cases
     * removes this fragment, using a separate commit for each step.
     */
    private void setFragment() {
        if (chargeFragment.isAdded()) {
            fragmentManager.beginTransaction().show(chargeFragment).commit();
            fragmentManager.beginTransaction().remove(this).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.main_container, chargeFragment).commit();
            fragmentManager.beginTransaction().remove(this).commit();
        }
    }
}
