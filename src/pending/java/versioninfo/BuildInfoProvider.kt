/*
 * Singleton whose getBuildNumber returns BuildNumberReader.read() unchanged.
 */
package versioninfo

import buildinfo.BuildNumberReader

object BuildInfoProvider {
    fun getBuildNumber(): Int {
        return BuildNumberReader.read()
    }
}
