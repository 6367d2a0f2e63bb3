/*
 * Plain data holder for a charging session. It keeps id, client number, status, creation time and
 * park name as strings, and several fees and prices as doubles. It also holds an int duration, a
 * quantity and a machine-with-gun flag. Accessor names keep the fields' underscores, e.g.
 * getWallet_fee for wallet_fee. Each setter stores its value unchanged, and no getter validates,
 * derives or combines anything.
 */
package cn.mimeria.joycharge.entity;

public class Charge {

    /**
     * Unset string fields stay null.
     */
    private String id;
    private String client_no;
    private String status;
    private String created_at;
    /**
     * Unset numeric fields read as 0.0, so a zero fee cannot be told apart from one never set.
     */
    private double wallet_fee;
    private String park_name;
    private double total_fee;
    /**
     * Kept apart from park_electric_price and park_service_price; nothing here relates the two
     * pairs.
     */
    private double electric_price;
    private double service_price;
    private double park_electric_price;
    private double park_service_price;
    /**
     * Not computed from the other fees; it holds only what its setter was given.
     */
    private double current_total_fee;
    /**
     * A whole number with no unit fixed by this class.
     */
    private int duration;
    private double quantity;
    /**
     * Defaults to false when never set.
     */
    private boolean machine_with_gun;

    public double getWallet_fee() {
        return wallet_fee;
    }

    public void setWallet_fee(double wallet_fee) {
        this.wallet_fee = wallet_fee;
    }

    public double getPark_electric_price() {
        return park_electric_price;
    }

    public void setPark_electric_price(double park_electric_price) {
        this.park_electric_price = park_electric_price;
    }

    public double getPark_service_price() {
        return park_service_price;
    }

    public void setPark_service_price(double park_service_price) {
        this.park_service_price = park_service_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClient_no() {
        return client_no;
    }

    public void setClient_no(String client_no) {
        this.client_no = client_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }



    public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public double getElectric_price() {
        return electric_price;
    }

    public void setElectric_price(double electric_price) {
        this.electric_price = electric_price;
    }

    public double getService_price() {
        return service_price;
    }

    public void setService_price(double service_price) {
        this.service_price = service_price;
    }

    public double getCurrent_total_fee() {
        return current_total_fee;
    }

    public void setCurrent_total_fee(double current_total_fee) {
        this.current_total_fee = current_total_fee;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The boolean getter uses the is prefix rather than get.
     */
    public boolean isMachine_with_gun() {
        return machine_with_gun;
    }

    public void setMachine_with_gun(boolean machine_with_gun) {
        this.machine_with_gun = machine_with_gun;
    }
}
