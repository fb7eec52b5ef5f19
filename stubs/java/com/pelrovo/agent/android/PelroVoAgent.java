/* Stand-in for the PelroVo APM agent's entry point PelroVoAgent: keeps the application context
 * and token, and start() runs the agent's ApplicationStarter. Nothing is sent anywhere. */
package com.pelrovo.agent.android;

import android.content.Context;

import com.pelrovo.agent.android.core.AgentConfig;
import com.pelrovo.agent.android.core.ApplicationStarter;

public class PelroVoAgent {

    private static Context context;

    private PelroVoAgent() {
    }

    public static PelroVoAgent init(Context appContext) {
        context = appContext;
        return new PelroVoAgent();
    }

    public static Context getContext() {
        return context;
    }

    public PelroVoAgent setToken(String token) {
        AgentConfig.setDefaultToken(token);
        return this;
    }

    public void start() {
        new ApplicationStarter().start();
    }
}
