/*
 * Lets a signed-in user send a move-car notice for a plate, and opens the car-info form. The plate
 * is a region picked in the spinner plus the typed number. Every click goes through onClick: the
 * container hides the keyboard, back finishes with a slide animation, and the car-info link opens
 * FindWriteCarInfoActivity. The notify button checks the input and the login, then posts the plate
 * to the server on an IO thread. The answer comes back on the main thread, as a toast on success
 * or through ErrorHandler on failure.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindMoveCarActivity extends BasePermissionActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.car_number)
    EditText carNumber;
    @BindView(R.id.car_information)
    TextView carInformation;
    @BindView(R.id.tell_master)
    TextView tellMaster;
    @BindView(R.id.linear)
    LinearLayout linear;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_move_car);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("挪车转告");
    }

    /**
     * One handler serves four views, and the branch is chosen by view id.
     */
    @OnClick({R.id.image_back, R.id.car_information, R.id.tell_master, R.id.linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear:
                // A tap on the background layout hands it to hideKeyboard from the base class.
                hideKeyboard(linear);
                break;
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.car_information:
                Intent intent = new Intent(this, FindWriteCarInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tell_master:
                // The plate sent is the spinner text joined directly to the typed text, with no
                // separator. For example, region "A" and number "B12345" give "AB12345". If either
                // part is empty, only a prompt is shown and nothing is sent.
                String province = spinner.getSelectedItem().toString();
                String carCode = carNumber.getEditableText().toString();
                if (TextUtils.isEmpty(carCode) || TextUtils.isEmpty(province)) {
                    ToastUtils.getInstance().showPromptToast("车牌号错误");
                } else {
                    // If ensureLogin returns false, nothing is sent and nothing more happens here,
                    // so the user must tap again after signing in.
                    if (LoginManager.getInstance().ensureLogin(this)) {
                        // The response body is never read: reaching onNext alone counts as
                        // success.
                        HttpMethod.getApiService(FindMoveCarActivity.this)
                                .getTellCarMaster(LoginManager.getInstance().getToken(this),
                                        new ApiService.CarCode(province + carCode))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ResponseBody>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ErrorHandler.handleError(e, FindMoveCarActivity.this);
                                    }

                                    @Override
                                    public void onNext(ResponseBody responseBody) {
                                        ToastUtils.getInstance().showPromptToast("通知成功");
                                    }
                                });
                    }

                }
                break;
        }
    }


    /**
     * Builds a tel: URI from the fixed number and starts ACTION_CALL, which dials at once instead
     * of opening the dialer. On newer Android versions this needs the CALL_PHONE permission
     * granted at runtime.
     */
    private void intentCall() {
        String phoneNumber = "4000000000";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }
}
