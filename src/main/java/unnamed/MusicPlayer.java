/*
 * Keeps one MMAPI Player for the current track. prepare remembers the track name and loop count
 * and, when sound is on, builds and prefetches the player; play or resume then starts it, and
 * pause halts it. enabled is read once from RMS "SOUND" when the singleton is made, and setEnabled
 * rewrites it.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's music from /sound/<name>.mid, when the sound option (RMS "SOUND") is on.
 */
public final class MusicPlayer {
    private static MusicPlayer instance;

    private Player player;

    private String name;

    private int loops;

    public boolean enabled;

    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
            byte[] sound = RecordStorage.load("SOUND");
            // A missing record means sound on; otherwise any non-zero first byte counts as on.
            instance.enabled = sound == null || sound[0] != 0;
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        RecordStorage.save("SOUND", new byte[] {(byte) (enabled ? 1 : 0)}, 0, 1);
        stop();
        // name is set by any earlier prepare, even one made while sound was off, so switching on
        // starts the last requested track.
        if (enabled && name != null) {
            prepare(name, loops);
            play();
        }
    }

    public void prepare(String name, int loops) {
        this.name = name;
        this.loops = loops;
        if (!enabled) {
            return;
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + name + ".mid"), "audio/midi");
            player.setLoopCount(loops);
            player.prefetch();
        } catch (Throwable e) {
            Log.write(e.toString());
            player = null;
        }
    }

    public void play() {
        resume();
    }

    public void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    public void pause() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            Log.write(e);
        }
    }

    public void resume() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            Log.write(e);
        }
    }
}
