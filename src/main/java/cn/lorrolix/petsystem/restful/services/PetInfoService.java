/*
 * Sends pet records to a REST endpoint and fetches them back, using the libGDX networking API for
 * requests and Gson for JSON. Each public method builds an HttpRequest on the base URL that
 * ApiConfig gives for URL_KEY, adds the API key header and a ten-second timeout, and sends it
 * asynchronously, so the method returns before the outcome is known. Each request gets its own
 * CallbackResult preset to failure. Its listener changes only the fields that differ and passes
 * the result to the optional callback. The single and batch updates share toUpdateMap, so they
 * send only the fields that carry a value.
 */
package cn.lorrolix.petsystem.restful.services;

import app.debug.DebugLog;

import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.restful.resps.GetPetInfoResp;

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

public class PetInfoService{
	/**
	 * Key passed to ApiConfig to look up the base URL used by every request here. The single and
	 * batch updates add a path segment to it, and the find call adds a query string.
	 */
	public static final String URL_KEY="URL_PET_INFO";
	
	/**
	 * Builds a partial-update body from fields that look set. Null references are skipped. Level,
	 * upgradeTime and upgradeDifferSeconds are kept from zero up, and the four time stamps only
	 * when above zero. For example, name Tom, level 0 and lastFeedTime 0 give {name: Tom, level:
	 * 0}, so a zero time stamp can never be written through this path.
	 */
	private Map<String,Object> toUpdateMap(PetInfo petInfo){
		Map<String,Object> map=new HashMap<String,Object>();
		if(petInfo.getName()!=null)
			map.put("name", petInfo.getName());
		if(petInfo.getUserId()!=null)
			map.put("userId", petInfo.getUserId());
		if(petInfo.getType()!=null)
			map.put("type", petInfo.getType());
		if(petInfo.getLevel()>=0)
			map.put("level", petInfo.getLevel());
		if(petInfo.getLastFeedTime()>0)
			map.put("lastFeedTime", petInfo.getLastFeedTime());
		if(petInfo.getLastWashTime()>0)
			map.put("lastWashTime", petInfo.getLastWashTime());
		if(petInfo.getWillHungryTime()>0)
			map.put("willHungryTime", petInfo.getWillHungryTime());
		if(petInfo.getWillDirtyTime()>0)
			map.put("willDirtyTime", petInfo.getWillDirtyTime());
		if(petInfo.getUpgradeTime()>=0)
			map.put("upgradeTime", petInfo.getUpgradeTime());
		if(petInfo.getUpgradeDifferSeconds()>=0)
			map.put("upgradeDifferSeconds", petInfo.getUpgradeDifferSeconds());
		return map;
	}
	/**
	 * 单条更新宠物信息
	 * @param petInfo
	 * @param callback
	 */
	public void updatePetInfo(final PetInfo petInfo,final ResultCallback callback){
		DebugLog.info("updatePetInfo() - info=" + petInfo);

		// 创建一个PUT请求
		HttpRequest request = new HttpRequest(HttpMethods.PUT);
		// 设置请求地址
		String url = ApiConfig.config.getUrl(URL_KEY) + "/" + petInfo.getId();
		request.setUrl(url);
		request.setHeader("X-API-Key", ApiConfig.config.apiKey); // 简单的API密钥认证
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000); // 设置超时时间为10秒
		
		Map<String,Object> map=toUpdateMap(petInfo);
		Gson gson=new Gson();
		String content=gson.toJson(map);
		// 设置请求内容（将对象转换为JSON字符串）
		request.setContent(content);

