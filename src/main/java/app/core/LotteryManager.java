/*
 * Packs several roles into one class, picked by constructor. The getInstance singleton checks from
 * a stored day whether the free lottery draw is available, while mode-constructed instances reuse
 * settings and dateFormat as collaborators for accept, get, zza and zzb. Each method casts those
 * two Object fields to the type its role needs, so an instance works only in the role its
 * arguments suit.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;

import com.facebook.internal.b0_2;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzcqg;
import com.google.android.gms.internal.ads.zzcqo;
import com.google.android.gms.internal.ads.zzcqq;
import com.google.android.gms.internal.ads.zzcqr;
import com.google.android.gms.internal.ads.zzcqv;
import com.google.android.gms.internal.ads.zzdtr;
import com.google.android.gms.internal.ads.zzdva;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.ads.zzgbs;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;

import config.ContextConfig;
import config.ContextualFactory;
import app.engine.PreferenceFactory;
import inject.Provider;
import app.prefs.PrefStore;
import tasks.TaskCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 抽奖管理器，负责处理每日抽奖逻辑
 * 按 mode 还兼作地理围栏远程调用、对象提供者和异步回调
 */
public final class LotteryManager implements zzgbo, Provider, RemoteCall {

    public static LotteryManager instance;

    public final int mode;
    public Object settings;
    public Object dateFormat;

    /**
     * Leaves both fields null; getInstance fills them before publishing the instance.
     */
    public LotteryManager() {
        mode = 0;
    }

    /**
     * 获取单例实例
     * @return LotteryManager实例
     */
    public static synchronized LotteryManager getInstance() {
        if (instance == null) {
        	LotteryManager manager = new LotteryManager();
        	manager.dateFormat = new SimpleDateFormat("yyyyMMdd");
        	manager.settings = PreferenceFactory.getPrefStore("_gameSetting");
        	instance = manager;
        }

		return instance;
    }

    private final void ignoreFailure(Throwable e) {}
    
    /**
     * 判断是否有免费抽奖次数
     * 通过比较本地存储的日期数据和当前日期判断
     * @return 如果有免费抽奖次数返回true，否则返回false
     */
    public boolean isLotteryAvailable() {
        try {
            // No stored lotteryDate counts as available.
            String lastDateStr = ((PrefStore) settings).getString("lotteryDate", null);
            if (lastDateStr == null) {
                return true;
            }
            // A yyyyMMdd string parses to that day's local midnight, so the 24-hour test passes
            // from the next midnight on; parse errors end in false.
            Date lastDate = ((SimpleDateFormat) dateFormat).parse(lastDateStr);
            long lastTime = lastDate.getTime();
            Date currentDate = new Date();
            if ((currentDate.getTime() - lastTime) >= 86400000L) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void accept(Object client, Object completion) {
        // Here settings must hold the GeofencingRequest and dateFormat the PendingIntent, and the
        // completion source is wrapped in a TaskCallback for zzv.
        zzaz locationClient = (zzaz) client;
        TaskCompletionSource source = (TaskCompletionSource) completion;
        TaskCallback callback = new TaskCallback(source);
        locationClient.zzv((GeofencingRequest) settings, (PendingIntent) dateFormat, callback);
    }

    @Override
    public Object get() {
        // Both providers are queried on each call, so every get builds a new ContextualFactory.
        Context context = (Context) ((Provider) settings).get();
        Object config = ((Provider) dateFormat).get();
        return new ContextualFactory(context, (ContextConfig) config);
    }

    @Override
    public void zza(Throwable e) {
        switch (mode) {
            case 2:
                {
                    ((zzgbo) settings).zza(e);
                    // The error goes to the callback in settings first; only then does zzcqv.zzb
                    // for the owner in dateFormat run on the zzbzk.zzf executor.
                    Executor executor = zzbzk.zzf;
                    zzcqv owner = (zzcqv) this.dateFormat;
                    executor.execute(() -> zzcqv.zzb(owner));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void zzb(Object result) {
        // Modes other than 2 call zzf on the result, then zzk on dateFormat's d field with
        // settings as a String.
        switch (this.mode) {
            case 2:
                {
                    // In mode 2, settings is the callback and dateFormat is the owner, whose field
                    // a is the executor for each step.
                    List futures = ((zzcqo) result).zza;
                    zzgbo callback = (zzgbo) this.settings;
                    zzcqv owner = (zzcqv) this.dateFormat;
                    if (futures != null && !futures.isEmpty()) {
                        // Starting from zzgbs.zzh(null), each future adds a zzf step with a
                        // Throwable-typed zzcqr fallback and a zzn step that calls zzcqv.zza for
                        // it, linking the steps in list order; zzr then attaches a b0_2 callback.
                        ListenableFuture chain = zzgbs.zzh(null);
                        for (ListenableFuture future : (List<ListenableFuture>) futures) {
                            Class errorType = Throwable.class;
                            zzcqr fallback = new zzcqr(callback);
                            Executor executor = owner.a;
                            chain = zzgbs.zzn(zzgbs.zzf(chain, errorType, fallback, executor),
                                    value -> zzcqv.zza(owner, callback, future, (zzcqg) value), executor);
                        }
                        zzgbs.zzr(chain, new b0_2(3, owner, callback, false), owner.a);
                    } else {
                        // A null or empty list skips the chain and runs zzcqq directly.
                        owner.a.execute(new zzcqq(callback));
                    }
                    return;
                }
            default:
                ((zzdtr) result).zzf();
                ((zzdva) this.dateFormat).d.zzk((String) this.settings);
                return;
        }
    }

    public LotteryManager(int mode, Object settings, Object dateFormat) {
        this.mode = mode;
        this.settings = settings;
        this.dateFormat = dateFormat;
    }

    // 参数顺序与上一个构造函数相反
    public LotteryManager(int mode, Object dateFormat, Object settings, boolean swapped) {
        // swapped is never read; it only gives this overload a signature distinct from the
        // three-argument one.
        this.mode = mode;
        this.settings = settings;
        this.dateFormat = dateFormat;
    }
}
