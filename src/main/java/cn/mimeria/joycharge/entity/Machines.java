/*
 * Two park prices, electric and service, as doubles that read 0.0 when absent from the JSON.
 */
package cn.mimeria.joycharge.entity;

public class Machines {
    private double park_electric_price;
    private double park_service_price;

    public double getPark_electric_price() {
        return park_electric_price;
    }

    public double getPark_service_price() {
        return park_service_price;
    }
}
