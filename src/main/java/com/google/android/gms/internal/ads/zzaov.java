package com.google.android.gms.internal.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Request dispatcher; b holds the requests waiting for the network. */
public class zzaov {
    public final BlockingQueue<zzapj> b = new LinkedBlockingQueue<>();
}
