/*
 * Collects a car's region, plate number and contact number and saves them to the server for the
 * signed-in user. Back and save share onClick, which reads all three inputs before branching. Save
 * checks the inputs in order and shows a prompt for the first empty one; otherwise it sends one
 * request on an IO thread. On success it opens MyCarActivity and finishes, so back does not return
 * to the form. On failure the error goes to ErrorHandler.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.mimeria.joycharge.common.util.A2bigA;
import cn.mimeria.joycharge.common.util.ToastUtils;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindWriteCarInfoActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.car_number)
    EditText carNumber;
    @BindView(R.id.human_number)
    EditText humanNumber;
    @BindView(R.id.save)
    Button save;

    /**
     * Copies of the inputs, taken again on every click and read only within that click.
     */
    private String province;
    private String carNumberText;
    private String humanNumberText;
    private String fn;
    private String en;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_write_carinfo);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("爱车信息");
        initData();
    }

    private void initData() {
        // A TransformationMethod only changes how the field is drawn. getText still returns the
        // typed characters, so the plate is saved as entered.
        carNumber.setTransformationMethod(new A2bigA());
    }

    @OnClick({R.id.image_back, R.id.save})
    public void onClick(View view) {
        province = spinner.getSelectedItem().toString();
        carNumberText = carNumber.getText().toString();
        humanNumberText = humanNumber.getText().toString();
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.save:
                // The checks stop at the first empty field. For example, with a region set but no
                // plate, only the plate prompt shows, even if the phone field is also empty.
                if (TextUtils.isEmpty(province)) {
                    ToastUtils.getInstance().showPromptToast("请选择地区");
                } else if (TextUtils.isEmpty(carNumberText)) {
                    ToastUtils.getInstance().showPromptToast("请填写车牌号码");
                } else if (TextUtils.isEmpty(humanNumberText)) {
                    ToastUtils.getInstance().showPromptToast("请填写联系号码");
                } else {
                    // The plate is region and number joined with no separator, and the two other
                    // SaveCars arguments are sent as empty strings. Login is not checked here: the
                    // token is whatever LoginManager returns. The subscription is kept in the
                    // inherited field.
                    subscription = HttpMethod.getApiService(this)
                            .getSaveCars(LoginManager.getInstance().getToken(this),
                                    new ApiService.SaveCars(humanNumberText, province + carNumberText, "", ""))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ResponseBody>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ErrorHandler.handleError(e, FindWriteCarInfoActivity.this);
                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    // This opens a new car list instead of returning to an old
                                    // one, and the new list loads its cars in onCreate.
                                    // MyCarActivity finished itself when it opened this form.
                                    Intent intent = new Intent(FindWriteCarInfoActivity.this, MyCarActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                }
                break;
        }
    }
}
