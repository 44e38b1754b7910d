/*
 * Reads and writes per-user jigsaw progress records on a REST endpoint whose base URL ApiConfig
 * supplies under URL_KEY. Each request goes out asynchronously through Gdx.net with the X-API-Key
 * header and a 10 second timeout. Each listener fills a CallbackResult that starts as
 * success=false, message "error", and passes it to the caller's ResultCallback. getTopRank chains
 * two requests: it fetches ranked records, collects their user ids, asks ApiConfig.userService for
 * those users, and joins the two lists into JigsawSystemUser items.
 */
package cn.lorrolix.jigsaw.restful.services;

import app.debug.DebugLog;

import cn.lorrolix.jigsaw.restful.entities.JigsawSystem;
import cn.lorrolix.jigsaw.restful.entities.JigsawSystemUser;
import cn.lorrolix.jigsaw.restful.resps.GetJigsawSystemResp;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import api.ApiConfig;
import api.ResultCallback;
import api.ResultCallback.CallbackResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JigsawSystemService {
	/**
	 * Config key for the endpoint's base URL; every request in this class starts from that value.
	 */
	public static final String URL_KEY="URL_JIGSAW_SYSTEM";
	
	/**
	 * Returns the non-null user ids in the same order as the records, keeping duplicates; a null
	 * or empty list gives an empty list rather than null.
	 */
	private List<Integer> getUserIds(List<JigsawSystem> jigsawSystemList) {
		ArrayList<Integer> userIds=new ArrayList<Integer>();
		if(jigsawSystemList==null || jigsawSystemList.size()<=0)return userIds;
		
		for(JigsawSystem data:jigsawSystemList){
			if(data.getUserId()!=null)
				userIds.add(data.getUserId());
		}
		return userIds;
	}
	
	/**
	 * Looks up the record for one user with a "filter=userId,eq,<id>" query, for example
	 * "?filter=userId,eq,5", and passes back only the first matching record.
	 */
	public void findJigsawSystem(Integer userId,final ResultCallback callback) {
		DebugLog.info("findJigsawSystems() - userId="+userId);
		
		String url=ApiConfig.config.getValue(URL_KEY)+"?filter=userId,eq,"+userId;
		Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setUrl(url);
        request.setHeader("X-API-Key", ApiConfig.config.apiKey);
        request.setTimeOut(10000);
        
        // The listener methods below share this one result object; its defaults mean failure
        // unless the 2xx branch changes them.
        final CallbackResult callbackData=new CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String respStr=httpResponse.getResultAsString();
				
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GetJigsawSystemResp resp=(GetJigsawSystemResp) new Gson().fromJson(respStr, GetJigsawSystemResp.class);
						DebugLog.info("findJigsawSystems() - resp="+resp);
					    
						// Success is set before records are checked, so an empty result still
						// reports success=true with data null, and its message stays "error". Only
						// a non-empty list gives "success".
						callbackData.success=true;
					    if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
					    	callbackData.message="success";
					    	callbackData.data=resp.getRecords().get(0);
					    }else{
					    	callbackData.data=null;
					    }
					    
					    if(callback!=null)callback.callback(callbackData);
					} catch (Exception e) {
						DebugLog.error("findJigsawSystems() - error, e="+e.getMessage(), e);
						callbackData.message="failed,msg="+e.getMessage();
						if(callback!=null)callback.callback(callbackData);
					}
				} else {
					DebugLog.error("findJigsawSystems() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				DebugLog.error("findJigsawSystems.failed() - t="+t.getMessage(), t);
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				DebugLog.error("findJigsawSystems.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null)callback.callback(callbackData);				
			}
		});
	}
	
	/**
	 * Requests one page of records sorted by finishedCount descending, with totalUsedTime
	 * descending as the tie-breaker. The page goes out as "page=<pageNo>,<pageSize>", so pageNo 2
	 * and pageSize 10 give "&page=2,10".
	 */
	private void getJigsawSystemTopRank(int pageNo,int pageSize,final ResultCallback callback) {
		String url = ApiConfig.config.getValue(URL_KEY) + "?";
		url += "order=finishedCount,desc";//排序
		url += "&order=totalUsedTime,desc";//排序
		
		url += "&page="+pageNo+","+pageSize;//分页
		DebugLog.info("getJigsawSystemTopRank() - pageNum"+pageNo+",pageSize="+pageSize+", url="+url);
		
        final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setHeader("X-API-Key", ApiConfig.config.apiKey);
        request.setTimeOut(10000);
        request.setUrl(url);
        
        final CallbackResult callbackData=new CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
			    String respStr=httpResponse.getResultAsString();
			    
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GetJigsawSystemResp resp=(GetJigsawSystemResp) new Gson().fromJson(respStr, GetJigsawSystemResp.class);
						DebugLog.info("getJigsawSystemTopRank() - resp="+resp);
						callbackData.success=true;
					    callbackData.message="success";
					    // Unlike findJigsawSystem, the whole list is handed on, and it may be
					    // empty; data is null only when the body or its records list is missing.
					    if(resp!=null && resp.getRecords()!=null){
					    	callbackData.data=resp.getRecords();
					    }else{
					    	callbackData.data=null;
					    }
					    
					    if(callback!=null)callback.callback(callbackData);
					} catch (Exception e) {
						DebugLog.error("getJigsawSystemTopRank() - error, e="+e.getMessage(), e);
						callbackData.message="failed,msg="+e.getMessage();
						if(callback!=null)callback.callback(callbackData);
					}
				} else {
					DebugLog.error("getJigsawSystemTopRank() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				DebugLog.error("getJigsawSystemTopRank.failed() - t="+t.getMessage(),t);				
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				DebugLog.error("getJigsawSystemTopRank.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	
	/**
	 * POSTs the whole record as Gson JSON. The body of a 2xx response is parsed as an Integer and
	 * returned as data, so a body of "42" gives data 42.
	 */
	public void saveJigsawSystem(JigsawSystem data,final ResultCallback callback){
		DebugLog.info("saveJigsawSystem - info="+data);

		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl(ApiConfig.config.getValue(URL_KEY));
        request.setHeader("X-API-Key", ApiConfig.config.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
		String json = new Gson().toJson(data);
		request.setContent(json);

        final CallbackResult callbackData=new CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String respStr=httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						callbackData.success=true;
						callbackData.message="success";
						callbackData.data= Integer.parseInt(respStr);
						
						if(callback!=null)callback.callback(callbackData);
						
					} catch (Exception e) {
						// Success was set to true before parsing, so a body that is not a plain
						// integer must reset it here. Otherwise the caller would see success
						// alongside the error message.
						callbackData.success=false;
						DebugLog.error("saveJigsawSystem - error, e="+e.getMessage(), e);
						callbackData.message="failed,msg="+e.getMessage();
						if(callback!=null)callback.callback(callbackData);
					}
				} else {
					DebugLog.error("saveJigsawSystem - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				DebugLog.error("saveJigsawSystem.failed() - t="+t.getMessage(),t);				
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				DebugLog.error("saveJigsawSystem.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null)callback.callback(callbackData);				
			}
		});
	}
	
	/**
	 * PUTs to "<base URL>/<id>", so data.getId() must already be set. Only the changed fields are
	 * sent.
	 */
	public void updateJigsawSystem(JigsawSystem data,final ResultCallback callback){
		DebugLog.info("updateJigsawSystem() - info="+data);
		
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
        request.setUrl(ApiConfig.config.getValue(URL_KEY)+"/"+data.getId());//id
        request.setHeader("X-API-Key", ApiConfig.config.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
        
		//只把需要修改的字段更新
		HashMap<String,Object> details=new HashMap<String,Object>();
		// A field goes into the body only when userId is non-null or the count is positive. For
		// example, jigsawFragments 0 and finishedCount 3 send {"finishedCount":3} plus userId. A
		// count therefore cannot be written back to zero through this method.
		if(data.getUserId()!=null)
			details.put("userId", data.getUserId());
		if(data.getJigsawFragments()>0)
			details.put("jigsawFragments", data.getJigsawFragments());
		if(data.getFinishedCount()>0)
			details.put("finishedCount", data.getFinishedCount());
		if(data.getTotalUsedTime()>0)
			details.put("totalUsedTime", data.getTotalUsedTime());
		
		String json = new Gson().toJson(details);
		request.setContent(json);

        final CallbackResult callbackData=new CallbackResult();
        callbackData.success=false;
        callbackData.message="error";
        
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is never read. Success depends on the status code alone, and
				// data stays null.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success=true;
					callbackData.message="success";
						
					if(callback!=null)callback.callback(callbackData);
				} else {
					DebugLog.error("updateJigsawSystem() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				DebugLog.error("updateJigsawSystem.failed() - t="+t.getMessage(),t);				
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				DebugLog.error("updateJigsawSystem.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null)callback.callback(callbackData);				
			}
		});
	}
	
	/**
	 * Linear search that returns the first user whose id equals userId. When cracked is false, a
	 * user whose crack value is 1 is treated as not found. A null or any other crack value always
	 * passes.
	 */
	private SocializeUser findUser(List<SocializeUser> socializeUsers,Integer userId,boolean cracked) {
		for(SocializeUser user:socializeUsers){
			if(user.getId().equals(userId)){
				//判断是否控制高手
				if(cracked || user.getCrack()==null || user.getCrack()!=1)
					return user;			
			}
		}
		return null;
	}
	
	/**
	 * Builds rank items in the order of jigsawSystemList, so the server's ranking order is kept.
	 * Records with a null userId, or with no matching allowed user, are dropped, so the result can
	 * be shorter than the page. Each record scans the whole user list.
	 */
	private List<JigsawSystemUser> sortUsers(List<SocializeUser> socializeUsers,List<JigsawSystem> jigsawSystemList,boolean cracked) {
		 List<JigsawSystemUser> jigsawSystemUsers=new ArrayList<JigsawSystemUser>();

		 SocializeUser user;
		 JigsawSystemUser jigsawSystemUser;
		 for(JigsawSystem data:jigsawSystemList){
			 if(data.getUserId()!=null) {
				 user=findUser(socializeUsers, data.getUserId(), cracked);
				 if(user!=null) {
					 jigsawSystemUser=new JigsawSystemUser(data,user);
					 jigsawSystemUsers.add(jigsawSystemUser);
				 }
			 }
		 }	 
		return jigsawSystemUsers;
	}
	
	/**
	 * If the ranking request fails, the final callback gets success=false and no data. If the
	 * ranking succeeds but the user lookup fails, success also stays false. If the lookup succeeds
	 * with a null or empty user list, success is true but data stays null rather than an empty
	 * list.
	 */
	public void getTopRank(int pageNo,int pageSize,final boolean cracked,final ResultCallback finalCallback){
		final CallbackResult finalCallbackData=new CallbackResult();
		finalCallbackData.success=false;
        
        //system表的ranks
        getJigsawSystemTopRank(pageNo, pageSize, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void callback(CallbackResult systemCallbackResult) {
				if(systemCallbackResult.success){
					// The cast relies on getJigsawSystemTopRank putting the records list into data
					// on success; that list may be null when the response had no records.
					final List<JigsawSystem> ranks=(List<JigsawSystem>)systemCallbackResult.data;
					final List<Integer> localUserIds=getUserIds(ranks);
					
					//本地用户数据
					ResultCallback findUsersCallback=new ResultCallback() {
						@SuppressWarnings("unchecked")
						@Override
						public void callback(CallbackResult userServiceCallbackResult) {
							if(userServiceCallbackResult.success){
								finalCallbackData.success=true;
								
								List<SocializeUser> socializeUsers=(List<SocializeUser>)userServiceCallbackResult.data;
								if(socializeUsers!=null && socializeUsers.size()>0){
									//更新jigsawSystems的rank对应的用户数据
									List<JigsawSystemUser> rankItems=sortUsers(socializeUsers, ranks, cracked);
									finalCallbackData.data=rankItems;
								}
							}
							
							// Runs on every outcome of the user lookup, so the caller is notified
							// exactly once per completed chain.
							if(finalCallback!=null)finalCallback.callback(finalCallbackData);
						}
					};

					//根据userIds获得用户集合
					ApiConfig.userService.findUsersByIds(localUserIds, findUsersCallback);
					
				}else{
					if(finalCallback!=null)finalCallback.callback(finalCallbackData);
				}
			}
		});
	}
	
}
