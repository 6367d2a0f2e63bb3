/*
 * Lets the user edit one profile field (username, gender or birth date), chosen by the integer
 * "type" extra, in a single text box. initView copies the current value from the intent into both
 * the box and the name field. As the user types, afterTextChanged greys out and disables the save
 * text unless the input passes that field's check. Pressing save sends a one-entry map through the
 * presenter with the login token. The presenter then calls back showChangUserInfosucess or
 * changeUserInforFail, which hide the loading dialog and show a matching toast.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.ToastUtils;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.presenter.ChangeUserInforPresenter;
import cn.mimeria.joycharge.presenter.impl.ChangeUserInforPresenterImpl;
import cn.mimeria.joycharge.view.ChangeUserInforView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:个人中心修改界面
 */

public class PersonalChangeInfoActivity extends BaseActivity implements TextWatcher,ChangeUserInforView{

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.change_name)
    EditText changeName;
    /**
     * Only 1, 2 and 3 are handled anywhere; any other value leaves the title unset and makes save
     * do nothing.
     */
    int type;//type为1表示修改用户名。2为修改性别。3为修改出生年月
    /**
     * Request body reused by every save; each load method clears it first so it holds exactly one
     * key.
     */
    Map<String,String> map=new HashMap<>();
    /**
     * Baseline for the types 1 and 3 checks in afterTextChanged: typing back the original value
     * disables save again.
     */
    String name="";//获取上一次的值
    private LoginManager loginManager;
    private ChangeUserInforPresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_userinformation);
        ButterKnife.bind(this);
        initView();
    }



    private void initView() {
        // The intent must carry extras, and it must include "type".
        type = getIntent().getExtras().getInt("type");
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        rightText.setText("保存");
        if (type == 1){
            title.setText("修改用户名");
            name = getIntent().getExtras().getString("name");
            changeName.setText(name);
        }else if (type == 2){
            title.setText("修改性别");
            name = getIntent().getExtras().getString("gender");
            changeName.setText(name);
        }else if (type == 3){
            title.setText("修改出生年月");
            name= getIntent().getExtras().getString("birth");
            changeName.setText(name);
        }
        loginManager = LoginManager.getInstance();
        // No text check has run yet, so save starts green and clickable even for an unchanged
        // value; the first edit applies the real check.
        rightText.setTextColor(getResources().getColor(R.color.green));
        presenter = new ChangeUserInforPresenterImpl(this);
        // The listener is added after setText above, so filling in the starting value does not
        // trigger afterTextChanged.
        changeName.addTextChangedListener(this);
    }

    @OnClick({R.id.left_text, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_text:
                finish();
                break;
            case R.id.right_text:
                if (type == 1){
                    loadNameData();
                }else if (type == 2){
                    loadGenderData();
                }else if (type == 3){
                    loadBirthData();
                }
                break;
        }
    }

    /**
     * An empty nickname is refused with a "nickname cannot be empty" toast and no request;
     * otherwise the loading dialog stays up until the presenter calls back.
     */
    public void loadNameData() {
        String username = changeName.getText().toString();
        if (TextUtils.isEmpty(username)){
            ToastUtils.getInstance().showPromptToast("昵称不能为空");
        }else{
            map.clear();
            map.put("username",username);
            showLoadingDialog();
            presenter.loadChangeUserInfor(this, loginManager.getToken(this), map);
        }

    }
    /**
     * An empty box is sent as "男" (male) rather than being refused.
     */
    public void loadGenderData() {
        String gender = changeName.getText().toString();
        if (TextUtils.isEmpty(gender)){
            gender = "男";

        }
        map.clear();
        map.put("gender",gender);
        showLoadingDialog();
        presenter.loadChangeUserInfor(this, loginManager.getToken(this), map);

    }
    /**
     * An empty birth value is sent as an empty string.
     */
    public void loadBirthData() {
        String birth = changeName.getText().toString();
        if (TextUtils.isEmpty(birth)){
            birth = "";
        }
        map.clear();
        map.put("birth",birth);
        showLoadingDialog();
        presenter.loadChangeUserInfor(this, loginManager.getToken(this), map);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Types 1 and 3 allow saving any non-empty value that differs from the original; type 2
        // allows only the exact strings "男" or "女". For example, "男 " with a trailing space
        // disables save.
        if (type == 1){
            if (changeName.getText().toString().equals(name)||
                    TextUtils.isEmpty(changeName.getText().toString())){
                rightText.setTextColor(getResources().getColor(R.color.green_dark));
                rightText.setEnabled(false);
            }else{
                rightText.setTextColor(getResources().getColor(R.color.green));
                rightText.setEnabled(true);
            }
        }else if (type == 2){
            if (changeName.getText().toString().equals("男")||
                    changeName.getText().toString().equals("女")){
                rightText.setTextColor(getResources().getColor(R.color.green));
                rightText.setEnabled(true);
            }else{
                rightText.setTextColor(getResources().getColor(R.color.green_dark));
                rightText.setEnabled(false);
            }
        }else if (type == 3){
            if (changeName.getText().toString().equals(name)||
                    TextUtils.isEmpty(changeName.getText().toString())){
                rightText.setTextColor(getResources().getColor(R.color.green_dark));
                rightText.setEnabled(false);
            }else{
                rightText.setTextColor(getResources().getColor(R.color.green));
                rightText.setEnabled(true);
            }
        }
    }

    @Override
    public void showChangUserInfosucess(Login login) {
        // Success only hides the dialog and shows a toast; the activity stays open.
        hideLoadingDialog();
            if (type == 1){
                ToastUtils.getInstance().showPromptToast("修改用户名成功");
            }else if (type == 2){
                ToastUtils.getInstance().showPromptToast("修改性别成功");
            }else if (type == 3){
                ToastUtils.getInstance().showPromptToast("修改出生年月成功");
            }
    }

    @Override
    public void changeUserInforFail(Throwable throwable) {
        hideLoadingDialog();
        if (type == 1){
            ToastUtils.getInstance().showPromptToast("修改用户名失败");
        }else if (type == 2){
            ToastUtils.getInstance().showPromptToast("修改性别失败");
        }else if (type == 3){
            ToastUtils.getInstance().showPromptToast("修改出生年月失败");
        }
    }

}
