package cn.mimeria.joycharge;

public final class Manifest {
    public static final class permission {
        /**
         * The name is prefixed with the app package, cn.mimeria.joycharge.
         */
        public static final String JPUSH_MESSAGE="cn.mimeria.joycharge.permission.JPUSH_MESSAGE";
    }
}
