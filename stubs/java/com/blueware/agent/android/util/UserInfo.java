/* Stand-in for the PelroVo/blueware APM agent's demo user under the name TraceMachineMock calls: the user "T". */
package com.blueware.agent.android.util;

public class UserInfo extends T {
}
