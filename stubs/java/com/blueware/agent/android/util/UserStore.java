/* Stand-in for the PelroVo/blueware APM agent's demo user store under the name TraceMachineMock calls: the store "a". */
package com.blueware.agent.android.util;

import android.content.Context;

public class UserStore extends a {

    public UserStore(Context context) {
        super(context);
    }
}
