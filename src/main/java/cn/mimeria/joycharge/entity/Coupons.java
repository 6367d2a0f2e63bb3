package cn.mimeria.joycharge.entity;

/**
 * A coupon, or a message: GET coupons and GET messages answer the same shape.
 */
public class Coupons {
    private String title;
    private String content;
    private double price;
    private String created_at;
    private String expired_at;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public double getPrice() {
        return price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getExpired_at() {
        return expired_at;
    }
}
