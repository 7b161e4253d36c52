/*
 * Plays one audio file at a time through a single MediaPlayer held by a lazily created singleton.
 * play releases any current player, prepares the new file asynchronously and starts it from the
 * prepared callback. pause, resume, isPlaying and stop all act on that same field, and stop
 * releases it and sets it to null. loadAndGetDuration swaps in a synchronously prepared player
 * without starting it, while getAudioDuration uses a separate throwaway player.
 */
package com.brareto.speech.image;

import android.media.MediaPlayer;

public class AudioPlayer {

    private static AudioPlayer instance;
    private MediaPlayer player;
    private boolean looping;
    private boolean stop = false;
    private float volume = 1.0f;

    /**
     * Returns whole seconds, truncated, so 2999 ms gives 2; any failure gives 0, and the temporary
     * player is released in every case.
     */
    public static int getAudioDuration(String filePath) {
        MediaPlayer tempPlayer = null;
        try {
            tempPlayer = new MediaPlayer();
            tempPlayer.setDataSource(filePath);
            tempPlayer.prepare();
            return tempPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (tempPlayer != null) {
                tempPlayer.release();
            }
        }
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Prepared-listener target: starts the player held in the field once asynchronous preparation
     * finishes.
     */
    private void startPlayback(MediaPlayer mediaPlayer) {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Returns milliseconds, unlike getAudioDuration, and leaves the prepared player unstarted so
     * resume() can start it later; returns 0 on failure.
     */
    public int loadAndGetDuration(String filePath) {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player == null || !player.isPlaying()) {
            return;
        }
        try {
            player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(String filePath) {
        if (player != null) {
            stop();
        }

        try {
            player = new MediaPlayer();
            player.reset();
            player.setLooping(looping);
            player.setDataSource(filePath);
            player.setOnPreparedListener(this::startPlayback);
            player.setOnCompletionListener(mp -> {
            });
            player.prepareAsync();
            // Applies the stored volume to both channels of the new player.
            player.setVolume(volume, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no player or it is already playing; otherwise returns true, even
     * if start throws.
     */
    public boolean resume() {
        if (player == null || player.isPlaying()) {
            return false;
        }
        try {
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            stop = false;
            player.reset();
            player.release();
            player = null;
        }
    }
}
