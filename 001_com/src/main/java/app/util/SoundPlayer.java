/*
 * Lazily created singleton that loads one notification sound into a SoundPool and plays it on
 * request. A play request made before loading finishes does nothing, but the load callback plays
 * once by itself, so the very first playMessage call is still heard.
 */
package app.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.fs.activities.R;

public final class SoundPlayer implements SoundPool.OnLoadCompleteListener {

    private boolean loaded = false;
    private SoundPool soundPool;
    private int soundId;

    private SoundPlayer(Context ctx) {
        this.soundPool = createSoundPool();
        soundPool.setOnLoadCompleteListener(this);
        soundPool.load(ctx, R.raw.message_mp3, 0);
        // Stays false until onLoadComplete, which also supplies the id play needs.
        loaded = false;
    }

    private SoundPool createSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();

        return new SoundPool.Builder()
            .setAudioAttributes(attributes)
            .build();
    }

    public static void playMessage(Context ctx) {
        try {
            SoundPlayer player = SoundPlayer.getInstance(ctx);
            player.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so only one pool is ever built; the context of the first call is the only one
     * used.
     */
    public static synchronized SoundPlayer getInstance(Context ctx) {
        if (instance == null) {
            instance = new SoundPlayer(ctx);
        }
        return instance;
    }

    public void play() {
        if (loaded) {
            // Near full volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(soundId, 0.99f, 0.99f, 1, 0, 1f);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
        loaded = true;
        this.soundId = soundId;
        // Plays right after loading, which covers the request that started the load.
        play();
    }

    private static SoundPlayer instance;
}
