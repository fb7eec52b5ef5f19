/* Stand-in for the PelroVo APM agent's DeviceInfo: the agent gets its account id from its
 * collector, which no stand-in reaches, so the account id is a local constant; the device id is
 * made once per process. */
package com.pelrovo.agent.android.core.utils;

import java.util.UUID;

public class DeviceInfo {

    private static final String ACCOUNT_ID = "local";
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static String getAccountId() {
        return ACCOUNT_ID;
    }

    public static String getDeviceId() {
        return DEVICE_ID;
    }
}
