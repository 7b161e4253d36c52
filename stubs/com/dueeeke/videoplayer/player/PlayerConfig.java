// Stand-in for DKPlayer 2 (ijkplayer-based video player, not served by any registry): plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    /** Engine to use; null uses AndroidMediaPlayer. */
    public AbstractPlayer mAbstractPlayer;
    public boolean isCache;
    public boolean isLooping;

    private PlayerConfig(Builder builder) {
        mAbstractPlayer = builder.abstractPlayer;
        isCache = builder.isCache;
        isLooping = builder.isLooping;
    }

    public static class Builder {
        private AbstractPlayer abstractPlayer;
        private boolean isCache;
        private boolean isLooping;

        public Builder setCustomMediaPlayer(AbstractPlayer abstractPlayer) {
            this.abstractPlayer = abstractPlayer;
            return this;
        }

        /**
         * Only sets the flag, which nothing reads, so the url is always played directly; DKPlayer
         * plays through its proxy cache when this is set.
         */
        public Builder enableCache() {
            isCache = true;
            return this;
        }

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
