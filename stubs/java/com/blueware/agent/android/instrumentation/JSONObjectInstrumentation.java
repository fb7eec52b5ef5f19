/* Stand-in for the PelroVo/blueware APM agent's JSONObjectInstrumentation: the agent rewrites
 * JSONObject calls to go through here; it returns the object's own JSON text. */
package com.blueware.agent.android.instrumentation;

import org.json.JSONObject;

public class JSONObjectInstrumentation {

    public static String toString(JSONObject json) {
        return json.toString();
    }
}
