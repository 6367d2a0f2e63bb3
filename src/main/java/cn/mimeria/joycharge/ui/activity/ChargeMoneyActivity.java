/*
 * Lets the user pick or type a top-up amount and a payment channel, then pays through Ping++. A
 * preset button or the text field sets price, and the two channel rows set payWay; the pay button
 * wraps both in a PaymentRequest for PaymentTask. PaymentTask posts that request as JSON from a
 * background thread, then on the main thread hands the returned text to PingppUI.createPay. A
 * "success" result, reported either to the PaymentHandler or through onActivityResult, sends
 * "pay_success" on RxBus and closes the screen; a missing order shows a dialog whose OK button
 * also closes it.
 */
package cn.mimeria.joycharge.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.RetrofitUtil;
import cn.mimeria.joycharge.common.pingpay.PaymentRequest;
import cn.mimeria.joycharge.common.util.RxBus;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.ui.PaymentHandler;
import com.pingplusplus.ui.PingppUI;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChargeMoneyActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.toolbar_relative)
    RelativeLayout toolbarRelative;
    @BindView(R.id.one)
    Button one;
    @BindView(R.id.five)
    Button five;
    @BindView(R.id.twenty)
    Button twenty;
    @BindView(R.id.fifty)
    Button fifty;
    @BindView(R.id.one_hundred)
    Button oneHundred;
    @BindView(R.id.three_hundred)
    Button threeHundred;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.wechat_pay_way)
    ImageView wechatPayWay;
    @BindView(R.id.wechat_pay_linear)
    RelativeLayout wechatPayLinear;
    @BindView(R.id.alipy_pay_way)
    ImageView alipyPayWay;
    @BindView(R.id.alipy_pay_linear)
    RelativeLayout alipyPayLinear;
    @BindView(R.id.pay)
    Button pay;
    /**
     * Channel codes sent in PaymentRequest; payWay 1 picks CHANNEL_ALIPAY and payWay 0 picks
     * CHANNEL_WECHAT.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private static String URL = RetrofitUtil.localUrl("https://api.charging-service.example/v1/orders");
    @BindView(R.id.pay_agreement)
    TextView payAgreement;
    /**
     * Amount passed to PaymentRequest; set to 1 in onCreate to match the preset highlighted there,
     * then replaced by a preset tap or by the typed amount at pay time.
     */
    private double price;
    /**
     * 0 selects the WeChat channel and 1 Alipay; as an int field it starts at 0, so WeChat is used
     * until the Alipay row is tapped.
     */
    private int payWay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_money);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("支付");
        // The first preset starts highlighted, matching price = 1 below.
        one.setBackground(getResources().getDrawable(R.mipmap.marquee_money_selected));

        price = 1;
    }


    @OnClick({R.id.one, R.id.five, R.id.twenty, R.id.fifty, R.id.one_hundred, R.id.three_hundred, R.id.wechat_pay_linear, R.id.alipy_pay_linear, R.id.pay, R.id.pay_agreement, R.id.image_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each preset highlights its own button, clears the typed text and sets price; tapping
            // twenty, for example, leaves price at 20.
            case R.id.one:
                setButtonFocusable(one);
                price = 1;
                break;
            case R.id.five:
                setButtonFocusable(five);
                price = 5;
                break;
            case R.id.twenty:
                setButtonFocusable(twenty);
                price = 20;
                break;
            case R.id.fifty:
                setButtonFocusable(fifty);
                price = 50;
                break;
            case R.id.one_hundred:
                setButtonFocusable(oneHundred);
                price = 100;
                break;
            case R.id.three_hundred:
                setButtonFocusable(threeHundred);
                price = 300;
                break;
            // A channel row only switches when the other channel is current, so a second tap on
            // the chosen row changes nothing; otherwise the two icons swap between selected and
            // normal.
            case R.id.wechat_pay_linear:
                if (payWay == 1) {
                    wechatPayWay.setImageResource(R.mipmap.marquee_payment_selected);
                    alipyPayWay.setImageResource(R.mipmap.marquee_payment_normal);
                    payWay = 0;
                    Log.i("222", "" + payWay);
                }

                break;
            case R.id.alipy_pay_linear:
                if (payWay == 0) {
                    alipyPayWay.setImageResource(R.mipmap.marquee_payment_selected);
                    wechatPayWay.setImageResource(R.mipmap.marquee_payment_normal);
                    payWay = 1;
                    Log.i("2222", "" + payWay);
                }

                break;
            case R.id.pay:
                // A typed amount wins over the last preset: "12.5" makes price 12.5, while an
                // empty field keeps the preset value. Text that Double.valueOf cannot parse throws
                // here.
                String editPrice = editNumber.getText().toString();
                if (!TextUtils.isEmpty(editPrice)) {
                    price = Double.valueOf(editPrice);

                }
                // Each tap starts a new PaymentTask, since an AsyncTask instance can be executed
                // only once.
                if (payWay == 1) {
                    new PaymentTask().execute(new PaymentRequest(CHANNEL_ALIPAY, price));
                } else if (payWay == 0) {
                    new PaymentTask().execute(new PaymentRequest(CHANNEL_WECHAT, price));
                }

                break;

            case R.id.pay_agreement:
                // Opens the agreement page in WapActivity, which receives type 0 and the page
                // address as extras.
                Intent intent = new Intent(this, WapActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("url", "http://www.charging-service.example");
                startActivity(intent);
                break;
            case R.id.image_back:
                finish();
                break;


        }

    }


    /**
     * Called for every preset tap: it first clears the typed amount so it cannot override the
     * preset at pay time, then resets all six presets to the normal background and text color
     * before marking v as selected, so only v looks chosen. It also passes the channel codes,
     * including the two used by this screen, to PingppUI.enableChannels.
     */
    public void setButtonFocusable(Button v) {
        editNumber.setText("");
        one.setBackground(getResources().getDrawable(R.mipmap.marquee_money_normal));
        one.setTextColor(getResources().getColor(R.color.pay_text));
        five.setBackground(getResources().getDrawable(R.mipmap.marquee_money_normal));
        five.setTextColor(getResources().getColor(R.color.pay_text));
        twenty.setBackground(getResources().getDrawable(R.mipmap.marquee_money_normal));
        twenty.setTextColor(getResources().getColor(R.color.pay_text));
        fifty.setBackground(getResources().getDrawable(R.mipmap.marquee_money_normal));
        fifty.setTextColor(getResources().getColor(R.color.pay_text));
        oneHundred.setBackground(getResources().getDrawable(R.mipmap.marquee_money_normal));
        oneHundred.setTextColor(getResources().getColor(R.color.pay_text));
        threeHundred.setBackground(getResources().getDrawable(R.mipmap.marquee_money_normal));
        threeHundred.setTextColor(getResources().getColor(R.color.pay_text));

        v.setBackground(getResources().getDrawable(R.mipmap.marquee_money_selected));
        v.setTextColor(getResources().getColor(R.color.green));
        PingppUI.enableChannels(CHANNEL_WECHAT, CHANNEL_ALIPAY, "upacp", "bfb_wap", "jdpay_wap");
    }

    /**
     * Runs the order request off the main thread: doInBackground returns the server's response
     * text or null, and onPostExecute, on the main thread, either reports the failure or starts
     * the Ping++ payment with that text.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {

            // Only the first request is read; the pay button passes exactly one.
            PaymentRequest paymentRequest = pr[0];
            String data = null;
            String json = new Gson().toJson(paymentRequest);

            // Any failure of the request, including an IOException from postJson, is printed and
            // leaves data null, which onPostExecute treats as no order.
            try {
                data = postJson(URL, json);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return data;
        }

        @Override
        protected void onPostExecute(String data) {

            // null comes only from a failed request in doInBackground; the dialog's OK button
            // finishes the activity.
            if (data == null) {
                showMsg("无法获取订单");
            } else {
                // The response text is handed to PingppUI as the charge, and the handler receives
                // the outcome in the intent's extras.
                PingppUI.createPay(ChargeMoneyActivity.this, data, new PaymentHandler() {

                    @Override
                    public void handlePaymentResult(Intent intent) {
                        int code = intent.getExtras().getInt("code");
                        String result = intent.getExtras().getString("result");

                        // Only an outcome tagged with Pingpp.REQUEST_CODE_PAYMENT whose result
                        // equals "success" counts; then RxBus listeners get "pay_success" and the
                        // screen closes with the slide-out animation. Any other outcome leaves the
                        // screen open.
                        if (code == Pingpp.REQUEST_CODE_PAYMENT) {
                            String errorMsg = intent.getExtras().getString("error_msg");
                            String extraMsg = intent.getExtras().getString("extra_msg");
                            if ("success".equals(result)) {
                                RxBus.getInstance().send("pay_success");
                                finish();
                                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                            }
                        }
                    }
                });


            }


        }
    }

    /**
     * Shows title as the dialog message; OK finishes the activity.
     */
    public void showMsg(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setTitle("提示");
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        // The dialog is shown only while the activity is not finishing, since showing one on a
        // finishing activity's window can fail.
        if (!ChargeMoneyActivity.this.isFinishing()) {
            builder.create().show();
        }

    }

    /**
     * Blocking OkHttp POST of json with the login token as the Authorization header, so it must
     * run off the main thread, as PaymentTask does. The body text is returned whatever the HTTP
     * status, and an IOException goes to the caller.
     */
    private String postJson(String url, String json) throws IOException {

        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, json);
        Request request = new Request.Builder()
                .header("Authorization", LoginManager.getInstance().getToken(this))
                .url(url)
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Second path for the payment outcome, taken when it comes back as an activity result with
        // "pay_result" in the extras; success is handled the same way as in the PaymentHandler.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                Toast.makeText(this, "onActivityResult: " + title + "---->" + result + "--->" + errorMsg + "--->" + extraMsg, Toast.LENGTH_LONG);
                if ("success".equals(result)) {
                    RxBus.getInstance().send("pay_success");
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            }
        }
    }
}
