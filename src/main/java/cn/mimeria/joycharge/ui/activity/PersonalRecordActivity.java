/*
 * A menu page titled "记录" (records) with two entries and a back arrow. onClick sends one entry to
 * ChargeRecordActivity and the other to OrderActivity, each opened with the forward slide
 * animation. Back finishes this page with the reverse slide.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;

/**
 * Only navigates; it loads no data and keeps no state beyond its bound views.
 */
public class PersonalRecordActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.personal_charge_record)
    TextView personalChargeRecord;
    @BindView(R.id.personal_money_record)
    TextView personalMoneyRecord;
    @BindView(R.id.toolbar_relative)
    RelativeLayout toolbarRelative;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_record);
        ButterKnife.bind(this);
        title.setText("记录");
        imageBack.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.image_back, R.id.personal_charge_record, R.id.personal_money_record})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.personal_charge_record:
                Intent intent = new Intent(this,ChargeRecordActivity.class);
                startActivity(intent);
                // Forward pages slide in from the right; the back case above uses the mirror pair.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.personal_money_record:
                // The "money record" entry opens the order list, not a separate record screen.
                Intent intent1 = new Intent(this,OrderActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }
}
