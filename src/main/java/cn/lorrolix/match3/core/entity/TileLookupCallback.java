/*
 * Multipurpose callback whose three untyped fields change meaning with the role. As a tile index,
 * primary maps a type string to a GridPoint2-to-RoadEntry map. For location updates, the fields
 * hold the FusedLocationProviderClient, an optional CancellationToken and a request. For
 * interstitial ads and JavaScript engine loading, they hold listener, adapter and engine objects.
 * Each method casts the fields it reads, so an instance works only in the role its constructor
 * arguments fit.
 */
package cn.lorrolix.match3.core.entity;

import android.os.Looper;
import android.os.RemoteException;

import com.android.billingclient.api.r0_2;
import com.badlogic.gdx.math.GridPoint2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.l8_2;
import com.google.android.gms.internal.ads.zzbeb;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpe;
import com.google.android.gms.internal.ads.zzbqo;
import com.google.android.gms.internal.ads.zzbrk;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzfgc;
import com.google.android.gms.internal.ads.zzfgq;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.core.ContentHolder;
import location.LocationCallbackWrapper;

import java.util.Map;

public final class TileLookupCallback implements zzbzt, MediationAdLoadCallback, RemoteCall {

    public Object primary, secondary;
    public Object context;

    /**
     * Argument order differs from field order: the first argument goes to context, the second to
     * primary and the third to secondary.
     */
    public TileLookupCallback(
            Object context,
            Object boardElementMap,
            Object activeInstances
    ) {
        this.primary = boardElementMap;
        this.secondary = activeInstances;
        this.context = context;
    }

    /**
     * 获取瓦片 查找指定类型和位置的瓦片
     *
     * @param point 查找位置
     * @param type  查找类型
     * @return 找到的瓦片对象，如果未找到则返回 null
     */
    public RoadEntry nextStep(GridPoint2 point, String type) {
        // Hash lookup keyed on GridPoint2 value equality; an unknown type or an absent point both
        // give null.
        Map<GridPoint2, RoadEntry> tilesOfType = ((Map<String, Map<GridPoint2, RoadEntry>>) primary).get(type);
        if (tilesOfType != null) {
            return tilesOfType.get(point);
        }
        return null;
    }

    /**
     * Builds one listener tied to the client and the completion source, and registers an r0_2 for
     * the cancellation request when a token was supplied. It then requests updates for the zzba in
     * context and chains the resulting task through ContentHolder kind 6 into the same source.
     */
    @Override
    public void accept(Object zzbaObject, Object taskCompletionSourceObject) {
        zzaz request = (zzaz) zzbaObject;
        TaskCompletionSource completionSource = (TaskCompletionSource) taskCompletionSourceObject;
        FusedLocationProviderClient fusedLocationProviderClient = (FusedLocationProviderClient) primary;
        LocationCallbackWrapper listener =
                new LocationCallbackWrapper(fusedLocationProviderClient, completionSource);

        CancellationToken cancellationToken = (CancellationToken)secondary;
        if (cancellationToken != null) {
            cancellationToken.onCanceledRequested(new r0_2(13, fusedLocationProviderClient, listener));
        }

        // Location callbacks are delivered on the main thread's looper.
        Looper mainLooper = Looper.getMainLooper();
        com.google.android.gms.ads.internal.util.g_2 callback =
                new com.google.android.gms.ads.internal.util.g_2(14, completionSource);
        fusedLocationProviderClient.a((zzba) context, listener, mainLooper, callback, 2437)
                .continueWithTask(new ContentHolder(6, completionSource));
    }

