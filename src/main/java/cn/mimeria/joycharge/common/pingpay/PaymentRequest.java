/*
 * Holds a payment's channel and price; both are set once by the constructor.
 */
package cn.mimeria.joycharge.common.pingpay;

public class PaymentRequest {
    private String channel;
    private double price;

    public PaymentRequest(String channel, double price) {
        this.channel = channel;
        this.price = price;
    }
}
