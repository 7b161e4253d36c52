/*
 * Wraps one MediaPlayer at a time for previewing audio, including looping a section. play and
 * playRange release any current player, create a new one and start it once asynchronous
 * preparation finishes. For a section, setRangeStart seeks to the start, and setRangeEnd starts a
 * watcher thread that jumps back to the start whenever playback passes the end. stop nulls the
 * player, which ends that thread.
 */
package com.brareto.simple_music_selector.media;

import android.media.MediaPlayer;

public class MusicPlayer {
    private MediaPlayer player;

    /**
     * Guards against starting a second watcher thread; stop clears it so the next range can start
     * one.
     */
    private boolean rangeActive = false;
    /**
     * Range bounds are kept in milliseconds, though the setters take seconds.
     */
    private int rangeStart;
    private int rangeEnd;
    private Thread rangeThread;

    /**
     * Prepares a throwaway player synchronously and returns its duration in milliseconds, or -1 if
     * loading or preparing fails.
     */
    public static int getDuration(String path) {
        int duration = -1;
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    public void pause() {
        if (null != player && player.isPlaying()) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void play(String path) {
        if (null != player) {
            stop();
        }
        try {
            player = new MediaPlayer();
            player.reset();
            player.setDataSource(path);
            // Playback starts only once asynchronous preparation completes; the null check covers
            // stop being called while preparation was still pending.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (null != player) {
                        player.start();
                    }
                }
            });
            // Each new player gets an empty completion listener, so any listener set before play
            // is lost; call setCompletionListener after play.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playRange(String path, float startMs, float endMs) {
        if (null != player) {
            stop();
        }
        try {
            player = new MediaPlayer();
            player.reset();
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (null != player) {
                        player.start();
                        // Example: playRange(p, 5000f, 12000f) seeks to 5000 ms, arms the watcher
                        // at 12000 ms, and loops that section. resume does nothing here, because
                        // start was already called.
                        setRangeStart(startMs / 1000f);
                        setRangeEnd(endMs / 1000f);
                        resume();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean resume() {
        if (null != player && !player.isPlaying()) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns true whenever a paused player existed, even if start threw.
            return true;
        }

        return false;
    }

    public void stop() {
        if (null != player) {
            if (player.isPlaying()) {
                player.pause();
            }
            rangeActive = false;
            player.release();
            player = null;
        }
    }

    public void seek(int ms) {
        if (null != player) {
            try {
                player.seekTo(ms);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void setRangeEnd(float seconds) {
        int ms = (int) (seconds * 1000f);
        this.rangeEnd = ms;
        // rangeEnd is stored before this check, so a watcher that is already running picks up the
        // new end even when no new thread is started.
        if (null == player || ms < 0 || ms < this.rangeStart || rangeActive) {
            return;
        }
        rangeActive = true;
        final MediaPlayer watched = player;
        rangeThread = new Thread() {
            @Override
            public void run() {
                // The thread keeps polling only while the player it was created for is still
                // current; stop or a new play swaps the field, so the loop ends within about one
                // 100 ms poll.
                while (watched == player) {
                    try {
                        if (watched == player) {
                            int position = watched.getCurrentPosition();

                            if (position >= rangeEnd && watched == player) {
                                watched.pause();
                                // Restart at beginning of range.
                                watched.seekTo(rangeStart);
                                watched.start();
                            }
                        }
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            }
        };
        rangeThread.start();
    }

    /**
     * Affects only the current player; it has no effect when nothing is playing.
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (null != player) {
            player.setOnCompletionListener(listener);
        }
    }

    public void setRangeStart(float seconds) {
        int ms = (int) (seconds * 1000f);
        this.rangeStart = ms;
        if (null != player && ms >= 0) {
            player.seekTo(rangeStart);
        }
    }

    public void setVolume(float volume) {
        if (null != player) {
            player.setVolume(volume, volume);
        }
    }

    public void pauseIfPlaying() {
        if (null != player && player.isPlaying()) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
