/*
 * Talks to one REST endpoint to read, rank, create and update pet-system records. The endpoint's
 * base URL is read from ApiConfig.config under URL_KEY, and each request goes through Gdx.net with
 * the configured X-API-Key header and a 10-second timeout. The public methods are asynchronous:
 * each builds a CallbackResult that starts with success false and message "error", fills it in
 * from the response, failure or cancellation listener, then passes it to the caller's
 * ResultCallback if one was given. getTopRank chains two requests, the ranking query and then
 * ApiConfig.userService.findUsersByIds, and joins the two lists in ranking order.
 */
package cn.lorrolix.petsystem.restful.services;

import app.debug.DebugLog;

import androidx.activity.result.c_2;
import androidx.appcompat.widget.r0_2;
import androidx.fragment.app.m_2;

import cn.lorrolix.jigsaw.restful.services.DeferredInitCallback;
import cn.lorrolix.petsystem.restful.entities.PetSystem;
import cn.lorrolix.petsystem.restful.entities.PetSystemUser;
import cn.lorrolix.petsystem.restful.resps.GetPetSystemResp;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.google.gson.Gson;

import api.ApiConfig;
import api.ResultCallback;
import api.ResultCallback.CallbackResult;

import android.support.v4.media.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetSystemService {
	/**
	 * Key looked up in ApiConfig.config for the base URL; every request here is built from it.
	 */
	public static final String URL_KEY = "URL_PET_SYSTEM";

	/**
	 * Collects user ids in list order and skips records without one. Duplicates are kept, and a
	 * null or empty list gives an empty list, so the user lookup in getTopRank always receives a
	 * non-null list.
	 */
	private List<Integer> getUserIds(List<PetSystem> petSystems) {
		List<Integer> userIds = new ArrayList<>();
		if (petSystems != null && petSystems.size() > 0) {
			for (PetSystem petSystem : petSystems) {
				if (petSystem.getUserId() != null) {
					userIds.add(petSystem.getUserId());
				}
			}
		}
		return userIds;
	}

	/**
	 * 按宠物系统列表的顺序排列用户列表
	 *
	 * @param users
	 * @param petSystems
	 * @param allowCrack
	 * @return
	 */
	private List<PetSystemUser> sortUsers(List<SocializeUser> users, List<PetSystem> petSystems, boolean allowCrack) {
		// Walks the ranking, not the user list, so the output keeps ranking order. For ranking
		// user ids [7, 3, 9] and users [3, 7], the result pairs 7 then 3 and drops 9 because no
		// user matched; records without a user id are skipped.
		List<PetSystemUser> sortedUsers = new ArrayList<>();
		for (PetSystem petSystem : petSystems) {
			if (petSystem.getUserId() != null) {
				SocializeUser user = findUser(users, petSystem.getUserId(), allowCrack);
				if (user != null) {
					sortedUsers.add(new PetSystemUser(petSystem, user));
				}
			}
		}
		return sortedUsers;
	}

	/**
	 * Linear search that returns the first user with the given id. A user whose crack value is
	 * exactly 1 is accepted only when allowCrack is true, while a null or any other crack value
	 * always passes.
	 */
	private SocializeUser findUser(List<SocializeUser> users, int userId, boolean allowCrack) {
		for (SocializeUser user : users) {
			if (user.getId().intValue() == userId) {
				if (allowCrack || user.getCrack() == null || user.getCrack().intValue() != 1) {
					return user;
				}
			}
		}
		return null;

	}

	/**
	 * Looks up one user's record with a filter query and hands back only the first matching record
	 * as data.
	 */
	public void findPetSystem(int userId, final ResultCallback callback) {
		DebugLog.info("findPetSystems() - userId=" + userId);
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		// For userId 42 the query part becomes "?filter=userId,eq,42".
		String url = ApiConfig.config.get(URL_KEY) + "?filter=userId,eq," + userId;

		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setTimeOut(10000);
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String contentString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {// 成功
					try {
						Gson gson = new Gson();
						GetPetSystemResp resp = (GetPetSystemResp) gson.fromJson(contentString, GetPetSystemResp.class);
						DebugLog.info("findPetSystems() - resp=" + resp);
						// success becomes true once the body parses, even when there is no record.
						// In that case data is null and message stays "error", so callers must
						// test data rather than message to tell "no record" from a found one.
						callbackData.success = true;
						if (resp == null || resp.getRecords() == null || resp.getRecords().size() == 0) {
							callbackData.data = null;
						} else {
							callbackData.message = "success";
							callbackData.data = resp.getRecords().get(0);
						}
						if (callback != null) callback.callback(callbackData);
					} catch (Exception e) {
						// A body that Gson cannot parse ends up here with success still false, and
						// the caller is still called back.
						r0_2.j("findPetSystems() - error, e=", e.getMessage(), e);
						callbackData.message = a_2.f("failed,msg=", e.getMessage());
						if (callback != null) callback.callback(callbackData);
					}

				} else {
					// Non-2xx responses keep success false, and the status code is carried into
					// message.
					m_2.j(statusCode, "findPetSystems() - statusCode=");
					callbackData.message = a_2.e(statusCode, "failed,statusCode=");
					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("findPetSystems.failed() - t=", t.getMessage(), t);
				callbackData.message = a_2.f("failed,msg=", t.getMessage());
				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				DebugLog.error("findPetSystems.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 获取宠物系统活跃度排行
	 *
	 * @param pageNum
	 * @param pageSize
	 * @param callback
	 */
	private void getPetSystemTopRank(int pageNum, int pageSize, final ResultCallback callback) {
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		// Sorts by happyValue, then by petCount, both descending. page carries pageNum and
		// pageSize joined by a comma, so pageNum 1 and pageSize 20 give "page=1,20".
		String url = r0_2.g(ApiConfig.config.get(URL_KEY), "?") + "order=happyValue,desc&order=petCount,desc&page=" + pageNum + "," + pageSize;
		DebugLog.info(c_2.f("getPetSystemTopRank() - pageNum", pageNum, ",pageSize=", ", url=", pageSize).append(url).toString());
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setTimeOut(10000);
		httpRequest.setUrl(url);
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String contentString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {// 成功
					try {
						Gson gson = new Gson();
						GetPetSystemResp resp = (GetPetSystemResp) gson.fromJson(contentString, GetPetSystemResp.class);
						DebugLog.info("getPetSystemTopRank() - resp=" + resp);
						callbackData.success = true;
						callbackData.message = "success";
						// Unlike findPetSystem, the whole record list is returned, and message is
						// "success" even when that list is empty. data is null only when the body
						// or its records are absent.
						if (resp == null || resp.getRecords() == null) {
							callbackData.data = null;
						} else {
							callbackData.data = resp.getRecords();
						}
						if (callback != null) callback.callback(callbackData);
					} catch (Exception e) {
						r0_2.j("getPetSystemTopRank() - error, e=", e.getMessage(), e);
						callbackData.message = a_2.f("failed,msg=", e.getMessage());
						if (callback != null) callback.callback(callbackData);
					}

				} else {
					m_2.j(statusCode, "getPetSystemTopRank() - statusCode=");
					callbackData.message = a_2.e(statusCode, "failed,statusCode=");
					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("getPetSystemTopRank.failed() - t=", t.getMessage(), t);
				callbackData.message = a_2.f("failed,msg=", t.getMessage());
				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				DebugLog.error("getPetSystemTopRank.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 分页查询游戏中pet活跃度高的用户
	 * @param pageNum
	 * @param pageSize
	 * @param crack 是否包含破解版用户
	 * @param finalCallback
	 */
	public void getTopRank(final int pageNum, final int pageSize, final boolean crack, final ResultCallback finalCallback){
		// One result object serves both stages, so its success stays false unless the user lookup
		// also succeeds.
		final CallbackResult finalCallbackData = new CallbackResult();
		finalCallbackData.success = false;
		getPetSystemTopRank(pageNum, pageSize, new ResultCallback() {
			@Override
			public void callback(CallbackResult petSystemsCallback) {
				if (petSystemsCallback.success) {
					// The cast relies on getPetSystemTopRank storing the records list in data,
					// which may be null here when the response had no records.
					final List<PetSystem> petSystems = (List<PetSystem>) petSystemsCallback.data;
					final List<Integer> userIds = getUserIds(petSystems);
					ResultCallback userCallback = new ResultCallback() {
						@Override
						public void callback(CallbackResult userCallbackData) {
							// A successful lookup sets success true even when no users come back.
							// data is then left null, so an empty page differs from a failed one
							// only by success.
							if (userCallbackData.success) {
								finalCallbackData.success = true;
								List<SocializeUser> users = (List<SocializeUser>) userCallbackData.data;
								if (users != null && users.size() > 0) {
									List<PetSystemUser> sortUsers = sortUsers(users, petSystems, crack);
									finalCallbackData.data = sortUsers;
								}
							}
							// The final callback runs on both branches of the user lookup and
							// passes a failure through with success false.
							if (finalCallback != null) finalCallback.callback(finalCallbackData);
						}
					};
					// The second request is made only after the ranking succeeds. Its callback
					// closes over petSystems so that sortUsers can restore ranking order.
					ApiConfig.userService.findUsersByIds(userIds, userCallback);
				} else {
					// A failed ranking request ends the chain here without querying users.
					if (finalCallback != null) finalCallback.callback(finalCallbackData);
				}
			}
		});
	}

	/**
	 * Posts the whole record as JSON to the base URL and, on success, returns the response body
	 * parsed as an integer in data.
	 */
	public void savePetSystem(PetSystem room, final ResultCallback callback){
		DebugLog.info("savePetSystem - room="+room);
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;

		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);

		httpRequest.setUrl(ApiConfig.config.get(URL_KEY));
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setHeader("Content-Type","application/json");
		httpRequest.setTimeOut(10000);

		Gson gson = new Gson();
		httpRequest.setContent(gson.toJson(room));
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String contentString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){//成功
					try{
						callbackData.success = true;
						callbackData.message = "success";
						// Parsing comes after success is set, so a non-numeric body throws here
						// and the catch below must reset success to false.
						callbackData.data = Integer.parseInt(contentString);
						if (callback != null) callback.callback(callbackData);
					}catch (Exception e){
						callbackData.success = false;
						r0_2.j("savePetSystem - error, e=", e.getMessage(), e);
						callbackData.message = a_2.f("failed,msg=",e.getMessage());
						if (callback != null) callback.callback(callbackData);
					}

				}else{
					m_2.j(statusCode, "savePetSystem - statusCode=");
					callbackData.message = a_2.e(statusCode, "failed,statusCode=");
					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("savePetSystem.failed() - t=", t.getMessage(), t);
				callbackData.message = a_2.f("failed,msg=", t.getMessage());
				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				DebugLog.error("savePetSystem.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * Partial update that sends only the set fields with PUT to the base URL plus "/" plus the
	 * record id. It reports success from the status code alone, does not read the response body
	 * and returns no data.
	 */
	public void updatePetSystem(PetSystem info, final ResultCallback callback){
		DebugLog.info("updatePetSystem() - info="+info);
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;

		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);

		httpRequest.setUrl(ApiConfig.config.get(URL_KEY)+"/"+info.getId());
		httpRequest.setHeader("X-API-Key", ApiConfig.config.apiKey);
		httpRequest.setHeader("Content-Type","application/json");
		httpRequest.setTimeOut(10000);

		// 只提交有值的字段
		Map<String,Object> updatePetSystemMap = new HashMap();
		if(info.getUserId()!=null){
			updatePetSystemMap.put("userId",info.getUserId());
		}
		// Negative ints mean "not set", so a happyValue of -1 is left out while 0 is sent; the
		// reference-typed fields use null for the same purpose.
		if(info.getHappyValue()>=0){
			updatePetSystemMap.put("happyValue",info.getHappyValue());
		}
		if(info.getPetCount()>=0){
			updatePetSystemMap.put("petCount",info.getPetCount());
		}
		if(info.getLastPetLevel()>=0){
			updatePetSystemMap.put("lastPetLevel",info.getLastPetLevel());
		}
		if(info.getFoods()!=null){
			updatePetSystemMap.put("foods",info.getFoods());
		}
		if(info.getSoaps()!=null){
			updatePetSystemMap.put("soaps",info.getSoaps());
		}

		Gson gson = new Gson();
		httpRequest.setContent(gson.toJson(updatePetSystemMap));
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){//成功
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) callback.callback(callbackData);
				}else{
					m_2.j(statusCode, "updatePetSystem() - statusCode=");
					callbackData.message = a_2.e(statusCode, "failed,statusCode=");
					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				DeferredInitCallback.logException("updatePetSystem.failed() - t=", t.getMessage(), t);
				callbackData.message = a_2.f("failed,msg=", t.getMessage());
				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				DebugLog.error("updatePetSystem.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) callback.callback(callbackData);
			}
		});
	}

}
