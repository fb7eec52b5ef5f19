/* Stand-in for the PelroVo APM agent's ApplicationStateEvent: the event handed to
 * ApplicationStateListener when the app goes to the foreground or background. */
package com.pelrovo.agent.android.core.background;

public class ApplicationStateEvent {
}
