/*
 * Receives an int choice; UpdateDialog sends 1 for confirm and 0 for cancel.
 */
package cn.mimeria.joycharge.download;

public interface Callback {
    void callback(int position);
}
