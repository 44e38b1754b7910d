/*
 * Holds the eleven parts an ad component is built from, each stored once by the constructor and
 * never changed afterwards. It implements the built-component interface, which is the type a
 * builder's zzh returns.
 */
package com.google.android.gms.internal.ads;

/** An ad component built from its settings, helpers, ad unit, listeners, source and request. */
public final class xb implements zzdfe {
    public final hb root;
    public final zzcrm events;
    public final zzfcu params;
    public final zzctn loadListeners;
    public final zzdrt monitor;
    public final zzdaw adUnit;
    public final zzcul listeners;
    public final zzegd loaders;
    public final zzeia source;
    public final zzeyp request;
    public final zzexs context;

    /**
     * Copies each argument into its field as given; no argument is checked, so a null part is
     * stored as null.
     */
    public xb(hb root, zzcrm events, zzfcu params, zzctn loadListeners, zzdrt monitor, zzdaw adUnit,
              zzcul listeners, zzegd loaders, zzeia source, zzeyp request, zzexs context) {
        this.root = root;
        this.events = events;
        this.params = params;
        this.loadListeners = loadListeners;
        this.monitor = monitor;
        this.adUnit = adUnit;
        this.listeners = listeners;
        this.loaders = loaders;
        this.source = source;
        this.request = request;
        this.context = context;
    }
}
