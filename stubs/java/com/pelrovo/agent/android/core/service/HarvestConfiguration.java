/* Stand-in for the PelroVo APM agent's HarvestConfiguration: the harvest settings the agent
 * normally gets from its collector; here the defaults. */
package com.pelrovo.agent.android.core.service;

public class HarvestConfiguration {
}
