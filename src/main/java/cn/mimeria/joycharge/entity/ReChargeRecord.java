/*
 * Pairs one ElectricRecordsPrice with a list of ElectricRecords, each exposed by a plain getter
 * and setter.
 */
package cn.mimeria.joycharge.entity;

import java.util.List;

public class ReChargeRecord {

    private ElectricRecordsPrice electricRecordsPrice;
    /**
     * Stays null until set, and the getter returns the stored list itself.
     */
    private List<ElectricRecords> electric_records;

    public void ReChargeRecord(){

    }

    public ElectricRecordsPrice getElectricRecordsPrice() {
        return electricRecordsPrice;
    }

    public void setElectricRecordsPrice(ElectricRecordsPrice electricRecordsPrice) {
        this.electricRecordsPrice = electricRecordsPrice;
    }

    public List<ElectricRecords> getElectric_records() {
        return electric_records;
    }

    public void setElectric_records(List<ElectricRecords> electric_records) {
        this.electric_records = electric_records;
    }
}
