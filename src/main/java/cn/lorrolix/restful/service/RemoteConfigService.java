/*
 * Reads and writes remote configuration records over a REST endpoint through libGDX's asynchronous
 * HTTP client. Both methods resolve the same URL key through ApiConfig, send the X-API-Key header
 * and return immediately; the outcome arrives later through the given ResultCallback. Each call
 * builds its own CallbackResult preset to success=false and message="error", which the listener's
 * response, failure and cancel handlers update before passing it on. The load decodes a JSON
 * record list with Gson, while the save posts a Gson-serialised bean and expects a numeric reply.
 */
package cn.lorrolix.restful.service;

import app.debug.DebugLog;

import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.resps.GetRemoteConfigResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.google.gson.Gson;

import api.ApiConfig;
import api.ResultCallback;

public class RemoteConfigService {
    /**
     * Key into ApiConfig's URL table, shared by the GET load and the POST save, so both requests
     * hit the same base URL.
     */
    public static final String URL_KEY = "URL_REMOTE_CONFIG";

    /**
     * Hands back the whole records list as data, not only the first entry as the redeem lookups
     * do.
     */
    public void loadAllRemoteConfigs(final ResultCallback callback){
        DebugLog.info("loadAllRemoteConfigs()");

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-API-Key",ApiConfig.config.apiKey);
        httpRequest.setUrl( ApiConfig.config.getUrl(URL_KEY) );
        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();

                int statusCode =  httpResponse.getStatus().getStatusCode();
                if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){
                    try{
                        Gson gson = new Gson();
                        GetRemoteConfigResp resp = (GetRemoteConfigResp) gson.fromJson(response, GetRemoteConfigResp.class);
                        DebugLog.info("loadAllRemoteConfigs() - resp=" + resp);
                        // Success is true for any 2xx reply that gets through gson.fromJson.
                        callbackData.success = true;

                        // message becomes "success" only when records exist. A 2xx reply with no
                        // records keeps the preset "error" message alongside success=true and data
                        // null, so callers should decide on data rather than on message.
                        if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
                            callbackData.message = "success";
                            callbackData.data = resp.getRecords();
                        }else{
                            callbackData.data = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch(Exception e){
                        DebugLog.error("loadAllRemoteConfigs() - error=" + e.getMessage(),e);
                        // Reached with success still false when gson.fromJson throws.
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    DebugLog.error("loadAllRemoteConfigs() - statusCode=" +  statusCode);

                    // Non-2xx replies report only the code, for example "failed,statusCode=401";
                    // the response body is not forwarded.
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            public void failed(Throwable t) {
                // Transport errors, such as an unreachable host, land here with success still
                // false and the throwable's message attached.
                DebugLog.error("loadAllRemoteConfigs.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                DebugLog.error("loadAllRemoteConfigs.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }


    /**
     * POSTs the bean as JSON and, on a 2xx reply, parses the body as an integer into data, so a
     * body of 8 gives data 8.
     */
    public void saveRemoteConig(RemoteConfig bean,final ResultCallback callback){
        DebugLog.info("saveRemoteConig() - bean=" + bean);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl( ApiConfig.config.getUrl(URL_KEY) );
        httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Gson gson = new Gson();
        httpRequest.setContent(gson.toJson(bean));

        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode =  httpResponse.getStatus().getStatusCode();
                if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){
                    try{
                        // Set before parseInt, so the catch resets success to false when the body
                        // is not a plain integer, such as an empty body or a JSON object.
                        callbackData.success = true;
                        callbackData.message = "success";
                        callbackData.data = Integer.parseInt(response);
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch(Exception e){
                        callbackData.success = false;
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    DebugLog.error("saveRemoteConig() - statusCode=" +  statusCode);

                    callbackData.message = "failed,statusCode=" + statusCode;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("saveRemoteConig.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                DebugLog.error("saveRemoteConig.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
