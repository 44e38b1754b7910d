/*
 * Builds a one-line version description: a fixed string of name/version pairs from the
 * constructor's set, followed by the pairs the registry currently holds, if any.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Joins a base version of the base registrar with the registered versions.
 */
public final class CombinedVersion implements VersionDescribable {

	public final String versionString;
	public final VersionRegistry versions;
	
	public CombinedVersion(Set<LibraryVersionInfo> versions, VersionRegistry versions2) {
		// Joined once here, so later changes to the passed set do not show up in describe.
		this.versionString = joinVersions(versions);
		this.versions = versions2;
	}
	
	/**
	 * Writes name/version pairs separated by single spaces in the set's iteration order, so {a:1,
	 * b:2} gives "a/1 b/2"; an empty set gives an empty string.
	 */
	public static String joinVersions(Set<LibraryVersionInfo> versions) {
	    StringBuilder builder = new StringBuilder();
	    for (Iterator<LibraryVersionInfo> iter = versions.iterator(); iter.hasNext();) {
	      LibraryVersionInfo version = iter.next();
	      builder.append(version.getLibraryName()).append('/').append(version.getVersion());
	      if (iter.hasNext()) {
	        builder.append(' ');
	      }
	    }
	    return builder.toString();
	 }
	
	/**
	 * Combines the base version and all the registered library versions.
	 */
	@Override
	public final String describe() {
		Set<?> registered;
		synchronized (versions.registeredVersions) {
			registered = Collections.unmodifiableSet(versions.registeredVersions);
		}
		return registered.isEmpty() ? versionString :
			versionString + ' ' + joinVersions(versions.getVersions());
	}
}
