/*
 * Version check result: latest version, whether updating is forced, and url; force reads false
 * when absent.
 */
package cn.mimeria.joycharge.entity;

public class Update {
    private String version;
    private boolean force;
    private String url;

    public String getVersion() {
        return version;
    }

    public boolean getForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }
}
