/*
 * Singleton whose getVersion returns the Int from ku.a() unchanged.
 */
package versioninfo

import com.google.android.gms.internal.ads.ku

object VersionProvider {
    fun getVersion(): Int {
        return ku.a()
    }
}
