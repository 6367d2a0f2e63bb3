/*
 * Application subclass; getInstance casts BaseApp's shared instance, which throws if it is another
 * BaseApp.
 */
package cn.mimeria.joycharge;

import java.util.Map;

public class HappyCharge extends BaseApp {
    public static Map<String, Long> chargeTimeState;

    public static HappyCharge getInstance() {
        return (HappyCharge) BaseApp.getInstance();
    }
}
