/*
 * Product with name, price, thumbnail and url, filled from JSON and read-only through getters.
 */
package cn.mimeria.joycharge.entity;

public class Products {
    private String name;
    private double price;
    private String thumbnail;
    private String url;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
