package app.font;

/**
 * Android 9: loads like Android 8.
 */
public class TypefaceLoaderApi28 extends TypefaceLoaderApi26 {
}
