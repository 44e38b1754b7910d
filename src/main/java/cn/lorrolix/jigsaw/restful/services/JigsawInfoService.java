/*
 * Talks to a remote REST endpoint holding jigsaw records, sending libGDX HTTP requests and
 * reporting each outcome to a ResultCallback as a CallbackResult. Every request method takes the
 * base URL registered under URL_KEY, adds the API key header and a 10 second timeout, and creates
 * a CallbackResult that starts as success false with message "error"; the response listener
 * updates that object and hands it to the callback. getTopRank chains a ranked record query with a
 * user lookup through ApiConfig.userService and pairs each record with its user. The overloads
 * that take a start index split a list into chunks of MAX_BATCH_SIZE and send them one after
 * another, starting each chunk only from the previous chunk's callback.
 */
package cn.lorrolix.jigsaw.restful.services;

import app.debug.DebugLog;

import androidx.appcompat.widget.r0_2;
import androidx.fragment.app.m_2;

import cn.lorrolix.jigsaw.restful.entities.JigsawInfo;
import cn.lorrolix.jigsaw.restful.entities.JigsawInfoUser;
import cn.lorrolix.jigsaw.restful.resps.GetJigsawInfoResp;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.Gson;

import api.ApiConfig;
import api.ResultCallback;
import api.ResultCallback.CallbackResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JigsawInfoService {
	/**
	 * Key passed to ApiConfig.config.getUrl to get the base endpoint; every request URL in this
	 * class starts from that value.
	 */
	public static final String URL_KEY = "URL_JIGSAW_INFO";
	/**
	 * Largest number of records the start-index batch overloads send in one request.
	 */
	public static final int MAX_BATCH_SIZE = 50;
	
	/**
	 * Linear search returning the first user whose id equals userId. When isCrack is false, a user
	 * with crack equal to 1 is skipped and the search goes on, so such a user yields null. A null
	 * userId never matches, since equals(null) is false.
	 */
	private SocializeUser findUser(List<SocializeUser> users, Integer userId, boolean isCrack){
		for(SocializeUser user : users){
			if(user.getId().equals(userId)){
				if(!isCrack && user.getCrack() !=null && user.getCrack()==1){
					continue;
				}
				return user;
			}
		}
		return null;
	}
	
	/**
	 * Fetches one page of records for a puzzle, fastest first, and passes the parsed record list
	 * (or null) as callback data; getTopRank is its only caller.
	 */
	private void getJigsawTopRank(int jigsawId, int pageNum, int pageSize, ResultCallback callback) {
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=jigsawId,eq," + jigsawId;
		// For jigsawId 7, pageNum 1 and pageSize 20 the query becomes
		// "?filter=jigsawId,eq,7&order=usedTime,asc&page=1,20" appended to the base URL.
		url += "&order=usedTime,asc&page="+pageNum + "," + pageSize;
		DebugLog.info("getJigsawTopRank() - pageNum"+pageNum + ",pageSize=" + pageSize + ", url="+url);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		// Timeout in milliseconds, so 10 seconds; the same value is used by every request in this
		// class.
		httpRequest.setTimeOut(10000);
		httpRequest.setUrl(url);
		// One result object per request, shared by all three listener methods; it stays a failure
		// unless a 2xx response is parsed.
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any 2xx status counts as success; other statuses go to the else branch with the
				// code in the message.
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GetJigsawInfoResp resp = (GetJigsawInfoResp) new Gson().fromJson(responseString, GetJigsawInfoResp.class);
						DebugLog.info("getJigsawTopRank() - resp="+resp);
						callbackData.success = true;
						callbackData.message = "success";
						// A response without records still reports success, with null data.
						if(resp !=null && resp.getRecords()!=null){
							callbackData.data = resp.getRecords();
						}else{
							callbackData.data = null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						r0_2.j("getJigsawTopRank() - error, e=", e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					m_2.j(statusCode, "getJigsawTopRank() - statusCode=");
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("getJigsawTopRank.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("getJigsawTopRank.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Collects the user ids of the records in record order, skipping null ids and keeping
	 * duplicates; null or empty input gives an empty list.
	 */
	private List<Integer> getUserObjectIds(List<JigsawInfo> jigsawInfos) {
		List<Integer> userIds = new ArrayList<>();
		if (jigsawInfos != null && jigsawInfos.size() > 0) {
			for (JigsawInfo jigsawInfo : jigsawInfos) {
				if (jigsawInfo.getUserId() != null) {
					userIds.add(jigsawInfo.getUserId());
				}
			}
		}
		return userIds;
	}

	/**
	 * Builds the result in the order of jigsawInfos (the rank order from the query), not the order
	 * of users. A record is dropped when its user id is null or findUser finds no matching user,
	 * so the result can be shorter than the record list.
	 */
	private List<JigsawInfoUser> sortUsers(List<SocializeUser> users, List<JigsawInfo> jigsawInfos, boolean isCrack) {
		List<JigsawInfoUser> jigsawInfoUsers = new ArrayList<>();
		for (JigsawInfo jigsawInfo : jigsawInfos) {
			if (jigsawInfo.getUserId() != null) {
				SocializeUser user  = findUser(users, jigsawInfo.getUserId(), isCrack);
				if(user !=null){
					jigsawInfoUsers.add(new JigsawInfoUser(jigsawInfo, user));
				}
			}
		}
		return jigsawInfoUsers;
	}

	/**
	 * Body for one record in a batch update. The record id is not included because the ids travel
	 * in the URL; userId is put only when it is not null.
	 */
	private Map<String,Object> toUpdateMap(JigsawInfo jigsawInfo) {
		Map<String,Object> map = new HashMap<>();
		if(jigsawInfo.getUserId()!=null){
			map.put("userId", jigsawInfo.getUserId());
		}
		map.put("usedTime", jigsawInfo.getUsedTime());
		map.put("jigsawId", jigsawInfo.getJigsawId());
		map.put("finished", jigsawInfo.isFinished());
		return map;
	}

	/**
	 * Posts the whole list as one JSON array and reports the ids from the response as a List of
	 * Integer in callback data. It does no chunking itself; the start-index overload calls it with
	 * at most MAX_BATCH_SIZE records.
	 */
	public void batchSaveJigsawInfos(final List<JigsawInfo> jigsawInfos, final ResultCallback callback) {
		DebugLog.info("batchSaveJigsawInfos() - jigsawInfos.size=" + jigsawInfos.size());
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(ApiConfig.config.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		String jsonStr = new Gson().toJson(jigsawInfos);
		DebugLog.info("batchSaveJigsawInfos() - jsonStr=" + jsonStr);
		httpRequest.setContent(jsonStr);
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						// The response body is read as a JSON array of integers; the start-index
						// overload assumes its order matches the posted list.
						int[] arr = (int[]) new Gson().fromJson(responseString, int[].class);
						DebugLog.info("batchSaveJigsawInfos() - arr=" + arr);
						List<Integer> ids = new ArrayList<>();
						for(int i : arr){
							ids.add(i);
						}
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = ids;
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						r0_2.j("batchSaveJigsawInfos() - error, e=", e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					m_2.j(statusCode, "batchSaveJigsawInfos() - statusCode=");
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("batchSaveJigsawInfos.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("batchSaveJigsawInfos.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Sends all given records in one PUT, with their ids joined in the URL and their field maps in
	 * the body in the same order.
	 */
	public void batchUpdateJigsawInfos(final List<JigsawInfo> jigsawInfos, final ResultCallback callback) {
		DebugLog.info("batchUpdateJigsawInfos() - jigsawInfos.size=" + jigsawInfos.size());
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		String url = ApiConfig.config.getUrl(URL_KEY);
		url += "/";
		// For records with ids 3, 5 and 9 the loop yields base + "/3,5,9," and the trailing comma
		// is then removed.
		for(JigsawInfo jigsawInfo : jigsawInfos){
			url += jigsawInfo.getId() + ",";
		}
		// An empty list adds no comma, so the URL stays base + "/" and nothing is cut.
		if(url.endsWith(",")){
			url = url.substring(0, url.length()-1);
		}
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// The body array must line up with the ids in the URL, so it is built by walking the same
		// list in the same order.
		List<Map<String,Object>> list = new ArrayList<>();
		for(JigsawInfo jigsawInfo : jigsawInfos){
			list.add(toUpdateMap(jigsawInfo));
		}
		httpRequest.setContent(new Gson().toJson(list));
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				// The response body is only logged; success depends on the status code alone.
				DebugLog.info("batchUpdateJigsawInfos() - responseString=" + responseString);
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						callbackData.success = true;
						callbackData.message = "success";
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						r0_2.j("batchUpdateJigsawInfos() - error, e=", e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					m_2.j(statusCode, "batchUpdateJigsawInfos() - statusCode=");
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("batchUpdateJigsawInfos.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("batchUpdateJigsawInfos.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Fetches all records of one user with a userId equality filter and passes the record list as
	 * callback data.
	 */
	public void findJigsawInfos(Integer userId, ResultCallback callback) {
		DebugLog.info("findJigsawInfos() - userId=" + userId);
		String url = ApiConfig.config.getUrl(URL_KEY);
		url += "?filter=userId,eq,"+userId;
		
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setTimeOut(10000);
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GetJigsawInfoResp resp = (GetJigsawInfoResp) new Gson().fromJson(responseString, GetJigsawInfoResp.class);
						DebugLog.info("findJigsawInfos() - resp="+resp);
						callbackData.success = true;
						// When the query returns no records, success is still true but data is
						// null and message stays "error", so callers should test data rather than
						// message.
						if(resp !=null && resp.getRecords()!=null && resp.getRecords().size()>0){
							callbackData.message = "success";
							callbackData.data = resp.getRecords();
						}else{
							callbackData.data = null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						r0_2.j("findJigsawInfos() - error, e=", e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					m_2.j(statusCode, "findJigsawInfos() - statusCode=");
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("findPetInfos.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("findPetInfos.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Two-step lookup: the ranked page of records first, then the users named in it, merged into
	 * JigsawInfoUser pairs; crack is passed on to findUser to decide whether users with crack
	 * equal to 1 are kept.
	 */
	public void getTopRank(final int jigsawId, int pageNum, int pageSize, final boolean crack, final ResultCallback finalCallback) {
		// Shared result for both steps; it only becomes a success when the user lookup succeeds,
		// and its message is never set.
		final CallbackResult finalCallbackData = new CallbackResult();
		finalCallbackData.success = false;
		getJigsawTopRank(jigsawId, pageNum, pageSize, new ResultCallback() {
			public void callback(CallbackResult callbackData) {
				if (callbackData.success) {
					final List<JigsawInfo> jigsawInfos = (List<JigsawInfo>) callbackData.data;
					// Ids are taken in rank order, so the user lookup gets them in the same order
					// as the records.
					final List<Integer> ids = getUserObjectIds(jigsawInfos);
					ResultCallback usersCallback = new ResultCallback() {
						public void callback(CallbackResult userData) {
							if (userData.success) {
								finalCallbackData.success = true;
								List<SocializeUser> users = (List<SocializeUser>) userData.data;
								// An empty or null user list leaves data null while success is
								// true.
								if (users != null && users.size() > 0) {
									// 排序，结果为和传递进去的id顺序相同
									List<JigsawInfoUser> result = sortUsers(users, jigsawInfos, crack);
									finalCallbackData.data = result;
								}
							}
							if (finalCallback != null) {
								finalCallback.callback(finalCallbackData);
							}
						}
					};
					// The final callback is only called from usersCallback on this path, so it
					// waits for the second request.
					ApiConfig.userService.findUsersByIds(ids, usersCallback);
				} else {
					// A failed rank query ends the chain at once with success false and no data.
					if (finalCallback != null) {
						finalCallback.callback(finalCallbackData);
					}
				}
			}
		});
	}

	/**
	 * 保存一个 JigsawInfo，保存成功后返回的id存放在回调数据中。
	 * @param jigsawInfo 要保存的 JigsawInfo
	 */
	public void saveJigsawInfo(JigsawInfo jigsawInfo, ResultCallback callback) {
		DebugLog.info("saveJigsawInfo() - room=" + jigsawInfo);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(ApiConfig.config.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		httpRequest.setContent(new Gson().toJson(jigsawInfo));
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						callbackData.success = true;
						callbackData.message = "success";
						// The response body must be a plain integer; a body that does not parse
						// lands in the catch block.
						int id = Integer.parseInt(responseString);
						callbackData.data = id;
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						// Success was set to true before the parse, so it is reset here to report
						// the failure.
						callbackData.success = false;
						r0_2.j("saveJigsawInfo() - error, e=", e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					m_2.j(statusCode, "saveJigsawInfo() - statusCode=");
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("saveJigsawInfo.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("saveJigsawInfo.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Updates one record by id with a PUT carrying the same fields as toUpdateMap builds, and
	 * reports only success or failure without data.
	 */
	public void updateJigsawInfo(JigsawInfo jigsawInfo, ResultCallback callback) {
		DebugLog.info("updateJigsawInfo() - info=" + jigsawInfo);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		// The record id goes in the URL path, for example base + "/12" for id 12.
		httpRequest.setUrl(ApiConfig.config.getUrl(URL_KEY) + "/" + jigsawInfo.getId());
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		Map<String,Object> map = new HashMap<>();
		if(jigsawInfo.getUserId()!=null){
			map.put("userId", jigsawInfo.getUserId());
		}
		map.put("usedTime", jigsawInfo.getUsedTime());
		map.put("jigsawId", jigsawInfo.getJigsawId());
		map.put("finished", jigsawInfo.isFinished());
		httpRequest.setContent(new Gson().toJson(map));
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The response body is not read; only the status code decides the result.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					if(callback!=null){
						callback.callback(callbackData);
					}
				} else {
					m_2.j(statusCode, "updateJigsawInfo() - statusCode=");
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("updateJigsawInfo.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("updateJigsawInfo.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Saves a large list by chunks, starting at index start, and writes the returned ids back onto
	 * the records. Call it with start 0 for a whole list; each chunk's callback calls this method
	 * again with the chunk's end, so chunks run strictly in order.
	 */
	public void batchSaveJigsawInfos(final int start, final List<JigsawInfo> jigsawInfos,
			final ResultCallback callback) {
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		if (start < jigsawInfos.size()) {
			// End of the chunk, capped at the list size: with 120 records the chunks are 0 to 50,
			// 50 to 100 and 100 to 120, then a call with start 120 reports success.
			int end = start + MAX_BATCH_SIZE > jigsawInfos.size() ? jigsawInfos.size() : start + MAX_BATCH_SIZE;
			final int fEnd = end;
			// The chunk is a view of jigsawInfos, so the records getting ids are the caller's own
			// objects; the list must not be changed in size while the chain runs.
			final List<JigsawInfo> list = jigsawInfos.subList(start, end);
			batchSaveJigsawInfos(list , new ResultCallback() {
				public void callback(CallbackResult batchCallback) {
					if (batchCallback.success) {
						List<Integer> cids = (List<Integer>) batchCallback.data;
						// Ids are assigned by position only when the returned count equals the
						// chunk size; otherwise the records keep their old ids and the chain still
						// moves on to the next chunk.
						if (cids != null && cids.size() == list.size()) {
							for (int i = 0; i < list.size(); i++) {
								list.get(i).setId(cids.get(i));
							}
						}
						// 保存段落结束的下标
						batchSaveJigsawInfos(fEnd, jigsawInfos, callback);// 继续处理
					} else {
						// A failed chunk stops the chain and passes that chunk's result on; chunks
						// sent before it are not undone.
						if (callback != null) {
							callback.callback(batchCallback);
						}
					}
				}
			});
		} else {
			// Reached when start is at or past the end, including for an empty list; the final
			// success carries no data.
			callbackData.success = true;
			callbackData.message = "success";
			if (callback != null) {
				callback.callback(callbackData);
			}
		}
	}

	/**
	 * Updates a large list in chunks of MAX_BATCH_SIZE, sending the next chunk only after the
	 * previous one succeeded; start 0 covers the whole list.
	 */
	public void batchUpdateJigsawInfos(final int start, final List<JigsawInfo> jigsawInfos, final ResultCallback callback) {
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		if (start < jigsawInfos.size()) {
			int end = start + MAX_BATCH_SIZE > jigsawInfos.size() ? jigsawInfos.size() : start + MAX_BATCH_SIZE;
			final int fEnd = end;
			// Each chunk becomes one PUT whose URL lists that chunk's ids.
			batchUpdateJigsawInfos(jigsawInfos.subList(start, end), new ResultCallback() {
				public void callback(CallbackResult batchCallback) {
					if (batchCallback.success) {
						batchUpdateJigsawInfos(fEnd, jigsawInfos, callback);// 继续处理,保存段落结束的下标
					} else {
						// The first failed chunk ends the chain with that chunk's result; earlier
						// chunks stay updated.
						if (callback != null) {
							callback.callback(batchCallback);
						}
					}
				}
			});
		} else {
			// All chunks done, or start already at or past the end, so the chain reports success
			// without data.
			callbackData.success = true;
			callbackData.message = "success";
			if (callback != null) {
				callback.callback(callbackData);
			}
		}
	}
}
