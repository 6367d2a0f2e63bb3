/*
 * Banner item with image and url fields, filled from JSON and read-only.
 */
package cn.mimeria.joycharge.entity;

public class Banner {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
