/* Stand-in for the PelroVo APM agent's AnalysisModule: page hooks the app calls from its
 * activities; the stand-in records nothing. */
package com.pelrovo.agent.android.module.analysis;

public class AnalysisModule {

    public static void onResume() {
    }

    public static void onPause() {
    }
}
