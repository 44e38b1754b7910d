// Stand-in for the Facebook SDK's FacebookSdk (the real SDK isn't served here): its domain and background executor.
package com.facebook;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    private static final String FACEBOOK_DOMAIN = "facebook.com";
    private static ExecutorService executor;

    private FacebookSdk() {
    }

    public static String getFacebookDomain() {
        return FACEBOOK_DOMAIN;
    }

    public static synchronized Executor getExecutor() {
        if (executor == null) executor = Executors.newCachedThreadPool();
        return executor;
    }
}
