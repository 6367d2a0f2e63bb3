/*
 * Holds total, electric and service prices as doubles with plain getters and setters. total_price
 * is stored as given and never computed from the other two, and an unset value reads 0.0.
 */
package cn.mimeria.joycharge.entity;

public class ElectricRecordsPrice {
    private double total_price;
    private double electric_price;
    private double service_price;

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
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
}
