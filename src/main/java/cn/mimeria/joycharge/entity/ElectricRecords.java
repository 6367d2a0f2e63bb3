/*
 * One charging record: park name, creation time, total fee, quantity and duration. Fields keep the
 * server's snake_case names so JSON maps onto them; absent numbers read 0.
 */
package cn.mimeria.joycharge.entity;

public class ElectricRecords {
    private String park_name;
    private String created_at;
    private double total_fee;
    private double quantity;
    private int duration;

    public String getPark_name() {
        return park_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public double getQuantity() {
        return quantity;
    }

    public int getDuration() {
        return duration;
    }
}
