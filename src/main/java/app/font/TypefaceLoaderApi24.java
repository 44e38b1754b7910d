package app.font;

import java.lang.reflect.Method;

/**
 * The loader for Android 7: usable only where the platform's FontFamily.addFontWeightStyle is
 * found; it then loads the closest file like the legacy loader.
 */
public class TypefaceLoaderApi24 extends LegacyTypefaceLoader {
    public static final Method reflectedMethod = find();

    private static Method find() {
        try {
            Class<?> family = Class.forName("android.graphics.FontFamily");
            return family.getMethod("addFontWeightStyle", java.nio.ByteBuffer.class, int.class, java.util.List.class, int.class, boolean.class);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
