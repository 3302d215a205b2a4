/*
 * Plays one notification sound through a lazily created SoundPool singleton. Loading is
 * asynchronous: play() does nothing until onLoadComplete marks the sample ready, and that callback
 * plays it once, so the call that creates the instance is still heard. The context is used only
 * when the instance is first built.
 */
package com.fs.helpers;

import android.content.Context;
import android.media.SoundPool;

import com.fs.activities.R;

public final class PlaySound implements SoundPool.OnLoadCompleteListener {

    private static PlaySound mInstance;
    private SoundPool mSoundPool;
    private int mSampleId;

    private boolean isReady   = false;

    private PlaySound(Context context) {

        mSoundPool = createSoundPool();
        mSoundPool.setOnLoadCompleteListener(this);
        mSoundPool.load(context, R.raw.message_mp3, 0);
        isReady = false;
    }

    public synchronized static PlaySound getInstance(final Context context) {
        if (mInstance == null) {
            mInstance = new PlaySound(context);
        }

        return mInstance;
    }

    public void play() {
        if (isReady) {
            // Left and right volume 0.99, priority 1, no loop, normal rate.
            mSoundPool.play(mSampleId, 0.99f, 0.99f, 1, 0, 1.0f);
        }
    }

    public static void play(final Context context) {
        // Any exception, including one from building the pool, is printed and swallowed.
        try {
            getInstance(context).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SoundPool createSoundPool() {

        final android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder()
                .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        return new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        isReady = true;
        mSampleId = sampleId;
        play();
    }
}
