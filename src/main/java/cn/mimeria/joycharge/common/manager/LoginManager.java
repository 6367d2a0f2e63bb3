/*
 * Keeps the signed-in user's profile as strings in SharedPerferencesHelper under fixed keys, and
 * treats the user as logged in exactly when the stored "token" is non-empty. saveUser writes every
 * field of a Login, clearUser overwrites the same keys with empty strings, and getUserInfor reads
 * one value back by a type name. ensureLogin links this state to navigation by opening the login
 * page through JumpManager when no token is stored. getToken reads through the caller's Context,
 * while saving, clearing and getUserInfor use HappyCharge.getInstance().
 */
package cn.mimeria.joycharge.common.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Login;

public class LoginManager {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static LoginManager loginManager;

    public static LoginManager getInstance() {
        if(loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    /**
     * getToken maps a missing value to "", so a key that was never written and a key emptied by
     * clearUser both count as logged out.
     */
    public boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * On false, the login screen has already been started as a side effect, so callers should
     * abort the action they were guarding. JumpManager adds FLAG_ACTIVITY_NEW_TASK when the
     * context is not an Activity.
     */
    public boolean ensureLogin(Context context) {
        boolean result;
        if (isLogin(context)) {
            result = true;
        } else {
            JumpManager.getInstance().openLoginActivity(context);
            result = false;
        }
        return result;
    }

    /**
     * 取出
     */
    public String getToken(Context context) {
        String token = SharedPerferencesHelper.getInstance(context).getStringValue("token");
        // Turning null into "" lets callers test the result with isEmpty or equals without a null
        // check.
        if (token == null) {
            token= "";
        }

        return token;
    }

    /**
     * Each field goes under its own key. Several keys differ from the type names that getUserInfor
     * accepts: register_type is read as "resistertype", open_id as "openid",
     * current_machine_client_no as "currentmachine" and current_electric_record_id as "currentid".
     */
    public void saveUser(Login login) {
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("token", login.getAuth_token());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("id", login.getId());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("telephone", login.getTelephone());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("username", login.getUsername());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("gender", login.getGender());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("birth", login.getBirth());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("avatar", login.getAvatar());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("email", login.getEmail());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("register_type", login.getRegister_type());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("open_id", login.getOpen_id());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("current_machine_client_no", login.getCurrent_machine_client_no());
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("current_electric_record_id", login.getCurrent_electric_record_id());
        // Wallet and bonus points are stored as text through String.valueOf, so readers get them
        // back as strings and must parse them themselves.
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("wallet", String.valueOf(login.getWallet()));
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("bonus_points", String.valueOf(login.getBonus_points()));
        // charge_state is derived rather than copied: "1" when a current machine client number is
        // present, otherwise "". For example, a Login whose machine number is null or empty stores
        // "".
        if (!TextUtils.isEmpty(login.getCurrent_machine_client_no())) {
            SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("charge_state", String.valueOf(1));
        } else {
            SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("charge_state", "");
        }
    }

    /**
     * Reads all fifteen stored values on every call, then picks one by type. A null stored value
     * comes back as "", and so does any unrecognised type. A null type throws NullPointerException
     * at the first equals call.
     */
    public String getUserInfor(String type) {
        String token = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("token");
        String id = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("id");
        String telephone = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("telephone");
        String username = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("username");
        String gender = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("gender");
        String birth = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("birth");
        String avatar = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("avatar");
        String email = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("email");
        String resistertype = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("register_type");
        String openid = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("open_id");
        String currentmachine = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("current_machine_client_no");
        String currentid = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("current_electric_record_id");
        String wallet = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("wallet");
        String bonusPoints = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("bonus_points");
        String chargeState = SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("charge_state");
        // The token branch only replaces a null value and then relies on the final return of
        // token.
        if (type.equals("token")) {
            if (token == null) {
                token= "";
            }
        } else if (type.equals("id")) {
            if (id == null) {
                id= "";
            }
            // The branches from id to email return directly, while the later ones copy their value
            // into token and return it at the end; both paths give the same result.
            return id;
        } else if (type.equals("telephone")) {
            if (telephone == null) {
                telephone= "";
            }
            return telephone;
        } else if (type.equals("username")) {
            if (username == null) {
                username= "";
            }
            return username;
        } else if (type.equals("gender")) {
            if (gender == null) {
                gender= "";
            }
            return gender;
        } else if (type.equals("birth")) {
            if (birth == null) {
                birth= "";
            }
            return birth;
        } else if (type.equals("avatar")) {
            if (avatar == null) {
                avatar= "";
            }
            return avatar;
        } else if (type.equals("email")) {
            if (email == null) {
                email= "";
            }
            return email;
        } else if (type.equals("resistertype")) {
            if (resistertype == null) {
                resistertype= "";
            }
            token = resistertype;
        } else if (type.equals("openid")) {
            if (openid == null) {
                openid= "";
            }
            token = openid;
        } else if (type.equals("currentmachine")) {
            if (currentmachine == null) {
                currentmachine= "";
            }
            token = currentmachine;
        } else if (type.equals("currentid")) {
            if (currentid == null) {
                currentid= "";
            }
            token = currentid;
        } else if (type.equals("wallet")) {
            if (wallet == null) {
                wallet= "";
            }
            token = wallet;
        } else if (type.equals("bonus_points")) {
            if (bonusPoints == null) {
                bonusPoints= "";
            }
            token = bonusPoints;
        } else if (type.equals("charge_state")) {
            if (chargeState == null) {
                chargeState= "";
            }
            token = chargeState;
        } else {
            token = "";
        }
        return token;
    }

    /**
     * Writes "" over each key instead of removing it. Afterwards isLogin returns false and
     * getUserInfor returns "" for every type, the same as for a user who never logged in.
     */
    public void clearUser() {
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("token", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("id", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("telephone", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("username", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("gender", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("birth", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("avatar", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("email", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("register_type", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("open_id", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("current_machine_client_no", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("current_electric_record_id", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("wallet", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("bonus_points", "");
        SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("charge_state", "");
    }
}
