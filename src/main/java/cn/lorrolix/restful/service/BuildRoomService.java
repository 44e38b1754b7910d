/*
 * Sends build-room records to a remote REST endpoint and reads them back through libGDX's
 * asynchronous HTTP client. Every method builds a request for the URL that ApiConfig resolves from
 * URL_KEY, adds the API key header and a 10-second timeout, and then returns at once. Results
 * reach the caller only through the ResultCallback, from inside the response listener. Each call
 * creates one CallbackResult, preset to success=false and message "error", and each listener
 * branch overwrites it before invoking the callback. A null callback means the outcome is only
 * logged.
 */
package cn.lorrolix.restful.service;

import app.debug.DebugLog;

import app.core.TimestampFormatter;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.resps.GetBuildRoomResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import api.ApiConfig;
import api.ResultCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildRoomService {
	
	/**
	 * Key looked up in ApiConfig.config; all four methods share this one base URL and tell
	 * operations apart by HTTP method, query string or path suffix.
	 */
	public static final String URL_KEY = "URL_BUILD_ROOM";

	/**
	 * Posts the whole list as one JSON array. On a 2xx reply the body is read as a JSON array of
	 * integers and delivered in data as a List<Integer>; for example, a body of "[7,8]" gives [7,
	 * 8].
	 */
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms, ResultCallback callback) {
		DebugLog.info("batchSaveBuildRooms() - buildRooms.size=" + buildRooms.size());
		
        // The caller's objects are changed in place before serialization, and each call to new
        // Date is separate, so createdAt and updatedAt can differ by a few milliseconds.
        for (BuildRoom r : buildRooms) {
			r.setCreatedAt(new Date());
			r.setUpdatedAt(new Date());
		}
	
        String apiName = URL_KEY;
		Net.HttpRequest request = new Net.HttpRequest("POST");
		request.setUrl(ApiConfig.config.getUrl(apiName));
		request.setHeader("X-API-Key", ApiConfig.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);

		// This date pattern matches the one findBuildRooms uses for parsing, so timestamps written
		// here can be read back by that method.
		GsonBuilder gsonBuilder = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss");
		String jsonStr = gsonBuilder.create().toJson(buildRooms);
		DebugLog.info("batchSaveBuildRooms() - jsonStr=" + jsonStr);

		request.setContent(jsonStr);

		// Declared final so the anonymous listener can capture it; branches that only set message
		// leave success at its preset false.
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				// Only statuses 200 through 299 count as success; any other status gives a message
				// such as "failed,statusCode=404" for a 404.
				if (statusCode >= 200 && statusCode < 300) {
					try {
						Gson gson = new Gson();
						// Gson returns null for an empty body or a body of "null", so the loop
						// below throws NullPointerException; the catch turns this into a failure
						// while success is still false.
						int[] arr = gson.fromJson(result, int[].class);
						DebugLog.info("batchSaveBuildRooms() - arr=" + arr);

						List<Integer> ids = new ArrayList<>();
						for (int i : arr) {
							ids.add(i);
						}

						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = ids;
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						DebugLog.error("batchSaveBuildRooms() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					DebugLog.error("batchSaveBuildRooms() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DebugLog.error("batchSaveBuildRooms.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("batchSaveBuildRooms.cancelled()");
				// A cancelled request ends with success false and message "cancelled".
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Fetches the rooms that match a user through the filter query parameter; for example, userId
	 * 42 appends "?filter=userId,eq,42" to the base URL. The reply is parsed into GetBuildRoomResp
	 * and its records go into data.
	 */
	public void findBuildRooms(int userId, ResultCallback callback) {
		DebugLog.info("findBuildRooms() - userId=" + userId);
        String apiName = URL_KEY;
		String url = ApiConfig.config.getUrl(apiName) + "?filter=userId,eq," + userId;
		
		Net.HttpRequest request = new Net.HttpRequest("GET");
		request.setUrl(url);
		request.setHeader("X-API-Key", ApiConfig.config.apiKey);
		request.setTimeOut(10000);

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						// Uses the same date pattern as the write methods, so the Date fields in
						// the records parse from the stored strings.
						GsonBuilder gsonBuilder = new GsonBuilder()
								.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson gson = gsonBuilder.create();

						GetBuildRoomResp resp = gson.fromJson(result, GetBuildRoomResp.class);
						DebugLog.info("findBuildRooms() - resp=" + resp);

						// A 2xx reply with no records still counts as success, but data is null
						// and message stays "error", so only data tells an empty result from a
						// found one.
						callbackData.success = true;
						if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
							callbackData.message = "success";
							callbackData.data = resp.getRecords();
						} else {
							callbackData.data = null;
						}
						
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						DebugLog.error("findBuildRooms() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					DebugLog.error("findBuildRooms() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DebugLog.error("findBuildRooms.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("findBuildRooms.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Posts a single room. A 2xx body is expected to be a plain integer, which is delivered as
	 * data; for example, "15" gives 15.
	 */
	public void saveBuildRoom(BuildRoom buildRoom, ResultCallback callback) {
		buildRoom.setCreatedAt(new Date());
		buildRoom.setUpdatedAt(new Date());
		
		DebugLog.info("saveBuildRoom() - room=" + buildRoom);
        String apiName = URL_KEY;
		Net.HttpRequest request = new Net.HttpRequest("POST");
		request.setUrl(ApiConfig.config.getUrl(apiName));
		request.setHeader("X-API-Key", ApiConfig.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);

		GsonBuilder gsonBuilder = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String jsonStr = gson.toJson(buildRoom);
		request.setContent(jsonStr);

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						// success is set to true before parsing, so the catch must reset it; a
						// body such as "abc" throws NumberFormatException and ends with
						// success=false.
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = Integer.parseInt(result);
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						callbackData.success = false;
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					DebugLog.error("saveBuildRoom() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DebugLog.error("saveBuildRoom.failed() - t=" + t.getMessage(), t);
					callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("saveBuildRoom.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Sends a PUT to the base URL plus "/" and the room's id. The body is built field by field
	 * instead of serializing the whole object.
	 */
	public void updateBuildRoom(BuildRoom buildRoom, ResultCallback callback) {
		DebugLog.info("updateBuildRoom() - room=" + buildRoom);
        String apiName = URL_KEY;
		Net.HttpRequest request = new Net.HttpRequest("PUT");
		request.setUrl(ApiConfig.config.getUrl(apiName) + "/" + buildRoom.getId());
		request.setHeader("X-API-Key", ApiConfig.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);

		// Fields that are null on the object are left out of the body rather than sent as JSON
		// null; createdAt and id are never included.
		Map<String, Object> jsonData = new HashMap<String, Object>();
		if(buildRoom.getRoomName() != null) jsonData.put("roomName", buildRoom.getRoomName());
		if(buildRoom.getUserId() != null) jsonData.put("userId", buildRoom.getUserId());
		if(buildRoom.getHistorySteps() != null) jsonData.put("historySteps", buildRoom.getHistorySteps());
		if(buildRoom.getCurrentSteps() != null) jsonData.put("currentSteps", buildRoom.getCurrentSteps());
		if(buildRoom.getLastModified() != null) jsonData.put("lastModified", buildRoom.getLastModified());

		// updatedAt is always sent and comes from TimestampFormatter.now(), not from the object,
		// so the room's own updatedAt field is ignored here.
		jsonData.put("updatedAt", TimestampFormatter.now());

		// A plain Gson is used because the map holds the timestamp already formatted by
		// TimestampFormatter.
		String jsonStr = new Gson().toJson(jsonData);
		request.setContent(jsonStr);

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is never read: any 2xx reply is a success with data left null.
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					DebugLog.error("updateBuildRoom() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				DebugLog.error("updateBuildRoom.failed() - t=" + t.getMessage(), t);
					callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				DebugLog.error("updateBuildRoom.cancelled()");
				// As in the other methods, cancellation leaves success false and reports the
				// message "cancelled".
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

}
