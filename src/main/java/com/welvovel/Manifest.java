package com.welvovel;

public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, prefixed with the app package com.welvovel.
         */
        public static final String JPUSH_MESSAGE="com.welvovel.permission.JPUSH_MESSAGE";
    }
}
