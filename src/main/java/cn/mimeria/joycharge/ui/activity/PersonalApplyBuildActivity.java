/*
 * Form for applying to build a charging pole: it highlights the opening words of two info texts,
 * offers a service number to call, and checks that contact, phone and address are filled in. On
 * submit the spinner's label is mapped to a category code and sent with the other fields and the
 * login token through ApiService.getPoles on the io scheduler. Any response hides the form and
 * shows the success view, while errors go to ErrorHandler.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.ToastUtils;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalApplyBuildActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.earnings)
    TextView earnings;
    @BindView(R.id.preferential)
    TextView preferential;
    @BindView(R.id.success)
    TextView success;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.edit_contact)
    EditText editContact;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_other)
    EditText editOther;
    /**
     * Stays "uptown" when the selected label matches none of the four known ones.
     */
    private String category="uptown";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_applybuild);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        // Resize mode lets the scroll view shrink above the keyboard, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        title.setText("申请建桩");

        SpannableStringBuilder earningsStyle = new SpannableStringBuilder(earnings.getText().toString());
        SpannableStringBuilder preferentialStyle = new SpannableStringBuilder(preferential.getText().toString());

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow));
        // The coloured spans cover the first 4 and 5 characters of the layout's texts, so those
        // texts must be at least that long or setSpan throws.
        earningsStyle.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        preferentialStyle.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        earnings.setText(earningsStyle);
        preferential.setText(preferentialStyle);
    }

    public void setTextViewFocusable(TextView tv){
        tv.setBackground(getResources().getDrawable(R.drawable.shape_button_round_greenbg));
    }

    @OnClick({R.id.image_back, R.id.phone,R.id.commit})
    public void onClick(View v) {
        switch (v.getId()) {
            // ACTION_CALL places the call directly instead of opening the dialer with the number
            // filled in.
            case R.id.phone:
                String phoneNum = "4001234567";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
                break;
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.commit:
                String contact = editContact.getText().toString();
                String tel = editPhone.getText().toString();
                String address= editAddress.getText().toString();
                // Fields are checked in order contact, phone, address; the first empty one shows
                // its toast and stops the submit, while notes may be empty.
                if(TextUtils.isEmpty(contact))
                {
                    ToastUtils.getInstance().showPromptToast("联系人为空");
                    return;
                }
                else if(TextUtils.isEmpty(tel))
                {
                    ToastUtils.getInstance().showPromptToast("电话为空");
                    return;
                }
                else if(TextUtils.isEmpty(address))
                {
                    ToastUtils.getInstance().showPromptToast("地址为空");
                    return;
                }
                String notes = editOther.getText().toString();
                String addresstype= spinner.getSelectedItem().toString();
                // The labels must match the spinner's entries exactly, or the previous category is
                // kept.
                if(addresstype.equals("小区"))
                {
                    category="uptown";
                }
                else if(addresstype.equals("单位"))
                {
                    category= "company";
                }
                else if(addresstype.equals("停车场"))
                {
                    category= "park";
                }
                else if(addresstype.equals("其它"))
                {
                    category= "extra";
                }
                // The request is kept in the inherited subscription field and runs off the main
                // thread, with its result delivered back on the main thread.
                subscription = HttpMethod.getApiService(this).getPoles(LoginManager.getInstance().getToken(this), new ApiService.PolesParemter(tel,contact,address,category,notes))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(e, PersonalApplyBuildActivity.this);

                            }

                            // The body is not read; any response reaching here counts as success
                            // and swaps the form for the success view.
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                success.setVisibility(View.VISIBLE);
                                scrollview.setVisibility(View.GONE);
                            }
                        });
                break;
        }
    }
}
