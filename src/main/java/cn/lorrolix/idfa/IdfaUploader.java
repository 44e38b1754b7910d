/*
 * Sends a Msg record to a fixed endpoint as a JSON POST through libGDX's networking layer and
 * turns the outcome into one LorroLixCallback.CallbackData for the caller. upload builds and sends
 * the request, then returns before any reply arrives. The listener runs later: it parses a 2xx
 * body into an IdfaResult, and on any other status, a parse error, a transport failure or a
 * cancellation it reports a failure message in the same CallbackData.
 */
package cn.lorrolix.idfa;

import app.debug.DebugLog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.common.LorroLixCallback;
import com.google.gson.Gson;

public class IdfaUploader {
	public static final String URL = "http://gs.studio.example/admt/gs.php";

	/**
	 * Posts the record as JSON and reports the parsed IdfaResult, or the failure, to the callback.
	 */
	public static void upload(Msg idfa, LorroLixCallback cb){
		Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
		httpRequest.setUrl(URL);
		httpRequest.setHeader("Content-Type", "application/json");
		// The timeout is in milliseconds, so 10 * 1000 is ten seconds.
		httpRequest.setTimeOut(10 * 1000);
		Gson gson = new Gson();
		String requestJson = gson.toJson(idfa);
		httpRequest.setContent(requestJson);
		DebugLog.info(requestJson);
		// Starts as a failure (result false, msg "error"); the failure branches below only replace
		// msg, so result stays false unless a 2xx body parses.
		final LorroLixCallback.CallbackData callbackData=new LorroLixCallback.CallbackData();
		callbackData.result=false;callbackData.msg="error";
		
		// The request is asynchronous, so callers must not expect the callback to have run when
		// upload returns.
		Gdx.net.sendHttpRequest(httpRequest,new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String  responseString = httpResponse.getResultAsString();
				int statusCode=httpResponse.getStatus().getStatusCode();
				DebugLog.debug("IdfaUploader.upload.handleHttpResponse() - statusCode="+statusCode+",responseString="+responseString);
				// Only statuses 200 to 299 are parsed; for example, 500 goes to the else branch
				// with msg "failed,statusCode=500".
				if(statusCode>=200&&statusCode<300){
					try{
						IdfaResult resp=gson.fromJson(responseString,IdfaResult.class);
						DebugLog.debug("IdfaUploader.upload.handleHttpResponse() - resp="+resp);
						callbackData.result=true;callbackData.msg="success";callbackData.data=resp;
						// The callback is optional; with a null cb the response is only logged.
						if(cb!=null)cb.callback(callbackData);
					}catch(Exception e){
						DebugLog.debug("IdfaUploader.upload.handleHttpResponse() - error, e="+e.getMessage());
						callbackData.msg="failed,msg="+e.getMessage();
						if(cb!=null)cb.callback(callbackData);
					}
				}else{
					DebugLog.debug("IdfaUploader.upload.handleHttpResponse() - statusCode="+statusCode);
					callbackData.msg="failed,statusCode="+statusCode;
					if(cb!=null)cb.callback(callbackData);
				}
			}
			@Override
			public void failed(Throwable t) {
				DebugLog.debug("IdfaUploader.upload.handleHttpResponse.failed() - t="+t.getMessage());
				callbackData.msg="failed,msg="+t.getMessage();
				if(cb!=null)cb.callback(callbackData);
			}
			@Override
			public void cancelled() {
				DebugLog.debug("IdfaUploader.upload.handleHttpResponse.cancelled()");
				callbackData.msg="cancelled";
				if(cb!=null)cb.callback(callbackData);
			}
			
		});
		
		
	}
	
	
}
