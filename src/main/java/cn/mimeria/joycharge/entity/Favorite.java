/*
 * Favorite entry that wraps the favorited Park.
 */
package cn.mimeria.joycharge.entity;

public class Favorite {
    private Park park;

    public Park getPark() {
        return park;
    }
}
