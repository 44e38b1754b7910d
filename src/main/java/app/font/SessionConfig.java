/*
 * Creates empty files in the app's cache directory and fills them from streams or raw resources.
 * Each method reports failure as null or false instead of throwing.
 */
package app.font;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Temporary font files in the app's cache folder.
 */
public final class SessionConfig {
    /** A new empty file named for this process and thread; null when none can be made. */
    public static File createTempFile(Context context) {
        File dir = context.getCacheDir();
        if (dir == null) return null;
        // For example, ".font1234-56-" is followed by a counter from 0 to 99.
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(dir, prefix + i);
            try {
                // createNewFile returns false for a name already taken, so the search moves on.
                // After 100 taken names, the method returns null.
                if (file.createNewFile()) return file;
            } catch (IOException e) {
                // Any I/O error ends the search at once.
                return null;
            }
        }
        return null;
    }

    public static boolean copyStreamToFile(File file, InputStream in) {
        // Opened without append, so an existing file's contents are replaced.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        try (InputStream in = resources.openRawResource(id)) {
            return copyStreamToFile(file, in);
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }
}
