/*
 * User returned by login: auth token, profile fields, wallet and bonus points, and the ids of the
 * current machine and charging record. Fields are only read through getters and are named as in
 * the JSON, so they are filled by reflection.
 */
package cn.mimeria.joycharge.entity;

public class Login {
    private String auth_token;
    private String id;
    private String telephone;
    private String username;
    private String gender;
    private String birth;
    private String avatar;
    private String email;
    private String register_type;
    private String open_id;
    /**
     * These two are strings, so when the JSON omits them they stay null rather than taking a
     * default value.
     */
    private String current_machine_client_no;
    private String current_electric_record_id;
    /**
     * When absent from the JSON, wallet and bonus_points read 0.0, because double fields default
     * to zero.
     */
    private double wallet;
    private double bonus_points;

    public String getAuth_token() {
        return auth_token;
    }

    public String getId() {
        return id;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public String getBirth() {
        return birth;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getRegister_type() {
        return register_type;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getCurrent_machine_client_no() {
        return current_machine_client_no;
    }

    public String getCurrent_electric_record_id() {
        return current_electric_record_id;
    }

    public double getWallet() {
        return wallet;
    }

    public double getBonus_points() {
        return bonus_points;
    }
}
