/*
 * Parses an HTTP response for its outer LeJsHttp and reads and writes that object's fields
 * directly. When jsType is set, the raw response is wrapped as {"type","data","error"} and sent to
 * the js side. The js side can either ask for a retry, which schedules retryDelay and returns
 * null, or replace the response text. The resulting text is stored as responseBody and then handed
 * to the outer parser, with the parse time logged. Without a parser, an empty ResultJson is
 * returned.
 */
package com.lecloud.js.http;

import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.leutils.LeLog;
import com.lecloud.test.usetime.UseTimeResult;

import java.text.DecimalFormat;

import org.json.JSONObject;

class LeJsHttp$2 extends BaseJsonParser
{
  final LeJsHttp http;

  LeJsHttp$2(LeJsHttp http)
  {
    super();
    this.http = http;
  }

  @Override
  public ResultJson parseModel(String response)
  {
    ResultJson resultJson = null;
    // This tag is started only when a parser exists, and it is closed on the same condition both
    // on the retry return and after parsing, so the tag strings must match exactly.
    if (this.http.parser != null)
      UseTimeResult.startByTag("解析数据:" + this.http.tagTodo + ":");
    if (this.http.jsType != null)
    {
      try
      {
        UseTimeResult.startByTag("js过滤服务器返回数据耗时");
        JSONObject request = new JSONObject();
        request.put("type", this.http.jsType);
        // Throws if the response is not a JSON object. The catch below then lets the unfiltered
        // text through to the parser, and the js timing tag is left open.
        request.put("data", new JSONObject(response));
        request.put("error", "");
        JavaJsResult result = this.http.jsProxy.response(this.http.tagTodo, request, null);
        UseTimeResult.endByTag("js过滤服务器返回数据耗时");
        // A retry happens only when the js result asks for one and checkRequestQueen agrees.
        // Otherwise, an available result replaces the response.
        if ((result != null) && result.isAvaliable())
        {
          // js asks the client to request again
          if (result.getJsResponse().needRetry() && this.http.checkRequestQueen())
          {
            LeLog.dPrint("LeJsHttp", "[" + this.http.tagTodo + "] js解析数据后，通知客户端重新请求");
            this.http.retryDelay();
            if (this.http.parser != null)
              UseTimeResult.endByTag("解析数据:" + this.http.tagTodo + ":");
            return resultJson;
          }
          LeLog.dPrint("LeJsHttp", "[" + this.http.tagTodo + "] js解析数据之前的数据:" + response);
          response = result.getJsResponse().getData();
          LeLog.dPrint("LeJsHttp", "[" + this.http.tagTodo + "] js解析数据:" + response);
        }
        else
        {
          LeLog.ePrint("LeJsHttp", "[" + this.http.tagTodo + "]js 过滤http结果失败 \njson:" + response);
        }
      }
      catch (Exception e)
      {
      }
    }
    // Set after filtering, so responseBody and the parser both see the js-rewritten text when a
    // rewrite happened.
    this.http.responseBody = response;
    if (this.http.parser != null)
    {
      long startTime = System.currentTimeMillis();
      this.http.parser.setUrl(this.http.requestUrl);
      this.http.parser.setBody(this.http.responseBody);
      resultJson = this.http.parser.parseModel(response);
      long costTime = System.currentTimeMillis() - startTime;
      // Milliseconds become seconds with two decimals, so 1234 ms is logged as "1.23s".
      String costSeconds = new DecimalFormat("0.00").format(costTime / 1000.0D);
      LeLog.dPrint("LeJsHttp", "解析请求" + this.http.tagTodo + "后得到的数据耗时:" + costSeconds + "s");
      if (this.http.parser != null)
        UseTimeResult.endByTag("解析数据:" + this.http.tagTodo + ":");
    }
    else
    {
      // When there is no parser, callers get an empty result rather than null. Null comes back
      // only from the retry path.
      resultJson = new ResultJson();
    }
    return resultJson;
  }
}
