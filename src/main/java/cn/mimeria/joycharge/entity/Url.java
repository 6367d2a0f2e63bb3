/*
 * Single-field response holding one url string.
 */
package cn.mimeria.joycharge.entity;

public class Url {
    private String url;

    public String getUrl() {
        return url;
    }
}
