/*
 * Loads typefaces for font-family entries across Android versions. createFromFontInfo sends a
 * ProviderEntry through an installed-family check, then the provider cache, then either a blocking
 * fetch with an optional timeout or an asynchronous load shared by every caller of the same key.
 * Any other entry is treated as a FontFilesEntry and goes to impl, the version-specific loader
 * chosen once at startup. Results are posted through Handlers on the main looper, or on the
 * caller's looper for asynchronous loads. Each typeface obtained synchronously is stored in
 * typefaceCache under createCacheKey's key.
 */
package app.font

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import a4.TypefaceReplyRunnable
import androidx.appcompat.widget.u_2
import com.android.billingclient.api.z_2
import com.google.android.gms.internal.ads.bc
import app.callback.ErrorCallbackRunnable
import e0.ReplyRunnable
import e0.ResultDispatcher
import e0.TypefaceFetchCallback
import e0.TypefaceFetchTask
import e0.TypefaceFontProvider
import e0.TypefaceLoadCallback
import e0.TypefaceLoadTask
import pool.Consumer
import r.BoundedCache
import r.SimpleMap
import resources.FontRequestResolver
import y.FontResources
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Provides access to the Typeface APIs with compatible behavior across API versions
 */
object TypefaceCompat {
  /**
   * Chosen once when the object initializes, newest API first: Q and up get TypefaceLoaderApi29, P
   * gets Api28 and O gets Api26. N gets Api24 only if its reflected method was found, and
   * everything else falls back to LegacyTypefaceLoader. Because it is a public var, it can be
   * replaced later.
   */
  @JvmField
  var impl: TypefaceLoader = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> TypefaceLoaderApi29()
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> TypefaceLoaderApi28()
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> TypefaceLoaderApi26()
    else -> {
      var loader: TypefaceLoader? = null
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The API 24 loader can only be used when its reflected method was found.
        val method = TypefaceLoaderApi24.reflectedMethod
        if (method == null) {
          Log.w("TypefaceCompatApi24Impl",
              "Unable to collect necessary private methods.Fallback to legacy implementation.")
        }
        if (method != null) {
          loader = TypefaceLoaderApi24()
        }
      }
      loader ?: LegacyTypefaceLoader()
    }
  }

  /**
   * Receives each non-null typeface that createFromFontInfo returns, keyed by createCacheKey, and
   * is built with a bound of 16.
   */
  @JvmField
  val typefaceCache: BoundedCache<String, Typeface> = BoundedCache(16)

  /**
   * Joins the resource package name of id, then path, index, id and style, with dashes between
   * them. For example, package com.app, path fonts/a.ttf, index 0, id 2131230720 and style 1 give
   * com.app-fonts/a.ttf-0-2131230720-1. A null path is appended as the text null.
   */
  @JvmStatic
  fun createCacheKey(
      resources: Resources,
      id: Int,
      path: String?,
      index: Int,
      style: Int
  ): String {
    return StringBuilder(resources.getResourcePackageName(id))
        .append('-').append(path).append('-').append(index).append('-').append(id).append('-')
        .append(style).toString()
  }

  @JvmStatic
  fun createFromFontInfo(
      context: Context,
      entry: FontRequestResolver.FamilyEntry,
      resources: Resources,
      id: Int,
      path: String?,
      index: Int,
      style: Int,
      callback: u_2.a_2?
  ): Typeface? {
    var typeface: Typeface? = null

    if (entry is FontRequestResolver.ProviderEntry) {
      // Prefer an installed system font with the requested family name.
      val d = entry.systemFontFamilyName
      var systemTypeface: Typeface? = null
      if (d != null && d.isNotEmpty()) {
        systemTypeface = Typeface.create(d, 0)
        // Typeface.create falls back to the default typeface for an unknown family, so a result
        // equal to the default counts as not installed and the provider path runs instead.
        val defaultTypeface = Typeface.create(Typeface.DEFAULT, 0)
        if (systemTypeface == null || systemTypeface == defaultTypeface) {
          systemTypeface = null
        }
      }

      if (systemTypeface != null) {
        Handler(Looper.getMainLooper()).post(TypefaceReplyRunnable(4, callback, systemTypeface))
        return systemTypeface
      }

      // Fetch strategy 0 is blocking.
      val isBlockingFetch = entry.fetchStrategy == 0
      val timeout: Int = entry.timeout
      val handler = Handler(Looper.getMainLooper())
      val callbackHolder = CallbackHolder(9)
      callbackHolder.callback = callback
      val request: bc = entry.request
      val dispatcher = ResultDispatcher(callbackHolder, handler)
      // The key pairs the request's n with the style, so X with style 1 gives X-1. The same key
      // indexes the provider cache, the pending replies map and the fetch and load tasks, so
      // requests that differ only in style load separately.
      val key = (request.n as String) + "-" + style
      val cached = TypefaceFontProvider.cache.get(key)
      if (isBlockingFetch) {
        if (cached != null) {
          handler.post(z_2(4, callbackHolder, cached))
          typeface = cached
        } else if (timeout == -1) {
          // A timeout of -1 waits for the font without a limit.
          val result = TypefaceFontProvider.loadFontSync(key, context, request, style)
          dispatcher.onResult(result)
          typeface = result.typeface
        } else {
          val fetchTask = TypefaceFetchTask(key, context, request, style)
          try {
            val future: Future<*> = TypefaceFontProvider.executor.submit(fetchTask)
            val value: Any?
            try {
              // A timeout is turned into InterruptedException, so the outer catch reports both it
              // and a real interrupt as error -3. An ExecutionException becomes a RuntimeException
              // that this method does not catch, so it reaches the caller.
              value = future.get(timeout.toLong(), TimeUnit.MILLISECONDS)
            } catch (e: ExecutionException) {
              throw RuntimeException(e)
            } catch (e: InterruptedException) {
              throw e
            } catch (e: TimeoutException) {
              throw InterruptedException("timeout")
            }
            val result = value as TypefaceFontProvider.TypefaceResult
            dispatcher.onResult(result)
            typeface = result.typeface
          } catch (e: InterruptedException) {
            dispatcher.handler.post(ErrorCallbackRunnable(dispatcher.callback, -3))
          }
        }
      } else {
        if (cached != null) {
          handler.post(z_2(4, callbackHolder, cached))
          typeface = cached
        } else {
          val fetchCallback = TypefaceFetchCallback(dispatcher)
          // The lock makes the lookup and the insert one step, so only the first caller for a key
          // creates the list and starts a load, and later callers join that list.
          synchronized(TypefaceFontProvider.lock) {
            val pending: SimpleMap<String, ArrayList<Consumer<TypefaceFontProvider.TypefaceResult>>> =
                TypefaceFontProvider.pendingReplies
            val replies = pending.getOrDefault(key, null)
            if (replies != null) {
              // A load for this font is already running; it will reply to this callback too.
              replies.add(fetchCallback)
              // The asynchronous path returns null here, and again after starting its load. Its
              // typeface arrives only through the callback, so it is never put into typefaceCache.
              return null
            }
            val list = ArrayList<Consumer<TypefaceFontProvider.TypefaceResult>>()
            list.add(fetchCallback)
            pending.put(key, list)
          }
          val loadTask = TypefaceLoadTask(key, context, request, style)
          val executor: ThreadPoolExecutor = TypefaceFontProvider.executor
          val loadCallback = TypefaceLoadCallback(key)
          // A Handler needs a looper, so a caller on a thread without one gets its replies on the
          // main looper.
          val replyHandler = if (Looper.myLooper() == null) Handler(Looper.getMainLooper()) else Handler()
          val replyRunnable = ReplyRunnable<TypefaceFontProvider.TypefaceResult>()
          replyRunnable.callable = loadTask
          replyRunnable.consumer = loadCallback
          replyRunnable.handler = replyHandler
          executor.execute(replyRunnable)
        }
      }
    } else {
      typeface = impl.createFromRequest(context, entry as FontRequestResolver.FontFilesEntry, resources, style)
      if (typeface != null) {
        Handler(Looper.getMainLooper()).post(TypefaceReplyRunnable(4, callback, typeface))
      } else {
        // The failure is reported synchronously when a callback is given.
        callback?.a()
      }
    }
    if (typeface != null) {
      typefaceCache.put(createCacheKey(resources, id, path, index, style), typeface)
    }
    return typeface
  }

  class CallbackHolder(i: Int) : kotlin.jvm.internal.l_2(i) {
    @JvmField
    var callback: FontResources.FontCallback? = null
  }

}
