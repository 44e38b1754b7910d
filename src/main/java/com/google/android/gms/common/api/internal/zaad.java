package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Tracks the completion sources of calls still running; each is removed when its task completes. */
public final class zaad {
    public final Set<TaskCompletionSource> b = Collections.synchronizedSet(new HashSet<TaskCompletionSource>());
}