		// Preset to failure, so each listener branch only has to set the message, and also success
		// on the 2xx path.
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		// 发送HTTP请求
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void cancelled() {
				// 请求中断
				DebugLog.error("updatePetInfo.cancelled()");
				// Cancellation and transport failure leave success false from the preset and
				// attach no data.
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// 请求失败
				DebugLog.error("updatePetInfo.failed() - t=" + t.getMessage(), t);
				// A Throwable with no message makes this read failed,msg=null.
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// Only a 2xx status counts as success, and the response body is never read. Any
				// other status, such as 404, reports failed,statusCode=404.
				int stCode = httpResponse.getStatus().getStatusCode();
				// 请求完成
				if (stCode >= 200 && stCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					DebugLog.error("updatePetInfo() - statusCode=" + stCode);
					callbackData.message = "failed,statusCode=" + stCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}
	
	/**
	 * 批量保存宠物信息
	 * @param petInfos
	 * @param callback
	 */
	public void batchSavePetInfos(List<PetInfo>petInfos,final ResultCallback callback){
		// petInfos must not be null, because size() runs here before any request is built.
		DebugLog.info("batchSavePetInfos() - petInfos.size=" + petInfos.size());
		
		// 创建一个POST请求
		HttpRequest request = new HttpRequest(HttpMethods.POST);
		// 设置请求地址
		request.setUrl(ApiConfig.config.getUrl(URL_KEY));
		request.setHeader("X-API-Key", ApiConfig.config.apiKey); // 简单的API密钥认证
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000); // 设置超时时间为10秒

		// 将宠物信息转换为JSON格式
		Gson gson=new Gson();
		// Unlike the update paths, each object is serialized whole by Gson and does not go through
		// toUpdateMap, so unset fields are sent as well.
		String jsonStr=gson.toJson(petInfos);
		DebugLog.debug("batchSavePetInfos() - jsonStr=" + jsonStr);

		
		// 设置请求内容（将对象转换为JSON字符串）
		request.setContent(jsonStr);

		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		// 发送HTTP请求
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void cancelled() {
				// 请求中断
				DebugLog.error("batchSavePetInfos.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// 请求失败
				DebugLog.error("batchSavePetInfos.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultText = httpResponse.getResultAsString();
				int stCode = httpResponse.getStatus().getStatusCode();
				// 请求完成
				if (stCode >= 200 && stCode < 300) {
					try {
						Gson gson=new Gson();
						// The reply must be a JSON array of integers, which is copied into a
						// List<Integer> and returned as data; for example, [12,13] becomes a
						// two-element list. A body that is not an int array makes Gson throw. A
						// body of null leaves arr null, and the loop then throws. Both cases end
						// in the catch branch with success still false.
						int []arr=gson.fromJson(resultText, int[].class);
						DebugLog.info("batchSavePetInfos() - arr=" + arr);
						List<Integer>list=new ArrayList<Integer>();
						for(int num:arr){
							list.add(num);
						}
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = list;
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						DebugLog.error("batchSavePetInfos() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					DebugLog.error("batchSavePetInfos() - statusCode=" + stCode);
					callbackData.message = "failed,statusCode=" + stCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * 批量更新宠物信息
	 * @param petInfos
	 * @param callback
	 */
	public void batchUpdatePetInfos(List<PetInfo>petInfos,final ResultCallback callback){
		DebugLog.info("batchUpdatePetInfos() - petInfos.size=" + petInfos.size());
		
		// 创建一个PUT请求
		HttpRequest request = new HttpRequest(HttpMethods.PUT);
		
		// 设置请求地址
		String ids = ApiConfig.config.getUrl(URL_KEY)+ "/";
		// Joins the ids into one path segment: ids 3 and 5 give <base>/3,5 once the trailing comma
		// is cut. An empty list leaves <base>/ unchanged, because there is no comma to remove.
		for (PetInfo p : petInfos) {
			ids += String.valueOf(p.getId()) + ",";
		}
		// 去掉末尾的逗号
		ids = ids.endsWith(",") ? ids.substring(0, ids.length() - 1) : ids;
		request.setUrl(ids);

		request.setHeader("X-API-Key", ApiConfig.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);

	    // 构建请求内容（List<Map<String, Object>>）
	    List<Map<String, Object>> resultList = new ArrayList<>();
	    // Body entries follow the list order, so the i-th map belongs to the i-th id in the URL.
	    for (PetInfo petInfo : petInfos) {
	        resultList.add(toUpdateMap(petInfo));
	    }
	    Gson gson = new Gson();
	    String content=gson.toJson(resultList);
	    request.setContent(content);
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";


		// 发送HTTP请求
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void cancelled() {
				// 请求中断
				DebugLog.error("batchUpdatePetInfos.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// 请求失败
				DebugLog.error("batchUpdatePetInfos.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultText = httpResponse.getResultAsString();
				// The reply body is only logged. On a 2xx status no data is attached to the
				// result.
				DebugLog.info("batchUpdatePetInfos() - responseString=" + resultText);

				int stCode = httpResponse.getStatus().getStatusCode();
				// 请求完成
				if (stCode >= 200 && stCode < 300) {
					try {
						callbackData.success = true;
						callbackData.message = "success";
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						DebugLog.error("batchUpdatePetInfos() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					DebugLog.error("batchUpdatePetInfos() - statusCode=" + stCode);
					callbackData.message = "failed,statusCode=" + stCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * 根据用户ID查找宠物信息
	 * @param userId
	 * @param callback
	 */
	public void findPetInfos(int userId,final ResultCallback callback){
		DebugLog.info("findPetInfos() - userId=" + userId);
		// The filter is written as column,operator,value in the query string, so userId 4 gives
		// <base>?filter=userId,eq,4.
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=userId,eq," + userId;
		
		// A GET carries no body, so unlike the other methods no Content-Type header is set.
		HttpRequest request = new HttpRequest(HttpMethods.GET);
		// 设置请求地址
		request.setUrl(url);
		request.setHeader("X-API-Key", ApiConfig.config.apiKey); // 简单的API密钥认证
		request.setTimeOut(10000); // 设置超时时间为10秒
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		// 发送HTTP请求
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void cancelled() {
				// 请求中断
				DebugLog.error("findPetInfos.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// 请求失败
				DebugLog.error("findPetInfos.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultText = httpResponse.getResultAsString();
				int stCode = httpResponse.getStatus().getStatusCode();
				// 请求完成
				if (stCode >= 200 && stCode < 300) {
					try {
						Gson gson = new Gson();
						// The reply is parsed into GetPetInfoResp, and its records list becomes
						// data. Malformed JSON throws here and is reported through the catch
						// branch.
						GetPetInfoResp resp = gson.fromJson(resultText, GetPetInfoResp.class);
						DebugLog.info("findPetInfos() - resp=" + resp);

						// A reply with a missing or empty record list still counts as success. In
						// that case data is null and message keeps its preset error, so callers
						// have to test data, not message, to tell an empty result from a found
						// one.
						callbackData.success = true;
						if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
							callbackData.message = "success";
							callbackData.data = resp.getRecords();
						} else {
							callbackData.data = null;// 没有找到对应的信息
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						DebugLog.error("findPetInfos() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					DebugLog.error("findPetInfos() - statusCode=" + stCode);
					callbackData.message = "failed,statusCode=" + stCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}
	
	/**
	 * Creates one record by posting the whole PetInfo as JSON. The reply body must be a bare
	 * integer, which is returned as data.
	 */
	public void savePetInfo(PetInfo petInfo,ResultCallback listener){
		DebugLog.info("savePetInfo() - room=" + petInfo);

		// 创建一个POST请求
		HttpRequest request = new HttpRequest(HttpMethods.POST);
		// 设置请求地址
		String url = ApiConfig.config.getUrl(URL_KEY);
		request.setUrl(url);
		request.setHeader("X-API-Key", ApiConfig.config.apiKey); // 简单的API密钥认证
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000); // 设置超时时间为10秒
		// 将对象转换为JSON字符串
		Gson gson = new Gson();
		String content=gson.toJson(petInfo);
		// 设置请求内容（将对象转换为JSON字符串）
		request.setContent(content);

		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		// 发送HTTP请求
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void cancelled() {
				// 请求中断
				DebugLog.error("savePetInfo.cancelled()");
				callbackData.message = "cancelled";
				if(listener!=null){
					listener.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// 请求失败
				DebugLog.error("savePetInfo.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(listener!=null){
					listener.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultText = httpResponse.getResultAsString();
				int stCode = httpResponse.getStatus().getStatusCode();
				// 请求完成
				if (stCode >= 200 && stCode < 300) {
					try {
						callbackData.success = true;
						callbackData.message = "success";
						// success is set before parsing, so a body of 42 gives data 42. Text such
						// as {} throws NumberFormatException instead, and the catch then has to
						// undo the flag.
						callbackData.data=Integer.parseInt(resultText);
						if(listener!=null){
							listener.callback(callbackData);
						}
					} catch (Exception e) {
						// Restores the failure flag that the 2xx path set before parseInt threw,
						// so the callback does not see success with a failure message.
						callbackData.success = false;
						DebugLog.error("savePetInfo() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(listener!=null){
							listener.callback(callbackData);
						}
					}
				} else {
					DebugLog.error("savePetInfo() - statusCode=" + stCode);
					callbackData.message = "failed,statusCode=" + stCode;
					if(listener!=null){
						listener.callback(callbackData);
					}
				}
			}
		});
	
	}
}
