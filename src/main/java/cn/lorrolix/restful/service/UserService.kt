/*
 * Wraps a REST endpoint for user records in asynchronous calls. Each public method builds a URL
 * from the base address that ApiConfig resolves for URL_KEY or URL_RANK, adds the X-API-Key header
 * and a 10-second timeout, and passes the request to Gdx.net. No method returns a value: each
 * fills its own ResultCallback.CallbackResult, which starts as success=false and message="error",
 * and hands it to the optional callback from whichever listener method libGDX calls. Read methods
 * decode the body with Gson using the date pattern yyyy-MM-dd HH:mm:ss, while write methods look
 * only at the status code. The class keeps no state between calls, so the methods can be called in
 * any order.
 */
package cn.lorrolix.restful.service

import app.core.TimestampFormatter
import app.debug.DebugLog

import cn.lorrolix.restful.entity.SocializeUser
import cn.lorrolix.restful.entity.resps.GetSocializeUserResp

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import api.ApiConfig
import api.ResultCallback

import java.net.URLEncoder
import java.util.Date
import java.util.HashMap

import kotlin.jvm.internal.l_2

/**
 * Has no instance fields, only the two URL keys in the companion. Every call creates its own
 * request, listener and result object, so two calls in flight never share a result.
 */
class UserService {

    /**
     * 根据渠道用户ID找到用户
     * @param channalUserId 渠道用户ID
     */
    fun findUser(channalUserId: String?, callback: ResultCallback?){
        // The id is URL-encoded as UTF-8, so "a b" is sent as "a+b". If channalUserId is null, the
        // let yields null and the template writes the literal text "null" into the filter.
        val apiUrl = ApiConfig.config.getUrl(URL_KEY) + "?filter=channalUserId,eq,${channalUserId?.let { URLEncoder.encode(it, "UTF-8") }}"
        DebugLog.debug("findUser() - channalUserId=${channalUserId}")


        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.GET)
        // Each request goes to the resolved base URL, so a change to ApiConfig's URL for URL_KEY
        // affects every method that uses that key.
        request.url = apiUrl
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        // libGDX reads timeOut in milliseconds, so 10000 gives 10 seconds. After that, the
        // listener's failed path runs instead of handleHttpResponse.
        request.timeOut = 10000

