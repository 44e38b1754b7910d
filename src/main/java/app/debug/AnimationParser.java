/*
 * Builds an AnimationData from a JSON file, naming it after the file without its extension.
 */
package app.debug;

import app.animation.AnimationData;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/** Reads an AnimationData from JSON: {"frameDuration": 0.1, "loop": true, "frames": ["a1", "a2"]}. */
public final class AnimationParser {
    public static AnimationData parse(FileHandle file) {
        JsonValue root = new JsonReader().parse(file);
        AnimationData data = new AnimationData();
        data.name = file.nameWithoutExtension();
        // frameDuration has no default and must be present; loop defaults to false.
        data.frameDuration = root.getFloat("frameDuration");
        data.loop = root.getBoolean("loop", false);
        // frames must be present; entries are appended in file order.
        for (JsonValue frame = root.get("frames").child; frame != null; frame = frame.next) {
            data.frames.add(frame.asString());
        }
        return data;
    }
}
