/*
 * Reads and writes PK records through a REST endpoint using libGDX HTTP requests, and joins them
 * with user records fetched through ApiConfig.userService. getRandomPKInfoUser fetches users
 * first, then their PK records, and merges the two, giving random stats to users with no stored
 * record. getTopRank goes the other way: it fetches a score-ordered page of PK records, then the
 * users behind them. Every request sends the X-API-Key header and a 10 second timeout, and reports
 * once through a ResultCallback whose CallbackResult starts as success=false with message "error".
 * Results arrive later through the callback, never as return values.
 */
package cn.lorrolix.pk.core.restful.services;

import app.debug.DebugLog;

import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.restful.resps.GetPKInfoResp;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.MathUtils;
import com.google.gson.Gson;

import api.ApiConfig;
import api.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PKInfoService {

    /**
     * Passed to ApiConfig.config.getUrl to resolve the base URL shared by every request here;
     * updatePKInfo appends "/" plus the record id to it.
     */
    public static final String URL_KEY="URL_PK_INFO";

    /**
     * Chains two asynchronous lookups: users from findUsers (the three ints are passed through
     * unchanged), then PK records for those users' ids, merged by setPKInfoUsers. The final result
     * fails only if one of the two lookups fails. An empty user list yields success with no data.
     */
    public void getRandomPKInfoUser(final int find1Begin, final int find1End, final int len1, final ResultCallback finalCallback){
        DebugLog.debug("getRandomPKInfoUser() - start="+find1Begin+",end="+find1End);
        // Shared by both nested callbacks and created already failed, so every failure branch can
        // forward it as is; only the success path of the second lookup fills in data.
        final ResultCallback.CallbackResult finalCallbackData=new ResultCallback.CallbackResult();
        finalCallbackData.success=false;
        ResultCallback o=new ResultCallback() {
            public void callback(ResultCallback.CallbackResult callbackData) {
                if(callbackData.success){
                    final List<SocializeUser> users=(List<SocializeUser>)callbackData.data;
                    if(users!=null && users.size()>0){//有数据才去查询
                        List<Integer> ids=getUserIds(users);
                        // Runs only after the users arrive, so it captures users as final in order
                        // to pair them with the PK records.
                        ResultCallback o2=new ResultCallback() {
                            public void callback(CallbackResult callbackData) {
                                if(callbackData.success){
                                    finalCallbackData.success=true;
                                    // findPKInfosByUserIds reports success with data null when no
                                    // record matches, so c may be null here; setPKInfoUsers then
                                    // gives every user generated stats.
                                    List<PKInfo> c=(List<PKInfo>)callbackData.data;
                                    List<PKInfoUser> n=setPKInfoUsers(users,c);
                                    finalCallbackData.data=n;
                                }
                                // Reached on both outcomes of the PK lookup; on failure success
                                // stays false and data stays unset.
                                if(finalCallback!=null){
                                    finalCallback.callback(finalCallbackData);
                                }
                            }
                        };
                        // If every user had a null id, ids is empty and the request goes out with
                        // the filter "userId,in" and no values.
                        findPKInfosByUserIds(ids, o2);
                    }else{
                        // With no users and a null finalCallback, nothing is reported at all.
                        if(finalCallback!=null){
                            finalCallbackData.success=true;
                            finalCallback.callback(finalCallbackData);
                        }
                    }
                }else{
                    if(finalCallback!=null){
                        finalCallback.callback(finalCallbackData);
                    }
                }
            }
        };
        // Returns at once; the merged List<PKInfoUser> is delivered later to finalCallback.
        ApiConfig.userService.findUsers(find1Begin, find1End, len1, o);
    }

    /**
     * Builds one PKInfoUser per user, in the users' order, by searching pkInfos linearly for each
     * user. A user with no stored record gets a new PKInfo with only userId, playTimes and score
     * set and is flagged pkInfoExists=false, so callers can tell generated stats from stored ones.
     */
    private List<PKInfoUser> setPKInfoUsers(List<SocializeUser> users,List<PKInfo> pkInfos){
        List<PKInfoUser> all=new ArrayList<PKInfoUser>();
        for(SocializeUser u:users){
            PKInfo pkInfo=findPKInfo(pkInfos,u.getId());
            if(pkInfo==null){
                PKInfo pki2=new PKInfo();
                pki2.setUserId(u.getId());
                // MathUtils.random(int,int) includes both ends, so playTimes falls in 1..50 and
                // score in 1..100.
                pki2.setPlayTimes(MathUtils.random(1,50));
                pki2.setScore(MathUtils.random(1,100));
                PKInfoUser n2=new PKInfoUser(pki2,u);
                n2.setPkInfoExists(false);
                all.add(n2);
            }else{
                PKInfoUser n2=new PKInfoUser(pkInfo,u);
                n2.setPkInfoExists(true);
                all.add(n2);
            }
        }
        return all;
    }

    /**
     * Returns the first record whose userId equals the given id, comparing the unboxed value;
     * returns null for a null or empty list or when nothing matches.
     */
    private PKInfo findPKInfo(List<PKInfo> pkInfos,int userId){
        if(pkInfos!=null && pkInfos.size()>0){
            for(PKInfo pki:pkInfos){
                if(pki.getUserId()==userId){
                    return pki;
                }
            }
        }
        return null;
    }

    /**
     * Loads page `page` of PK records sorted by score, descending, then loads the users with those
     * ids and pairs each record with its user through sortUsers. crack reaches findUser as
     * `exclude`: true keeps every matched user, false drops users whose crack is 1. Success with
     * data unset means the user lookup returned nobody.
     */
    public void getTopRank(final int page,final int pageSize,final boolean crack,final ResultCallback finalCallback){
        final ResultCallback.CallbackResult finalCallbackData=new ResultCallback.CallbackResult();
        finalCallbackData.success=false;

        ResultCallback callback=new ResultCallback() {
            public void callback(ResultCallback.CallbackResult callbackData) {
                if(callbackData.success){
                    // Null when the rank response had no records list; getIds then yields an empty
                    // id list.
                    final List<PKInfo> pkInfos=(List<PKInfo>)callbackData.data;
                    List<Integer> ids=getIds(pkInfos);
                    ResultCallback o=new ResultCallback() {
                        public void callback(ResultCallback.CallbackResult callbackData) {
                            if(callbackData.success){
                                finalCallbackData.success=true;
                                List<SocializeUser> c=(List<SocializeUser>)callbackData.data;
                                // An empty user result still counts as success, but data stays
                                // unset rather than becoming an empty list.
                                if(c!=null && c.size()>0){
                                    List<PKInfoUser> n=sortUsers(c, pkInfos,crack);
                                    finalCallbackData.data=n;
                                }
                            }
                            if(finalCallback!=null){
                                finalCallback.callback(finalCallbackData);
                            }
                        }
                    };
                    ApiConfig.userService.findUsersByIds(ids, o);
                }else{
                    if(finalCallback!=null){
                        finalCallback.callback(finalCallbackData);
                    }
                }

            }
        };
        // Starts the chain; the rank request has to finish before the user lookup can begin,
        // because the ids come from its records.
        getPKInfoTopRank(page,pageSize,callback);
    }

    /**
     * Walks the records, not the users, so the output keeps the server's score order. Records with
     * a null userId, or with no matching user left after the crack rule, are dropped. Example with
     * exclude=false: records for users 7, 3 and 9, where the users list holds 3 and 9 and user 9
     * has crack 1, give a single pair, record 3 with user 3.
     */
    private List<PKInfoUser> sortUsers(List<SocializeUser> users,List<PKInfo> infos,boolean exclude){
        List<PKInfoUser> all=new ArrayList<PKInfoUser>();
        for(PKInfo pk:infos){
            if(pk.getUserId()!=null){
                SocializeUser found=findUser(users,pk.getUserId(),exclude);
                if(found!=null){
                    PKInfoUser n2=new PKInfoUser(pk,found);
                    all.add(n2);
                }
            }
        }
        return all;
    }

    /**
     * Scans for a user with the given id. With exclude true the first match is returned; with
     * exclude false a match whose crack is 1 is passed over and the scan goes on. Returns null
     * when the list is null or empty or nothing qualifies.
     */
    private SocializeUser findUser(List<SocializeUser> users,int userId,boolean exclude){
        if(users!=null && users.size()>0){
            for(SocializeUser u:users){
                if(u.getId()==userId){
                    if(exclude){
                        return u;
                    }else{
                        if(u.getCrack()==null || u.getCrack()!=1){//跳过crack为1的用户
                            return u;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects the userId of each record in order, skipping nulls and keeping duplicates; always
     * returns a list, empty for null or empty input.
     */
    private List<Integer> getIds(List<PKInfo> infos){
        List<Integer> ids=new ArrayList<Integer>();
        if(infos!=null && infos.size()>0){
            for(PKInfo u:infos){
                if(u.getUserId()!=null){
                    ids.add(u.getUserId());
                }
            }
        }
        return ids;
    }

    /**
     * Same as getIds but over users' own ids; the result feeds the "in" filter of
     * findPKInfosByUserIds.
     */
    private List<Integer> getUserIds(List<SocializeUser> users){
        List<Integer> ids=new ArrayList<Integer>();
        if(users!=null && users.size()>0){
            for(SocializeUser u:users){
                if(u.getId()!=null){
                    ids.add(u.getId());
                }
            }
        }
        return ids;
    }

    /**
     * POSTs the whole PKInfo, serialized by Gson (which by default leaves out null fields). On any
     * 2xx status the response body is parsed as an integer and handed over as data, the new
     * record's id.
     */
    public void savePKInfo(final PKInfo pkInfo,final ResultCallback callback){
        DebugLog.debug("savePKInfo - room="+pkInfo);
        Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.POST);
        req.setUrl(ApiConfig.config.getUrl(URL_KEY));
        req.setHeader("X-API-Key", ApiConfig.config.apiKey);
        req.setHeader("Content-Type", "application/json");
        req.setTimeOut(10000);
        Gson gson=new Gson();
        String jsonData=gson.toJson(pkInfo);
        req.setContent(jsonData);
        // One result object per request, shared by the three listener methods; each path sets
        // message, and only a parsed 2xx response sets success=true.
        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
            public void cancelled() {
                DebugLog.error("savePetSystem.cancelled()");
                callbackData.message="cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("savePKInfo.failed() - t="+t.getMessage(), t);
                callbackData.message="failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void handleHttpResponse(Net.HttpResponse resp) {
                String json=resp.getResultAsString();
                int sc=resp.getStatus().getStatusCode();
                // Any status from 200 to 299 counts as success; anything else is reported as
                // "failed,statusCode=" plus the code, for example "failed,statusCode=500".
                if(sc>=200 && sc<300){
                    try{
                        callbackData.success=true;
                        callbackData.message="success";
                        // Body "42" gives data 42. An empty or non-numeric body throws
                        // NumberFormatException, which the catch turns back into a failure with
                        // the exception message.
                        int pkId=Integer.parseInt(json);
                        callbackData.data=pkId;
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        callbackData.success=false;
                        DebugLog.error("savePKInfo - error, e="+e.getMessage(), e);
                        callbackData.message="failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    DebugLog.error("savePKInfo - statusCode="+sc);
                    callbackData.message="failed,statusCode="+sc;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }
        });
    }

    /**
     * Builds a URL such as base?order=score,desc&page=2,20 for page 2 and pageSize 20, with both
     * ints appended unencoded. Delivers the records list as data, or null when the response has
     * none.
     */
    private void getPKInfoTopRank(final int page,final int pageSize,final ResultCallback callback){
        String url=ApiConfig.config.getUrl(URL_KEY);
        url+="?";
        url+="order=score,desc";
        url+="&";
        url+="page="+page+","+pageSize;
        DebugLog.debug("getPKInfoTopRank() - pageNum"+page+",pageSize="+pageSize+", url="+url);
        Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.GET);
        req.setHeader("X-API-Key", ApiConfig.config.apiKey);
        req.setTimeOut(10000);
        req.setUrl(url);
        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
            public void cancelled() {
                DebugLog.error("getPKInfoTopRank.cancelled()");
                callbackData.message="cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("getPKInfoTopRank.failed() - t="+t.getMessage(), t);
                callbackData.message="failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void handleHttpResponse(Net.HttpResponse resp) {
                String json=resp.getResultAsString();
                int sc=resp.getStatus().getStatusCode();
                if(sc>=200 && sc<300){
                    try{
                        Gson gson= new Gson();
                        // Gson returns null for an empty body, which the check below treats like a
                        // response without records.
                        GetPKInfoResp result=gson.fromJson(json, GetPKInfoResp.class);
                        DebugLog.debug("getPKInfoTopRank() - resp="+result);
                        callbackData.success=true;
                        callbackData.message="success";
                        // Unlike the two find methods, this sets message "success" even for an
                        // empty page, and an empty records list stays an empty list instead of
                        // becoming null.
                        if(result!=null && result.getRecords()!=null){
                            callbackData.data=result.getRecords();
                        }else{
                            callbackData.data=null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        DebugLog.error("getPKInfoTopRank() - error, e="+e.getMessage(), e);
                        callbackData.message="failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    DebugLog.error("getPKInfoTopRank() - statusCode="+sc);
                    callbackData.message="failed,statusCode="+sc;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }
        });
    }

    /**
     * Looks up records for one user with a query like ?filter=userId,eq,5 for userId 5. The
     * records list comes back as data, not a single PKInfo. When nothing matches, success is still
     * true, but data is null and message keeps its initial "error", so callers must test data
     * rather than message.
     */
    public void findPKInfo(final int userId,final ResultCallback callback){
        DebugLog.debug("findPKInfo() - userId="+userId);
        String url=ApiConfig.config.getUrl(URL_KEY);
        url+="?";
        url+="filter=userId,eq,"+userId;
        Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.GET);
        req.setUrl(url);
        req.setHeader("X-API-Key", ApiConfig.config.apiKey);
        req.setTimeOut(10000);
        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
            public void cancelled() {
                DebugLog.error("findPKInfo.cancelled()");
                callbackData.message="cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("findPKInfo.failed() - t="+t.getMessage(), t);
                callbackData.message="failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void handleHttpResponse(Net.HttpResponse resp) {
                String json=resp.getResultAsString();
                int sc=resp.getStatus().getStatusCode();
                if(sc>=200 && sc<300){
                    try{
                        Gson gson= new Gson();
                        GetPKInfoResp result=gson.fromJson(json, GetPKInfoResp.class);
                        DebugLog.debug("findPKInfo() - resp="+result);
                        callbackData.success=true;

                        // An empty records list is turned into null data, so callers only need a
                        // null check.
                        if(result!=null && result.getRecords()!=null && result.getRecords().size()>0){
                            callbackData.message="success";
                            callbackData.data=result.getRecords();
                        }else{
                            callbackData.data=null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        DebugLog.error("findPKInfo() - error, e="+e.getMessage(), e);
                        callbackData.message="failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    DebugLog.error("findPKInfo() - statusCode="+sc);
                    callbackData.message="failed,statusCode="+sc;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }
        });
    }

    /**
     * Builds one request for many ids: [1, 2, 3] becomes filter=userId,in,1,2,3, with each id
     * appended plus a comma and the trailing comma cut off. An empty list leaves filter=userId,in.
     */
    private void findPKInfosByUserIds(List<Integer> userIds,final ResultCallback callback){
        DebugLog.debug("findPKInfosByUserIds() - userIds="+userIds);
        String url=ApiConfig.config.getUrl(URL_KEY);
        url+="?";
        url+="filter=userId,in,";
        for(Integer id:userIds){
            url+=id+",";
        }
        // Without this trim the last value would be followed by an empty entry after the comma.
        if(url.endsWith(",")){
            url=url.substring(0,url.length()-1);
        }
        Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.GET);
        req.setUrl(url);
        req.setHeader("X-API-Key", ApiConfig.config.apiKey);
        req.setTimeOut(10000);
        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
            public void cancelled() {
                DebugLog.error("findPKInfosByUserIds.cancelled()");
                callbackData.message="cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("findPKInfosByUserIds.failed() - t="+t.getMessage(), t);
                callbackData.message="failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void handleHttpResponse(Net.HttpResponse resp) {
                String json=resp.getResultAsString();
                int sc=resp.getStatus().getStatusCode();
                if(sc>=200 && sc<300){
                    try{
                        Gson gson= new Gson();
                        GetPKInfoResp result=gson.fromJson(json, GetPKInfoResp.class);
                        DebugLog.debug("findPKInfo() - resp="+result);
                        callbackData.success=true;
                        // Success with null data when no user has a record; setPKInfoUsers relies
                        // on findPKInfo accepting that null.
                        if(result!=null && result.getRecords()!=null && result.getRecords().size()>0){
                            callbackData.message="success";
                            callbackData.data=result.getRecords();
                        }else{
                            callbackData.data=null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        DebugLog.error("findPKInfosByUserIds() - error, e="+e.getMessage(), e);
                        callbackData.message="failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    DebugLog.error("findPKInfosByUserIds() - statusCode="+sc);
                    callbackData.message="failed,statusCode="+sc;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }
        });
    }

    /**
     * Sends a PUT to base/id with a JSON object holding only the non-null fields among userId,
     * score, boosterInfo and playTimes, so fields left null on pkInfo are not sent; the id goes
     * only in the path. The response body is never read, and success carries no data.
     */
    public void updatePKInfo(PKInfo pkInfo,final ResultCallback callback){
        DebugLog.debug("updatePKInfo() - info="+pkInfo);
        Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.PUT);
        req.setUrl(ApiConfig.config.getUrl(URL_KEY)+"/"+pkInfo.getId());
        req.setHeader("X-API-Key", ApiConfig.config.apiKey);
        req.setHeader("Content-Type", "application/json");
        req.setTimeOut(10000);
        // A plain map instead of serializing pkInfo whole keeps the id and any other PKInfo fields
        // out of the body.
        Map<String,Object> save=new HashMap<String, Object>();
        if(pkInfo.getUserId()!=null){
            save.put("userId",pkInfo.getUserId());
        }
        if(pkInfo.getScore()!=null){
            save.put("score",pkInfo.getScore());
        }
        if(pkInfo.getBoosterInfo()!=null){
            save.put("boosterInfo",pkInfo.getBoosterInfo());
        }
        if(pkInfo.getPlayTimes()!=null){
            save.put("playTimes",pkInfo.getPlayTimes());
        }
        Gson gson=new Gson();
        req.setContent(gson.toJson(save));
        final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
            public void cancelled() {
                DebugLog.error("updatePKInfo.cancelled()");
                callbackData.message="cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            public void failed(Throwable t) {
                DebugLog.error("updatePKInfo.failed() - t="+t.getMessage(), t);
                callbackData.message="failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            // Only the status code decides the outcome; any 2xx is success.
            public void handleHttpResponse(Net.HttpResponse resp) {
                int sc=resp.getStatus().getStatusCode();
                if(sc>=200 && sc<300){
                    callbackData.success=true;
                    callbackData.message="success";
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }else{
                    DebugLog.error("updatePKInfo() - statusCode="+sc);
                    callbackData.message="failed,statusCode="+sc;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }
        });
    }

}