    /**
     * 查找指定类型和位置的瓦片
     *
     * @param point 查找的坐标点
     * @param type  查找的类型
     * @return 找到的瓦片对象，如果未找到则返回 null
     */
    public RoadEntry findTileByPosition(GridPoint2 point, String type) {
        // Linear variant of nextStep that matches on each tile's own position field instead of the
        // map key. Unlike nextStep, a type with no map throws NullPointerException instead of
        // returning null.
        Map<String, Map<GridPoint2, RoadEntry>> primary2 = (Map) primary;
        Map<GridPoint2, RoadEntry> tiles1OfType = primary2.get(type);
        for (GridPoint2 tile1 : tiles1OfType.keySet()) {
            RoadEntry tile1Result = tiles1OfType.get(tile1);
            GridPoint2 position = tile1Result.position;
            if (position.x == point.x && position.y == point.y) {
                return tile1Result;
            }
        }
        return null;
    }

    /**
     * Reports the error's zza() value to the zzbqo listener in primary; a RemoteException is only
     * logged.
     */
    @Override
    public void onFailure(AdError adError) {
        try {
            ((zzbqo) primary).zzf(adError.zza());
        } catch (RemoteException e) {
            zzo.zzh("", e);
        }
    }

    /**
     * A null ad is reported as a failure and null is returned. Otherwise the ad is stored in the
     * zzbrk's b field before zzg notifies the listener, so the ad is in place first. An l8_2
     * wrapping the zzbpe in secondary is returned.
     */
    @Override
    public Object onSuccess(Object mediationAdapter) {
        MediationInterstitialAd mediationInterstitialAd = (MediationInterstitialAd) mediationAdapter;
        l8_2 mediationInterstitialAdapter = null;
        if (mediationInterstitialAd == null) {
            zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbqo)primary).zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzo.zzh("", e);
            }
        } else {
            try {
                ((zzbrk)context).b = mediationInterstitialAd;
                ((zzbqo)primary).zzg();
            } catch (RemoteException e) {
                zzo.zzh("", e);
            }
            mediationInterstitialAdapter =
                    new l8_2(
                            (zzbpe) secondary);
        }
        return mediationInterstitialAdapter;
    }

    /**
     * Runs under the factory's a lock, so resetting field i, replacing engine h and the optional
     * report happen as one step with respect to other holders of that lock.
     */
    @Override
    public void zza(Object newEngineWrapperObject) {
        zzbmh newEngineWrapper = (zzbmh) newEngineWrapperObject;
        zze.zza("loadNewJavascriptEngine (success): Trying to acquire lock");
        zzbnm javascriptEngineFactory = ((zzbnm)context);
        synchronized (javascriptEngineFactory.a) {

            zze.zza("loadNewJavascriptEngine (success): Lock acquired");

            javascriptEngineFactory.i = 0;

            // If we have a previous engine loaded, mark it as destroyable since it's now inactive
            zzbnl currentEngineWrapper = javascriptEngineFactory.h;
            // The reference check keeps zzb from being called on the engine being installed when
            // it is already current.
            if (currentEngineWrapper != null && (zzbnl) primary != currentEngineWrapper) {
                zze.zza("New JS engine is loaded, marking previous one as destroyable.");
                javascriptEngineFactory.h.zzb();
            }

            // Set the new engine as the active one
            javascriptEngineFactory.h = (zzbnl) primary;

            // Only when the zzbeb.zzd flag reads true and field e is set does it mark the zzfgc
            // with true and pass its zzm() result to e.
            if (((Boolean) zzbeb.zzd.zze()).booleanValue()) {
                zzfgq zzfgq = javascriptEngineFactory.e;
                if (zzfgq != null) {
                    zzfgc zzfgc = (zzfgc) secondary;
                    zzfgc.zzg(true);
                    zzfgq.zzc(zzfgc.zzm());
                }
            }
        }
        // Logged after the synchronized block has exited and released the lock.
        zze.zza("loadNewJavascriptEngine (success): Lock released");
    }

    /**
     * String failures become an AdError with code 0 and domain "undefined".
     */
    @Override
    public void onFailure(String str) {
        onFailure(new AdError(0, str, "undefined"));
    }

    public TileLookupCallback() {}
}
