/* Stand-in for the PelroVo APM agent's AgentLogs: hands out the agent's log. */
package com.pelrovo.agent.android.core.utils.logs;

public class AgentLogs {

    private static final AgentLog agentLog = new AgentLog();

    public static AgentLog getAgentLog() {
        return agentLog;
    }
}
