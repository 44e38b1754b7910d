/*
 * One object stands in for many unrelated callback interfaces. Each instance stores an integer
 * kind and an untyped payload, and every callback casts payload to the type it needs, so an
 * instance only works for the callbacks that match what was passed in. The no-argument constructor
 * sets kind 7 with a fresh one-count CountDownLatch, which the success, failure and cancel
 * callbacks all release. A thread waiting on it therefore wakes however a Task settles. Other
 * payloads are a billing proxy activity, an error message string, a lifecycle helper, a
 * ListenerHolder, a TaskCompletionSource or a zzk timing target.
 */
package cn.lorrolix.match3.core.entity;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.zzfns;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzg;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonIOException;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import lifecycle.PendingDelegateAction;

public final class CallbackAdapter implements androidx.activity.result.a_2, zzfns, Continuation, com.google.gson.internal.ObjectConstructor, OnDelegateCreatedListener, OnSuccessListener, OnFailureListener, OnCanceledListener, OnTokenCanceledListener {
    /**
     * Only onCanceled reads this: 7 means payload is a CountDownLatch, and any other value means
     * payload is a TaskCompletionSource.
     */
    public final int kind;
    /**
     * It is cast fresh in each callback, so a payload of the wrong type fails with
     * ClassCastException at call time.
     */
    public Object payload;

    public CallbackAdapter(int i) {
        this.kind = i;
    }

    /**
     * Parses a response code from the result's intent through zzc.zzh. It then forwards that code
     * and the intent extras to the proxy activity's ResultReceiver, if one is set, and logs any
     * unexpected outcome. The activity is finished on every path.
     */
    @Override
    public final void a(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.payload;
        proxyBillingActivityV2.getClass();
        int i = zzc.zzh(activityResult.b, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver2 = proxyBillingActivityV2.t;
        if (resultReceiver2 != null) {
            Intent intent = activityResult.b;
            // A null intent sends null extras instead of failing.
            resultReceiver2.send(i, intent == null ? null : intent.getExtras());
        }
        int i2 = activityResult.a;
        // Logs when activityResult.a isn't -1 or the parsed code isn't 0; either condition alone
        // is enough.
        if (i2 != -1 || i != 0) {
            zzc.zzn("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + i2 + " and billing's responseCode: " + i);
        }
        proxyBillingActivityV2.finish();
    }

    /**
     * Never builds an object: each call throws JsonIOException with the String payload as its
     * message.
     */
    @Override
    public final Object construct() {
        throw new JsonIOException((String) this.payload);
    }

    /**
     * With kind 7 the latch is released. Any other kind treats payload as a TaskCompletionSource
     * and calls c() on its a field.
     */
    @Override
    public final void onCanceled() {
        switch (this.kind) {
            case 7:
                ((CountDownLatch) this.payload).countDown();
                return;
            default:
                ((TaskCompletionSource) this.payload).a.c();
                return;
        }
    }

    /**
     * Stores the created delegate on the helper, then runs each queued PendingDelegateAction in
     * the list's iteration order. Clearing the queue afterwards keeps any action from running
     * twice; field b is then set to null.
     */
    @Override
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper deferredLifecycleHelper = (DeferredLifecycleHelper) this.payload;
        deferredLifecycleHelper.a = lifecycleDelegate;
        Iterator it = deferredLifecycleHelper.c.iterator();
        while (it.hasNext()) {
            ((PendingDelegateAction) it.next()).zab();
        }
        deferredLifecycleHelper.c.clear();
        deferredLifecycleHelper.b = null;
    }

    /**
     * With the latch payload, success, failure and cancellation each count down once. A single
     * await returns after whichever comes first, and later count-downs change nothing because the
     * count stays at zero.
     */
    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.payload).countDown();
    }

    /**
     * Maps a successful Task to a zzg built from the ListenerHolder payload's listener key. An
     * unsuccessful task rethrows its exception, so the continuation's task fails in turn.
     */
    @Override
    public final Object then(Task task) throws Exception {
        AtomicInteger atomicInteger = zzch.j;
        if (task.isSuccessful()) {
            return new zzg(((ListenerHolder) this.payload).getListenerKey());
        }
        throw task.getException();
    }

    /**
     * Elapsed time is the current wall-clock millis minus the start value j: a start taken 250 ms
     * ago gives 250. It is passed with code i to zzd on the zzk payload's o field.
     */
    @Override
    public final void zza(int i, long j) {
        ((zzk) this.payload).o.zzd(i, System.currentTimeMillis() - j);
    }

    /**
     * Same elapsed-time calculation as zza, with the extra string passed along to zze.
     */
    @Override
    public final void zzb(int i, long j, String str) {
        ((zzk) this.payload).o.zze(i, System.currentTimeMillis() - j, str);
    }

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Default kind 7 with a latch counting 1, ready for the Task listener callbacks above.
     */
    public CallbackAdapter() {
        this.kind = 7;
        this.payload = new CountDownLatch(1);
    }
}
