package app.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

/** Reads image files into pixmaps; a base path, when given, is the folder the file name is taken from. */
public final class PixmapLoader {
    public static Pixmap loadPixmap(FileHandle file, String basePath) {
        if (basePath != null) {
            file = file.parent().child(basePath).child(file.name());
        }
        return new Pixmap(file);
    }
}
