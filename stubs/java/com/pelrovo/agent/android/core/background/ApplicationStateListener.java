/* Stand-in for the PelroVo APM agent's ApplicationStateListener. */
package com.pelrovo.agent.android.core.background;

public interface ApplicationStateListener {

    void applicationBackgrounded(ApplicationStateEvent e);

    void applicationForegrounded(ApplicationStateEvent e);
}
