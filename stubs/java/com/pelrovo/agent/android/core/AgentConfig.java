/* Stand-in for the PelroVo APM agent's AgentConfig: keeps the token given to PelroVoAgent. */
package com.pelrovo.agent.android.core;

public class AgentConfig {

    private static String defaultToken;

    public static String getDefaultToken() {
        return defaultToken;
    }

    public static void setDefaultToken(String token) {
        defaultToken = token;
    }
}
