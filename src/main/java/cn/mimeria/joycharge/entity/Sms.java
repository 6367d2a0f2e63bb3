/*
 * Carries one telephone string through a getter and setter.
 */
package cn.mimeria.joycharge.entity;

public class Sms {
    String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
