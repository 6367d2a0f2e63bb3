/*
 * Car record with id, car code and telephone, filled from JSON and read-only through getters.
 */
package cn.mimeria.joycharge.entity;

public class Car {
    private String id;
    private String car_code;
    private String telephone;

    public String getId() {
        return id;
    }

    public String getCar_code() {
        return car_code;
    }

    public String getTelephone() {
        return telephone;
    }
}
