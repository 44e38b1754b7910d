/*
 * Creates each Sound and Music on first use and caches it by key, so later plays reuse the same
 * object. soundEnabled and musicEnabled gate playback. currentMusic tracks the looping track, and
 * pendingSound holds the track that pauseMusic paused.
 */
package app.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

/** Plays sound effects and music by key; key "game/sound.x" is the file "audio/game/sound.x.ogg". */
public final class SoundPlayer {

    public static boolean soundEnabled = true;

    public static boolean musicEnabled = true;

    public static String currentMusic;

    /** Music paused by pauseMusic, to be taken up again by resume. */
    public static String pendingSound;

    private static final HashMap<String, Sound> sounds = new HashMap<>();

    private static final HashMap<String, Music> musics = new HashMap<>();

    private static FileHandle file(String key) {
        return Gdx.files.internal("audio/" + key + ".ogg");
    }

    public static void play(String key) {
        // Returns quietly when sound is off, the key is null or there is no Gdx.audio.
        if (!soundEnabled || key == null || Gdx.audio == null) return;
        Sound sound = sounds.get(key);
        if (sound == null) {
            FileHandle f = file(key);
            // A missing file is not cached, so each later call checks for the file and logs again.
            if (!f.exists()) {
                DebugLog.error("sound not found: " + key);
                return;
            }
            sound = Gdx.audio.newSound(f);
            sounds.put(key, sound);
        }
        sound.play();
    }

    public static void playSound(String key) {
        play(key);
    }

    public static void playMusic(String key) {
        playMusic(key, true);
    }

    public static void playBackgroundMusic(String key) {
        playMusic(key, true);
    }

    public static void playMusic(String key, boolean looping) {
        // Only looping music becomes the current track. A one-shot play neither stops nor replaces
        // it. currentMusic is set even when music is off or the file is missing, so stopMusic and
        // resume still know the wanted track.
        if (looping && currentMusic != null && !currentMusic.equals(key)) stopMusic(currentMusic);
        if (looping) currentMusic = key;
        if (!musicEnabled || key == null || Gdx.audio == null) return;
        Music music = musics.get(key);
        if (music == null) {
            FileHandle f = file(key);
            if (!f.exists()) {
                DebugLog.error("music not found: " + key);
                return;
            }
            music = Gdx.audio.newMusic(f);
            musics.put(key, music);
        }
        music.setLooping(looping);
        // The isPlaying check keeps a repeated call from restarting a track that is already
        // running.
        if (!music.isPlaying()) music.play();
    }

    public static void pauseMusic() {
        if (currentMusic == null) return;
        Music music = musics.get(currentMusic);
        if (music != null && music.isPlaying()) {
            music.pause();
            // Recorded only when the track was actually playing at the time of the pause.
            pendingSound = currentMusic;
        }
    }

    public static void resume(String key) {
        // pendingSound is cleared whatever key is passed, even one other than the paused track.
        pendingSound = null;
        playMusic(key, true);
    }

    public static void stopMusic() {
        if (currentMusic != null) stopMusic(currentMusic);
    }

    public static void stopMusic(String key) {
        Music music = musics.get(key);
        if (music != null) music.stop();
        // Clearing both fields keeps a stopped track from being treated as current or resumed
        // later.
        if (key != null && key.equals(currentMusic)) currentMusic = null;
        if (key != null && key.equals(pendingSound)) pendingSound = null;
    }
}
