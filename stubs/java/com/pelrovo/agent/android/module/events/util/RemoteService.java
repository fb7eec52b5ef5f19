/* Stand-in for the PelroVo APM agent's RemoteService interface, which EventHttpSender implements. */
package com.pelrovo.agent.android.module.events.util;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.util.List;

public interface RemoteService {

    boolean isOnline(Context context);

    boolean performRequest(String endpoint, List<NameValuePair> params);
}