        // The listener below captures this object and changes it. Any field that a path does not
        // overwrite reaches the caller with these defaults.
        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val responseBody = httpResponse.resultAsString
                // Only the status code decides success here. The body is read first but parsed
                // only on the 2xx branch.
                val statusCode = httpResponse.getStatus().statusCode
                // Any 2xx code counts, for example 200 or 204. A 404 or 500 goes to the else
                // branch with the code in the message.
                if(statusCode in 200..299){
                    try {
                        // The pattern must match how the server writes date fields. A mismatch
                        // makes Gson throw, and the catch below then reports the failure.
                        val gson= GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                        // Gson returns null for an empty body. That gives the not-found branch,
                        // not an exception.
                        val resp = gson.fromJson(responseBody, GetSocializeUserResp::class.java)
                        DebugLog.debug("findUser() - resp=${resp}")
                        // Set before the records check, so success here means the request and the
                        // decoding both worked, not that a user was found.
                        callbackData.success = true

                        // The filter can match more than one record, but only the first is handed
                        // back.
                        if(resp!=null && resp.records!=null && resp.records.size>0){
                            callbackData.message = "success"
                            callbackData.data = resp.records[0]
                        }else{
                            // Null data with success=true is how "no such user" reaches the
                            // caller, so callers must test data rather than success alone.
                            callbackData.data = null
                        }

                        callback?.callback(callbackData)

                    } catch (e: Exception) {
                        // Reached when the body is not valid JSON for GetSocializeUserResp, for
                        // example an HTML error page returned with status 200.
                        DebugLog.error("findUser() - error, e=${e.message}", e)
                        callbackData.message = "failed,msg=${e.message}"
                        callback?.callback(callbackData)
                    }
                }else{
                    // On a non-2xx status the body is not decoded at all.
                    DebugLog.error("findUser() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            // Called for transport problems such as a timeout or a refused connection. No status
            // code is available on this path.
            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("findUser.failed() - t=${t.message}", t)
                // t.message can be null, in which case the message reads "failed,msg=null".
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            // Runs when the request is cancelled through Gdx.net. The caller still gets exactly
            // one callback, with success=false.
            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("findUser.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * 查询用户
     * @param fromPassLevel 起始关卡
     * @param toPassLevel 结束关卡
     * @param pageSize 每页数量
     */
    fun findUsers(fromPassLevel: Int, toPassLevel:Int, pageSize:Int, callback: ResultCallback?){
        // Always asks for page 1. For example, fromPassLevel=5, toPassLevel=10 and pageSize=20
        // give "?filter=passLevel,bt,5,10&page=1,20". The values are Ints, so they need no
        // encoding.
        val apiUrl = ApiConfig.config.getUrl(URL_KEY) + "?filter=passLevel,bt,${fromPassLevel},${toPassLevel}&page=1,${pageSize}"
        DebugLog.debug("findUsers() - fromPassLevel=${fromPassLevel}")


        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.GET)
        request.url = apiUrl
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.timeOut = 10000

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val responseBody = httpResponse.resultAsString
                val statusCode = httpResponse.getStatus().statusCode
                if(statusCode in 200..299){
                    try {
                        val gson= GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                        // Uses the same wrapper type as findUser. Here the whole records list is
                        // kept instead of the first element.
                        val resp = gson.fromJson(responseBody, GetSocializeUserResp::class.java)
                        DebugLog.debug("findUser() - resp=${resp}")
                        callbackData.success = true

                        // An empty records list is turned into null data. getUserTopRank does not
                        // do this and passes an empty list through.
                        if(resp!=null && resp.records!=null && resp.records.size>0){
                            callbackData.message = "success"
                            // The list goes out as returned by the server. Its size is bounded
                            // only by pageSize.
                            callbackData.data = resp.records
                        }else{
                            callbackData.data = null
                        }

                        callback?.callback(callbackData)

                    } catch (e: Exception) {
                        DebugLog.error("findUser() - error, e=${e.message}", e)
                        callbackData.message = "failed,msg=${e.message}"
                        callback?.callback(callbackData)
                    }
                }else{
                    DebugLog.error("findUser() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("findUser.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("findUser.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * 根据ID获取用户
     * @param id 用户ID
     */
    fun getUser(id:Int, callback: ResultCallback?){
        // Looks the user up by path, as in ".../42", instead of by a filter query, so the body is
        // a single object and not a records wrapper.
        val apiUrl = ApiConfig.config.getUrl(URL_KEY) + "/$id"
        DebugLog.debug("getUser() - id=${id}")


        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.GET)
        request.url = apiUrl
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.timeOut = 10000

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val responseBody = httpResponse.resultAsString
                val statusCode = httpResponse.getStatus().statusCode
                if(statusCode in 200..299){
                    try {
                        val gson= GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                        // Decodes straight into SocializeUser, because a path lookup returns one
                        // record.
                        val resp = gson.fromJson(responseBody, SocializeUser::class.java)
                        DebugLog.debug("getUser() - resp=${resp}")

                        // Only a non-null decode marks success. An empty 2xx body still triggers
                        // the callback, but with success=false and message "error".
                        if(resp!=null){
                            callbackData.success = true
                            callbackData.message = "success"
                            callbackData.data = resp
                        }

                        // This call sits outside the if, so the callback fires once whether or not
                        // a record was decoded.
                        callback?.callback(callbackData)

                    } catch (e: Exception) {
                        DebugLog.error("getUser() - error, e=${e.message}", e)
                        callbackData.message = "failed,msg=${e.message}"
                        callback?.callback(callbackData)
                    }
                }else{
                    DebugLog.error("getUser() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("getUser.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("getUser.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * 根据ID列表获取用户
     * @param ids 用户ID列表
     */
    fun findUsersByIds(ids:List<Int>, callback: ResultCallback?){
        // Builds a comma-separated id list. For ids [3, 7], the loop gives "?filter=id,in,3,7,"
        // and the trim below removes the final comma.
        var apiUrl = ApiConfig.config.getUrl(URL_KEY) + "?filter=id,in,";
        for(id:Int in ids){
            apiUrl += "${id},"
        }
        // The URL always ends with a comma at this point, so the trim always runs. An empty ids
        // list leaves "?filter=id,in" with no values.
        if(apiUrl.endsWith(","))
            apiUrl = apiUrl.substring(0, apiUrl.length-1)

        DebugLog.debug("findUsersByIds() - ids=${ids}")


        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.GET)
        request.url = apiUrl
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.timeOut = 10000

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val responseBody = httpResponse.resultAsString
                val statusCode = httpResponse.getStatus().statusCode
                if(statusCode in 200..299){
                    try {
                        val gson= GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                        val resp = gson.fromJson(responseBody, GetSocializeUserResp::class.java)
                        DebugLog.debug("findUsersByIds() - resp=${resp}")

                        // Unlike findUsers, this method does not check records. A null records
                        // list gives null data, and an empty list is passed through, both with
                        // success=true.
                        if(resp!=null){
                            callbackData.success = true
                            callbackData.message = "success"
                            callbackData.data = resp.records
                        }

                        callback?.callback(callbackData)

                    } catch (e: Exception) {
                        DebugLog.error("findUsersByIds() - error, e=${e.message}", e)
                        callbackData.message = "failed,msg=${e.message}"
                        callback?.callback(callbackData)
                    }
                }else{
                    DebugLog.error("findUsersByIds() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("findUsersByIds.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("findUsersByIds.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * 根据ID删除某个用户
     * @param id 用户ID
     */
    fun deleteUser(id: Int, callback: ResultCallback?){
        val apiUrl = ApiConfig.config.getUrl(URL_KEY) + "/${id}"
        DebugLog.debug("deleteUser() - id=${id}")


        // 创建 HttpRequest 对象
        val request = Net.HttpRequest("DELETE")
        request.url = apiUrl
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.timeOut = 10000

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val statusCode = httpResponse.getStatus().statusCode
                if(statusCode in 200..299){
                    callbackData.success = true
                    callbackData.message = "success"
                    callback?.callback(callbackData)
                }else{
                    DebugLog.error("deleteUser() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("deleteUser.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("deleteUser.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * 更新某个用户的VIP状态
     * @param id 用户ID
     */
    fun setVip(id:Int, vip:Int, callback: ResultCallback?){
        DebugLog.debug("setVip() - id=${id},vip=${vip}")

        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.PUT)
        // The id goes into the path, so the PUT changes only that record.
        request.url = ApiConfig.config.getUrl(URL_KEY)+"/$id"
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.timeOut = 10000

        // The body holds only two keys, for example {"vip":1,"updatedAt":...}, so a server that
        // applies partial updates leaves every other column alone. Key order in a HashMap is not
        // fixed.
        val map = HashMap<String, Any?>()
        map["vip"]=vip;
        // updatedAt comes from TimestampFormatter.now() on the client, not from the server.
        map["updatedAt"]=TimestampFormatter.now()
        request.content = Gson().toJson(map)

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val statusCode = httpResponse.getStatus().statusCode
                // The response body is ignored. Success depends only on a 2xx status.
                if(statusCode in 200..299){
                    callbackData.success = true
                    callbackData.message = "success"
                    callback?.callback(callbackData)
                }else{
                    DebugLog.error("setVip() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("setVip.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("setVip.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * 更新某个用户的crack状态
     * @param id 用户ID
     */
    fun setCrack(id:Int, crack:Boolean, callback: ResultCallback?){
        DebugLog.debug("setCrack() - id=${id},crack=${crack}")

        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.PUT)
        request.url = ApiConfig.config.getUrl(URL_KEY)+"/$id"
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        // Declares the body as JSON. Of the two single-field updates, only this one sets the
        // header.
        request.setHeader("Content-Type", "application/json")
        request.timeOut = 10000
        val map = HashMap<String, Any?>()
        // The Boolean is stored as 1 or 0. The ranking queries later exclude records where crack
        // equals 1.
        map["crack"]=if(crack) 1 else 0;
        map["updatedAt"]=TimestampFormatter.now()
        request.content = Gson().toJson(map)

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val statusCode = httpResponse.getStatus().statusCode
                if(statusCode in 200..299){
                    callbackData.success = true
                    callbackData.message = "success"
                    callback?.callback(callbackData)
                }else{
                    DebugLog.error("setCrack() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("setCrack.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("setCrack.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * 获取某个用户的排名位置
     */
    fun getUserRankPosition(id:Int, crack:Boolean, callback: ResultCallback?){
        DebugLog.debug("getUserRankPosition() - id=${id},crack=${crack}")

        // 创建 HttpRequest 对象
        var apiUrl = ApiConfig.config.getUrl(URL_RANK) + "/passLevel%20DESC,challengeLevel%20DESC,score%20DESC/$id"
        // crack=false leaves out records whose crack equals 1, as getUserTopRank does.
        if(!crack) apiUrl += "?filter=crack,neq,1"
        val request = Net.HttpRequest(Net.HttpMethods.GET)
        // The filter suffix is added before the URL is assigned, so crack=true sends the path with
        // no query string.
        request.url = apiUrl
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.timeOut = 10000

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"
        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val responseBody = httpResponse.resultAsString
                val statusCode = httpResponse.getStatus().statusCode
                if(statusCode in 200..299){
                    try {
                        // Success is set before the body is converted. If the conversion throws,
                        // the catch must set it back.
                        callbackData.success = true
                        callbackData.message = "success"
                        // data holds whatever l_2.q returns for the raw body. Its type is not
                        // checked here, so callers must cast it.
                        callbackData.data = l_2.q(responseBody)
                        callback?.callback(callbackData)

                    } catch (e: Exception) {
                        // This reset is needed because success was already set to true above.
                        // Without it, a failed conversion would reach the caller as a success.
                        callbackData.success = false
                        callbackData.message = "failed,msg=${e.message}"
                        callback?.callback(callbackData)
                    }
                }else{
                    DebugLog.error("getUserRankPosition() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("getUserRankPosition.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("getUserRankPosition.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * 分页获取排行榜用户
     */
    fun getUserTopRank(pageNum:Int, pageSize:Int, crack:Boolean, callback: ResultCallback?){
        // For example, pageNum=2, pageSize=20 and crack=false give
        // "?filter=crack,neq,1&order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=2,20".
        // Ties on passLevel are broken by challengeLevel, and then by score.
        var apiUrl = ApiConfig.config.getUrl(URL_KEY) + "?"
        // The trailing "&" is needed because the order parameters are appended straight after the
        // filter.
        if(!crack) apiUrl +="filter=crack,neq,1&"
        apiUrl +="order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=${pageNum},${pageSize}"

        // Logs the full URL, which helps when checking the query the server received.
        DebugLog.debug("getUserTopRank() - pageNum${pageNum},pageSize=${pageSize},crack=${crack}, url=${apiUrl}")

        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.GET)
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.timeOut = 10000
        // The URL is set after the header and timeout here. The order does not matter, since
        // nothing is sent until sendHttpRequest.
        request.url = apiUrl


        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"
        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val responseBody = httpResponse.resultAsString
                val statusCode = httpResponse.getStatus().statusCode
                if(statusCode in 200..299){
                    try {
                        val gson= GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                        val resp = gson.fromJson(responseBody, GetSocializeUserResp::class.java)
                        DebugLog.debug("getUserTopRank() - resp=${resp}")
                        callbackData.success = true
                        // The message is set before the records check, so an empty page still
                        // reads "success".
                        callbackData.message = "success"

                        // An empty records list is passed through unchanged, so a page past the
                        // end arrives as an empty list, not null.
                        if(resp!=null && resp.records!=null){
                            callbackData.data = resp.records
                        }else{
                            callbackData.data = null
                        }
                        callback?.callback(callbackData)

                    } catch (e: Exception) {
                        DebugLog.error("getUserTopRank() - error, e=${e.message}", e)
                        callbackData.message = "failed,msg=${e.message}"
                        callback?.callback(callbackData)
                    }
                }else{
                    DebugLog.error("getUserTopRank() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("getUserTopRank.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("getUserTopRank.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        }
        )
    }

    /**
     * 更新用户，只提交非空的字段
     */
    fun updateUser(user:SocializeUser, callback: ResultCallback?){
        DebugLog.debug("updateUser() - user=${user}")

        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.PUT)
        // The target record comes from user.id. A null id yields the path "/null".
        request.url = ApiConfig.config.getUrl(URL_KEY)+"/${user.id}"
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.setHeader("Content-Type", "application/json")
        request.timeOut = 10000
        // Only non-null fields are sent, so this method cannot clear a field back to null. To
        // leave a column unchanged, leave the property null.
        val map = HashMap<String, Any?>()
        if(user.score!=null) map["score"]=user.score;
        if(user.passLevel!=null) map["passLevel"]=user.passLevel;
        if(user.challengeLevel!=null) map["challengeLevel"]=user.challengeLevel;
        if(user.coin!=null) map["coin"]=user.coin;
        if(user.savingCoin!=null) map["savingCoin"]=user.savingCoin;
        if(user.star!=null) map["star"]=user.star;
        // boosterInfo is added to the map as it is, and Gson serializes it in place, nested
        // structure included.
        if(user.boosterInfo!=null) map["boosterInfo"]=user.boosterInfo;
        if(user.channalCode!=null) map["channalCode"]=user.channalCode;
        if(user.gender!=null) map["gender"]=user.gender;
        if(user.headPicFileName!=null) map["headPicFileName"]=user.headPicFileName;
        if(user.username!=null) map["username"]=user.username;
        if(user.displayName!=null) map["displayName"]=user.displayName;
        if(user.removeAd!=null) map["removeAd"]=user.removeAd;
        if(user.beginnerPack!=null) map["beginnerPack"]=user.beginnerPack;
        if(user.onlineTime!=null) map["onlineTime"]=user.onlineTime;
        if(user.succTimes!=null) map["succTimes"]=user.succTimes;
        if(user.failTimes!=null) map["failTimes"]=user.failTimes;
        if(user.totalTimes!=null) map["totalTimes"]=user.totalTimes;
        // Always added, so even a user with every field null still sends a body containing
        // updatedAt.
        map["updatedAt"]=TimestampFormatter.now()
        // A plain Gson is used here, not the date-formatting one. No Date values go into this map,
        // since updatedAt comes from TimestampFormatter.
        request.content = Gson().toJson(map)

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val statusCode = httpResponse.getStatus().statusCode
                // Like the other writes, success depends only on a 2xx status. The server's reply
                // body is not read.
                if(statusCode in 200..299){
                    callbackData.success = true
                    callbackData.message = "success"
                    callback?.callback(callbackData)
                }else{
                    DebugLog.error("updateUser() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("updateUser.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("updateUser.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * Creates a new record with a POST to the collection URL. The server's answer is expected to
     * be the new id.
     */
    fun saveUser(user: SocializeUser, callback: ResultCallback?){
        DebugLog.debug("saveUser() - user=${user}")

        // These three assignments change the caller's object. Clearing id lets the server assign
        // one, and because Gson skips null fields by default, no id key is sent.
        user.id=null
        // createdAt and updatedAt are stamped with the client clock just before sending.
        user.createdAt=Date()
        user.updatedAt=Date()

        // 创建 HttpRequest 对象
        val request = Net.HttpRequest(Net.HttpMethods.POST)
        request.url = ApiConfig.config.getUrl(URL_KEY)
        request.setHeader("X-API-Key", ApiConfig.config.apiKey)
        request.setHeader("Content-Type", "application/json")
        request.timeOut = 10000
        // The same date pattern used for decoding, so createdAt is written in the form yyyy-MM-dd
        // HH:mm:ss, which the read methods can parse back.
        val gson= GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

        request.content = gson.toJson(user)

        val callbackData = ResultCallback.CallbackResult()
        callbackData.success = false
        callbackData.message = "error"

        // 发送请求
        Gdx.net.sendHttpRequest(request, object : Net.HttpResponseListener {
            override fun handleHttpResponse(httpResponse: Net.HttpResponse) {
                // 处理响应
                val responseBody = httpResponse.resultAsString
                val statusCode = httpResponse.getStatus().statusCode
                if(statusCode in 200..299){
                    try {
                        callbackData.success = true
                        callbackData.message = "success"
                        // The body must be a bare integer. For example, "42" gives data=42, while
                        // a JSON object or extra whitespace makes toInt throw and takes the catch
                        // below.
                        callbackData.data = responseBody.toInt()
                        callback?.callback(callbackData)

                    } catch (e: Exception) {
                        // This resets the success flag that was set just above, so a response that
                        // cannot be read as an id reaches the caller as a failure.
                        callbackData.success = false
                        callbackData.message = "failed,msg=${e.message}"
                        callback?.callback(callbackData)
                    }
                }else{
                    // A non-2xx status leaves data unset. On this path the caller gets no id.
                    DebugLog.error("saveUser() - statusCode=${statusCode}")
                    callbackData.message = "failed,statusCode=${statusCode}"
                    callback?.callback(callbackData)
                }
            }

            override fun failed(t: Throwable) {
                // 请求失败处理
                DebugLog.error("saveUser.failed() - t=${t.message}", t)
                callbackData.message = "failed,msg=${t.message}"
                callback?.callback(callbackData)
            }

            override fun cancelled() {
                // 请求被取消时处理
                DebugLog.error("saveUser.cancelled()")
                callbackData.message = "cancelled"
                callback?.callback(callbackData)
            }
        })
    }

    /**
     * These two values are keys, not URLs. Each call resolves them through ApiConfig.config.getUrl
     * at request time.
     */
    companion object{
        /**
         * This key is used by every method except getUserRankPosition.
         */
        const val URL_KEY: String = "URL_USER"
        /**
         * Used only by getUserRankPosition, which reads from a separate ranking address.
         */
        const val URL_RANK: String = "URL_RANK"
    }
}
