/*
 * Sends event data to a collection endpoint over HttpURLConnection. isOnline asks the
 * ConnectivityManager for an active network and treats a missing permission as online.
 * performRequest adds the agent token, account ID and device ID as headers, posts the parameters
 * form-encoded in UTF-8 when they are given, and succeeds only on HTTP 200. Each attempt closes
 * its writer, reader and connection in finally.
 */
package com.pelrovo.agent.android.module.events.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelrovo.agent.android.core.AgentConfig;
import com.pelrovo.agent.android.core.utils.DeviceInfo;
import com.pelrovo.agent.android.core.utils.logs.AgentLogs;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * Implementation of the RemoteService interface which uses an HTTP POST to deliver information
 * back to the events collection service.
 * <p/>
 * Retries up to three times until the server answers with HTTP 200.
 */

public class EventHttpSender implements RemoteService {

    @Override
    public boolean isOnline(Context context) {
        try {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Connecting also counts, so a network that is still coming up is treated as online.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        } catch (SecurityException e) {
            AgentLogs.getAgentLog().error("AcmeEvent sender error: " + "Don't have permission to " +
                    "check connectivity, will assume we are online");
        }
        // Reached only after the SecurityException, so the caller keeps sending.
        return true;
    }

    @Override
    public boolean performRequest(String endpoint, List<NameValuePair> params) {

        URL url;
        HttpURLConnection urlConnection;
        BufferedOutputStream writer;
        BufferedReader reader;
        OutputStream outputStream;
        int responseCode;
        boolean isSendSuccess = false;
        int attempts;

        AgentLogs.getAgentLog().debug("AcmeEvent sender debug: Attempting request to " + endpoint);

        // The success flag is part of the loop condition, so a 200 on the first try means only one
        // request is made.
        for (attempts = 0; (attempts < 3 && !isSendSuccess); attempts++) {
            urlConnection = null;
            writer = null;
            reader = null;
            try {

                url = new URL(endpoint);

                urlConnection = (HttpURLConnection) url.openConnection();

                if (null == urlConnection)
                    return false;

                urlConnection.setConnectTimeout(2000);
                urlConnection.setReadTimeout(10000);
                String token = AgentConfig.getDefaultToken();
                String accountId = DeviceInfo.getAccountId();
                String agentId = DeviceInfo.getDeviceId();

                if (token == null || "".equals(token)
                        || "".equals(accountId)
                        || "".equals(agentId)) {

                    AgentLogs.getAgentLog().debug(" token or accountId or agentId is error in module event catching");
                    // Missing credentials return false at once with no retry, since later attempts
                    // would read the same values; finally still disconnects the opened connection.
                    return false;
                }
                urlConnection.addRequestProperty("token", token);
                urlConnection.addRequestProperty("accountId", accountId);
                urlConnection.addRequestProperty("deviceId", agentId);
                if (null != params) {
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                    AgentLogs.getAgentLog().debug("AcmeEvent sender debug: " + entity.toString());
                    urlConnection.setRequestMethod("POST");
                    // Fixed-length streaming sends a Content-Length taken from the encoded entity,
                    // so the connection does not buffer the whole body.
                    urlConnection.setFixedLengthStreamingMode((int) entity.getContentLength());

                    outputStream = urlConnection.getOutputStream();
                    writer = new BufferedOutputStream(outputStream);
                    entity.writeTo(writer);
                } else {
                    // Without params no body is written, and the request keeps HttpURLConnection's
                    // default method, GET.
                    writer = null;
                }


                // getResponseCode sends the request if it has not been sent yet, including when no
                // body was written.
                responseCode = urlConnection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    // Non-200 bodies are read only for logging. For codes of 400 and above
                    // getInputStream throws, so the catch below logs that exception instead and
                    // the loop moves on to the next attempt.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String read;
                    StringBuilder sb = new StringBuilder();
                    while ((read = reader.readLine()) != null) {
                        sb.append(read);
                    }
                    AgentLogs.getAgentLog().debug("AcmeEvent sender debug: " + "httpStatusCode: " + responseCode + "result:" + sb.toString());
                } else {
                    isSendSuccess = true;
                }
            } catch (Throwable e) {
                AgentLogs.getAgentLog().error("AcmeEvent sender error: " + e.toString());
            } finally {
                // writer is null when no body was sent or when the failure came before the writer
                // was created.
                if (null != writer) try {
                    writer.close();
                } catch (Throwable e) {
                    AgentLogs.getAgentLog().error("AcmeEvent sender error: " + e.toString());
                }
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                if (null != urlConnection)
                    urlConnection.disconnect();
            }
        }

        return isSendSuccess;
    }

}
