package app.version;

import android.content.Context;

import components.Component;
import components.Container;

/**
 * Provides instances of {@link LibraryVersion} backed by a registrar's name and policy for 
 * retrieving a single library's version on Android.
 */
public final class LibraryVersionComponent implements Component {

	public final String libraryName;
	public final VersionComponents.ContextVersionReader versionReader;

	public LibraryVersionComponent(String libraryName, VersionComponents.ContextVersionReader versionReader) {
		this.libraryName = libraryName;
		this.versionReader = versionReader;
	}

	@Override
	public final Object create(Container container) {
		Context context = container.get(Context.class);
		
		return new LibraryVersion(libraryName, versionReader.read(context));
	}
}
