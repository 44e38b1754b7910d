/*
 * Talks to a REST backend for redeem codes and their redemption history through libGDX's
 * asynchronous HTTP client. Each public method builds a request from a base URL that ApiConfig
 * looks up by one of the two key constants, adds the X-API-Key header and a 10-second timeout,
 * then returns at once; the outcome arrives later through the given ResultCallback. Every call
 * creates its own CallbackResult preset to success=false and message="error", and the listener's
 * response, failure and cancel handlers fill it in before passing it on. Lookups decode the JSON
 * reply with Gson and keep only the first record, while saves send the entity as JSON and return
 * the server's reply body.
 */
package cn.lorrolix.restful.service;

import app.debug.DebugLog;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.resps.GetRedeemCodeResp;
import cn.lorrolix.restful.entity.resps.GetRedeemHistoryResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.google.gson.Gson;

import api.ApiConfig;
import api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class RedeemCodeService {
    /**
     * Keys passed to ApiConfig.config.getUrl: the code lookup, redeem and code save use the first,
     * and the history lookup and history save use the second.
     */
    public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
    public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

    /**
     * Looks up one redeem code by appending the id as a path segment, so id 42 gives <base>/42. On
     * a 2xx reply, data holds the first record of the decoded GetRedeemCodeResp. A 2xx reply with
     * no records still gives success=true with data null, so callers must test data for null to
     * tell a missing code apart from a found one.
     */
    public void findRedeemCode(final int id,final ResultCallback callback){
        DebugLog.info("findRedeemCode() - id=" + id);

        String url = ApiConfig.config.getUrl(URL_KEY_REDEEM_CODE) + "/" + id;

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl( url );
        httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
        httpRequest.setTimeOut(10000);
        // Preset to the failure state so the failure, cancel and non-2xx paths only overwrite
        // message; it is final because the anonymous listener captures it.
        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode =  httpResponse.getStatus().getStatusCode();
                // Accepts 200 through 299, since SC_MULTIPLE_CHOICES is 300, the first status
                // outside the success range.
                if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){
                    try {
                        Gson gson = new Gson();
                        GetRedeemCodeResp resp = (GetRedeemCodeResp) gson.fromJson(response, GetRedeemCodeResp.class);
                        DebugLog.info("findRedeemCode() - resp=" + resp);
                        // Set only after gson.fromJson returns, so an exception from it leaves success
                        // false.
                        callbackData.success = true;
                        callbackData.message = "success";

                        // Each level is guarded because Gson returns null for an empty body, and
                        // the records list may be absent or empty; any records after the first are
                        // dropped.
                        if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
                            callbackData.data = resp.getRecords().get(0);
                        }else{
                            callbackData.data = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch(Exception e){
                        DebugLog.error("findRedeemCode() - error, e=" + e.getMessage(),e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    DebugLog.error("findRedeemCode() - statusCode=" +  statusCode);

                    // Statuses such as 404 give the message "failed,statusCode=404"; the body read
                    // above is not forwarded.
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                DebugLog.error("findRedeemCode.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                DebugLog.error("findRedeemCode.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }


    /**
     * Fetches a user's history entry for one redeem code, using two query filters joined by &.
     * With userId 7 and redeemId 3, the query is ?filter=userId,eq,7&filter=redeemId,eq,3. An
     * empty match gives success=true with data null, the same as in findRedeemCode.
     */
    public void findUserRedeemHistory(int userId,int redeemId,final ResultCallback callback){
        DebugLog.info("findUserRedeemHistory() - userId=" + userId + ",redeemId="+redeemId);

        String url = ApiConfig.config.getUrl(URL_KEY_REDEEM_HISTORY) + "?filter=userId,eq," + userId + "&filter=redeemId,eq,"+redeemId;

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl( url );
        httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
        httpRequest.setTimeOut(10000);
        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode =  httpResponse.getStatus().getStatusCode();
                if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){
                    try {
                        Gson gson = new Gson();
                        GetRedeemHistoryResp resp = (GetRedeemHistoryResp) gson.fromJson(response, GetRedeemHistoryResp.class);
                        DebugLog.info("findUserRedeemHistory() - resp=" + resp);
                        callbackData.success = true;
                        callbackData.message = "success";

                        // Records after the first are ignored, so if the filters match several
                        // entries, the caller sees only the one the server lists first.
                        if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
                            callbackData.data = resp.getRecords().get(0);
                        }else{
                            callbackData.data = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch(Exception e){
                        DebugLog.error("findUserRedeemHistory() - error, e=" + e.getMessage(),e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    DebugLog.error("findUserRedeemHistory() - statusCode=" +  statusCode);

                    callbackData.message = "failed,statusCode=" + statusCode;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                DebugLog.error("findUserRedeemHistory.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                DebugLog.error("findUserRedeemHistory.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }


    /**
     * valid -> 0
     * @param objectId
     * @param callback
     */
    public void redeem(int objectId,final ResultCallback callback){
        // Sends a PUT to <base>/<objectId> whose JSON body is {"valid":0}. The reply body is never
        // read, so data stays null and success reflects only the status code.
        DebugLog.info("redeem() - objectId=" + objectId);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl(ApiConfig.config.getUrl(URL_KEY_REDEEM_CODE)+"/" + objectId);
        httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Map<String,Object> map = new HashMap<String,Object>();
        // The value is boxed as an Integer, so Gson writes it as the number 0 rather than as a
        // string.
        map.put("valid",0);
        Gson gson = new Gson();
        httpRequest.setContent(gson.toJson(map));

        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode =  httpResponse.getStatus().getStatusCode();
                if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){
                    callbackData.success = true;
                    callbackData.message = "success";
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }else{
                    DebugLog.error("redeem() - statusCode=" +  statusCode);

                    callbackData.message = "failed,statusCode=" + statusCode;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("redeem.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                DebugLog.error("redeem.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }



    /**
     * Creates a redeem code by POSTing the Gson-serialised entity to the collection URL, with no
     * id segment. On a 2xx reply, the body is parsed as an integer into data, so a body of 15
     * gives data 15.
     */
    public void saveRedeemCode(RedeemCode redeemCode,final ResultCallback callback){
        DebugLog.info("saveRedeemCode() - redeemCode=" + redeemCode);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl( ApiConfig.config.getUrl(URL_KEY_REDEEM_CODE) );
        httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Gson gson = new Gson();
        httpRequest.setContent(gson.toJson(redeemCode));

        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode =  httpResponse.getStatus().getStatusCode();
                if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){
                    try{
                        // success is set before parsing, so the catch must reset it to false. An
                        // empty or non-numeric body, such as JSON text, makes Integer.parseInt
                        // throw and reports failure even though the server answered 2xx.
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
                    DebugLog.error("saveRedeemCode() - statusCode=" +  statusCode);

                    callbackData.message = "failed,statusCode=" + statusCode;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("saveRedeemCode.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                DebugLog.error("saveRedeemCode.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 返回插入或更新的id
     * @param history
     * @param callback
     */
    public void saveRedeemHistory(RedeemHistory history,final ResultCallback callback){
        // Unlike saveRedeemCode, this method passes the 2xx body through as a raw String in data
        // without parsing it. A caller that needs a number must convert the string and handle a
        // non-numeric body itself; with no parse step, this path has no catch.
        DebugLog.info("saveRedeemHistory() - history=" + history);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl( ApiConfig.config.getUrl(URL_KEY_REDEEM_HISTORY) );
        httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Gson gson = new Gson();
        httpRequest.setContent(gson.toJson(history));

        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode =  httpResponse.getStatus().getStatusCode();
                if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){
                    callbackData.success = true;
                    callbackData.message = "success";
                    callbackData.data = response;

                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }else{
                    DebugLog.error("saveRedeemHistory() - statusCode=" +  statusCode);

                    callbackData.message = "failed,statusCode=" + statusCode;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("saveRedeemHistory.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                DebugLog.error("saveRedeemHistory.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

}
