/*
 * Lets the user set three NumberSeekBar values (electricity fee, service fee, distance) and pick
 * at most one charge type, then sends the choice over RxBus and closes. onCreate binds the views,
 * styles the bars, then restores the two fee bars and the saved type from SharedPerferencesHelper.
 * The int field type (0 for none, 1 to 3 for a type) decides which tick makeTypeSelect shows. On
 * confirm, onClick reads the bars and the stored location, saves the fee progress and type back,
 * and sends either a reset event or a parameter object built from those values.
 */
package cn.mimeria.joycharge.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.myview.NumberSeekBar;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_right_image)
    ImageView rightRightImage;
    @BindView(R.id.toolbar_relative)
    RelativeLayout toolbarRelative;
    @BindView(R.id.electricity_fee)
    NumberSeekBar electricityFee;
    @BindView(R.id.service_fee)
    NumberSeekBar serviceFee;
    @BindView(R.id.distance)
    NumberSeekBar distance;
    @BindView(R.id.first)
    CardView first;
    @BindView(R.id.yue_image)
    ImageView yueImage;
    @BindView(R.id.yue_select)
    ImageView yueSelect;
    @BindView(R.id.public_image)
    ImageView publicImage;
    @BindView(R.id.public_select)
    ImageView publicSelect;
    @BindView(R.id.private_image)
    ImageView privateImage;
    @BindView(R.id.private_select)
    ImageView privateSelect;
    @BindView(R.id.second)
    CardView second;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.choose)
    TextView choose;
    @BindView(R.id.third)
    RelativeLayout third;
    /**
     * Chosen charge type: 0 means none, and 1, 2 and 3 match the strings "悦", "公" and "私" stored
     * under Constants.CHARGE_TYPE. Every assignment in this class keeps it within 0..3.
     */
    private int type = 0;
    /**
     * Holds the location as exactly two entries, x then y. It is rebuilt on each confirm and
     * passed inside the RxBus parameter object.
     */
    private List<Double> list=new ArrayList<>();
    /**
     * Values read from the bars on confirm. distances is the distance bar's number times 1000, so
     * 2 on the bar becomes 2000.0.
     */
    private double electrice;
    private double service;
    private double distances;
    /**
     * Type string that goes with type. setProgress turns a stored null into "" so the equals
     * checks cannot throw, and confirm writes "" back when no type is chosen.
     */
    private String ownType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // Binding must come before init and setProgress, because both call methods on the bound
        // view fields.
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("筛选");
        init();
        setProgress();
    }

    private void setProgress() {
        // Only the two fee bars are restored. The distance bar is not set here, and storageValue
        // does not save it either.
        int electricityProgress = SharedPerferencesHelper.getInstance(this).getIntValue(Constants.ELECTRICITYFEE);
        int serviceProgress = SharedPerferencesHelper.getInstance(this).getIntValue(Constants.SERVICEFEE);
        ownType= SharedPerferencesHelper.getInstance(this).getStringValue(Constants.CHARGE_TYPE) == null ? "" :
                SharedPerferencesHelper.getInstance(this).getStringValue(Constants.CHARGE_TYPE);
        // A stored string other than the three known ones leaves type unchanged, which is 0 on a
        // fresh activity, so no tick is shown.
        if (ownType.equals("悦"))
            type=1;
        else if (ownType.equals("公"))
            type=2;
        else if (ownType.equals("私"))
            type=3;
        electricityFee.setProgress(electricityProgress);
        serviceFee.setProgress(serviceProgress);
        makeTypeSelect();
    }

    /**
     * Gives all three bars the same text size, green text colour and paddings. The padding values
     * are passed straight to NumberSeekBar's own setters.
     */
    private void init() {
        electricityFee.setTextSize(getResources().getDimensionPixelSize(R.dimen.fourteen_sp));
        electricityFee.setTextColor(getResources().getColor(R.color.green));
        electricityFee.setMyPadding(getResources().getDimensionPixelSize(R.dimen.ten_dp), 10, 10, 10);
        electricityFee.setImagePadding(0, 1);
        electricityFee.setTextPadding(0, 0);
        serviceFee.setTextSize(getResources().getDimensionPixelSize(R.dimen.fourteen_sp));
        serviceFee.setTextColor(getResources().getColor(R.color.green));
        serviceFee.setMyPadding(getResources().getDimensionPixelSize(R.dimen.ten_dp), 10, 10, 10);
        serviceFee.setImagePadding(0, 1);
        serviceFee.setTextPadding(0, 0);
        distance.setTextSize(getResources().getDimensionPixelSize(R.dimen.fourteen_sp));
        distance.setTextColor(getResources().getColor(R.color.green));
        distance.setMyPadding(getResources().getDimensionPixelSize(R.dimen.ten_dp), 10, 10, 10);
        distance.setImagePadding(0, 1);
        distance.setTextPadding(0, 0);
    }

    /**
     * Shows the tick image for the chosen type and hides the other two; type 0 hides all three. A
     * value outside 0..3 would leave all visibility unchanged.
     */
    private void makeTypeSelect() {
        if (type == 0) {
            yueSelect.setVisibility(View.GONE);
            publicSelect.setVisibility(View.GONE);
            privateSelect.setVisibility(View.GONE);
        } 
        if (type == 1) {
            yueSelect.setVisibility(View.VISIBLE);
            publicSelect.setVisibility(View.GONE);
            privateSelect.setVisibility(View.GONE);
        } else if (type == 2) {
            yueSelect.setVisibility(View.GONE);
            publicSelect.setVisibility(View.VISIBLE);
            privateSelect.setVisibility(View.GONE);
        } else if (type == 3) {
            yueSelect.setVisibility(View.GONE);
            publicSelect.setVisibility(View.GONE);
            privateSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created on the main thread as a field initialiser, so its messages run there, and timer
     * ticks from a background thread can safely update the bars. Message 1 moves each of the three
     * bars forward by 5 progress units; any other message is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    electricityFee.setProgress(electricityFee.getProgress() + 5);
                    serviceFee.setProgress(serviceFee.getProgress() + 5);
                    distance.setProgress(distance.getProgress() + 5);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts message 1 to handler after 1000 ms and then every 2000 ms. The TimerTask runs on the
     * Timer's own thread, which is why it goes through handler instead of touching views.
     */
    private void start() {
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        Timer timer = new Timer();
        timer.schedule(tt, 1000, 2000);
    }

    @OnClick({R.id.yue_image, R.id.public_image, R.id.private_image, R.id.cancel, R.id.choose,R.id.image_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each type image is a toggle: tapping the selected type clears type to 0, and tapping
            // another one replaces it, so at most one type is chosen. For example, with type 2,
            // tapping public_image gives 0, while tapping yue_image gives 1.
            case R.id.yue_image:
                if (type == 1)
                    type = 0;
                else
                    type = 1;
                makeTypeSelect();
                break;
            case R.id.public_image:
                if (type==2)
                    type=0;
                else
                    type = 2;
                makeTypeSelect();
                break;
            case R.id.private_image:
                if (type==3)
                    type=0;
                else
                    type = 3;
                makeTypeSelect();
                break;
            case R.id.cancel:
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
            case R.id.choose:
                // getTextNumber is the number each bar shows. Distance is scaled by 1000, so a
                // shown 5 is sent as 5000.0.
                electrice=electricityFee.getTextNumber();
                service=serviceFee.getTextNumber();
                distances=distance.getTextNumber()*1000.0;
                // Maps type back to its string. Type 0 gives "", so the isEmpty check below sees
                // no type.
                if (type==1)
                    ownType="悦";
                else if (type==2)
                    ownType="公";
                else if (type==3)
                    ownType="私";
                else if (type==0)
                    ownType="";
                // The location comes from strings saved under locationX and locationY.
                // Double.parseDouble throws NullPointerException if a value is null and
                // NumberFormatException if the text is not a number, and nothing here catches
                // either.
                double x=Double.parseDouble(SharedPerferencesHelper.getInstance(this).getStringValue("locationX"));
                double y=Double.parseDouble(SharedPerferencesHelper.getInstance(this).getStringValue("locationY"));
                // Clearing first keeps the list at exactly [x, y] even if confirm runs more than
                // once.
                list.clear();
                list.add(x);
                list.add(y);
                // Saving happens before sending, so the next ChooseActivity restores exactly what
                // was just confirmed.
                storageValue();
                // Electricity at most 0.3, service at most 0 and no type count as the default
                // case, and only restart_choose is sent, whatever the distance. For example, 0.3,
                // 0 and "" send restart_choose, while 0.5, 0 and "" send start_choose with the
                // list, the three numbers and the type.
                if (electrice<=0.3&&service<=0&& TextUtils.isEmpty(ownType)) {
                    RxBus.getInstance().send("restart_choose");
                }else {
                    RxBus.getInstance().send("start_choose",new ApiService.ChooseRxBusParmeter(list,electrice,service,distances,ownType));
                }
                // Unlike cancel and back, confirm closes without overriding the transition
                // animation.
                finish();
                break;
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
        }
    }

    /**
     * Persists the two fee bars' progress positions rather than their shown numbers, plus ownType.
     * setProgress reads the same keys back.
     */
    private void storageValue() {
        SharedPerferencesHelper.getInstance(this).putIntValue(Constants.ELECTRICITYFEE,electricityFee.getProgress());
        SharedPerferencesHelper.getInstance(this).putIntValue(Constants.SERVICEFEE,serviceFee.getProgress());
        SharedPerferencesHelper.getInstance(this).putStringValue(Constants.CHARGE_TYPE,ownType);
    }
}
