/*
 * Builds JSON payloads for a video player's lifecycle and hands each one to the shared JavaJsProxy
 * under a fixed event name. init carries device, screen, network and stream details, and
 * postPlayEvent carries a timing breakdown. The other methods send a single key/value pair or no
 * payload at all. The context, the proxy and the stored CDE version are the only state, and
 * setCDEversion has to run before init for the version to reach the init payload.
 */
package com.lecloud.js.event;

import android.content.Context;
import android.util.Pair;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lecloud.js.config.LeConfigSaveHelper;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.leutils.DataUtils;
import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.NetworkUtils;
import com.lecloud.leutils.ScreenResolution;
import com.lecloud.leutils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 事件传递系统，管理发送各种js event
 *
 */
public class SendJsEventHelper {
    
    private JavaJsProxy jsProxy;
    
    private Context context;
    
    /**
     * Read only by init. It stays null until setCDEversion is called, and Android's JSONObject.put
     * with a null value leaves the "cdev" key out.
     */
    private String cdeVersion;
    
    public SendJsEventHelper(Context context, JavaJsProxy jsProxy) {
        this.context = context;
        this.jsProxy = jsProxy;
    }
    
    public void setCDEversion(String cdeVersion) {
        this.cdeVersion = cdeVersion;
    }
    
    /**
     * An exception from any collector stops the filling at that key, but the partly built object
     * is still posted as "init".
     */
    public void init(String ptype, String uu, String vu, String liveId,
            String streamId, String activityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId",DataUtils.generateDeviceId(context));//设备标识
            json.put("os", "android");// 操作系统
            json.put("osv", DataUtils.getOSVersionName());// 操作系统版本
            json.put("package", context.getPackageName());// 客户端包名
            Pair<Integer, Integer> pair = ScreenResolution
                    .getResolution(context);
            json.put("height", pair.second);// 屏幕尺寸
            json.put("width", pair.first);// 屏幕尺寸
            json.put("appv", "4.0");
            json.put("nt", NetworkUtils.getNetType(context));// 网络类型
            json.put("bd", DataUtils.getBrandName());// 设备品牌
            json.put("xh", DataUtils.getDeviceName());// 设备型号
            json.put("cs", SystemUtils.getCPUClock());// 设备处理器主频
            // Removes every double-quote character, so an SSID reported as "home" (with quotes) is
            // sent as home. A null SSID throws here and skips all later keys.
            json.put("ssid", DataUtils.getSSID(context).replaceAll("\\\"", ""));
            json.put("lo", "-");
            json.put("la", "-");
            json.put("cdev", cdeVersion); //播放器cde版本
            json.put("ptype", ptype);
            new LeConfigSaveHelper(context);
            json.put("autoplay",  1);//自动播放
            json.put("uu", uu);
            json.put("vu", vu);
            
            json.put("liveId", liveId);
            json.put("streamId", streamId);
            json.put("activityId", activityId);
            
            LeLog.d(SendJsEventHelper.class.getSimpleName(), "uu:" + uu
                    + " vu:" + vu + " liveId:" + liveId + " streamId:"
                    + streamId + " activityId:" + activityId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsProxy.postEvent("init", json, true);
    }
    
    public void postStartEvent() {
        jsProxy.postEvent("start", null, true);
    }
    
    /**
     * Produces {"cv":{"stc":{"mr":..,"gslbr":..,"adr":..,"pr":..},"joint":..}}. Any exception is
     * swallowed, so a partial or empty object can still be posted.
     */
    public void postPlayEvent(long mr, long gslbr, long adr, long pr,
            int joint) {
        JSONObject json = new JSONObject();
        try {
            JSONObject stcJson = new JSONObject();
            JSONObject cvJson = new JSONObject();
            
            stcJson.put("mr", mr);
            stcJson.put("gslbr", gslbr);
            stcJson.put("adr", adr);
            stcJson.put("pr", pr);
            
            cvJson.put("stc", stcJson);
            cvJson.put("joint", joint);
            
            json.put("cv", cvJson);
        } catch (Exception e) {
        }
        // posted as a string, not as a JSONObject
        jsProxy.postEvent("play", JSONObjectInstrumentation.toString(json), true);
    }
    
    public void postConnectCdnEvent(String url) {
        jsProxy.postEvent("connect",
                getParamsJson("url", url), true);
    }
    
    /**
     * The third argument is false for bufferEmpty, bufferFull, pause, resume, stopPlay and
     * playStop, and true for every other event here.
     */
    public void postBufferEmptyEvent() {
        jsProxy.postEvent("bufferEmpty", null, false);
    }
    
    public void postBufferFullEvent() {
        jsProxy.postEvent("bufferFull", null, false);
    }
    
    public void postSeekEvent(int time) {
        jsProxy.postEvent("seek",
                getParamsJson("time", time), true);
    }
    
    public void postPauseEvent() {
        jsProxy.postEvent("pause", null, false);
    }
    
    public void postResumeEvent() {
        jsProxy.postEvent("resume", null, false);
    }
    
    public void postChangeDefinitionEvent(String definition) {
        jsProxy.postEvent("definition",
                getParamsJson("definition", definition), true);
    }
    
    public void postStopPlayEvent() {
        jsProxy.postEvent("stopPlay", null, false);
    }
    
    /**
     * Completion is posted as "playStop", which differs from the "stopPlay" name used by
     * postStopPlayEvent, so the js side can tell a manual stop from a natural end.
     */
    public void postPlayCompleteEvent() {
        jsProxy.postEvent("playStop", null, false);
    }
    
    public void postError(String errcode, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("errcode", errcode);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsProxy.postEvent("error", json, true);
    }
    
    /**
     * Wraps one pair, so ("time", 30) gives {"time":30}. If put throws, for example on a null key,
     * the result is an empty object.
     */
    private JSONObject getParamsJson(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
