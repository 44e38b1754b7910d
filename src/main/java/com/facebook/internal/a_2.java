package com.facebook.internal;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The device's advertiser id as the social app's attribution provider reports it.
 */
public final class a_2 {
    private final String advertiserId;

    public a_2(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String a() {
        return advertiserId;
    }

    /** Reads the ids from the attribution provider; null without a context or provider. */
    public static final class a_3 {
        public static a_2 a(Context context) {
            if (context == null) return null;
            Uri uri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");
            try (Cursor cursor = context.getContentResolver().query(uri, new String[] {"aid"}, null, null, null)) {
                if (cursor == null || !cursor.moveToFirst()) return null;
                return new a_2(cursor.getString(cursor.getColumnIndex("aid")));
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
