/*
 * Holds the ad settings as plain public fields with empty-string defaults. A config built without
 * any setter, as the splash screen stores when its fetch fails, has showAd false and every id
 * empty, so AdsConfig.isEnabled reports ads as off.
 */
package unnamed;

/**
 * The ad settings read from the remote config: whether ads show, the ad unit ids, and the
 * disabled list, where an id listed as "[id]" is not loaded.
 */
public class AdConfig {
    public boolean showAd;
    public String appId = "";
    public String bannerId = "";
    public String interstitialId = "";
    public String interstitialId2 = "";
    public String nativeId = "";
    public String videoRewardId = "";
    /**
     * Checked with contains("[" + id + "]"), so it is a run of bracketed ids: with disableId
     * "[111][222]", the banner id "222" is skipped while "333" still loads.
     */
    public String disableId = "";
    public String intervalId = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isShowAd() {
        return showAd;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getDisableId() {
        return disableId;
    }

    public static class Builder {
        /**
         * One instance per builder, filled in place by each setter.
         */
        private final AdConfig config = new AdConfig();

        public Builder setShowAd(boolean showAd) {
            config.showAd = showAd;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setBannerId(String bannerId) {
            config.bannerId = bannerId;
            return this;
        }

        public Builder setInterstitialId(String interstitialId) {
            config.interstitialId = interstitialId;
            return this;
        }

        public Builder setInterstitialId2(String interstitialId2) {
            config.interstitialId2 = interstitialId2;
            return this;
        }

        public Builder setNativeId(String nativeId) {
            config.nativeId = nativeId;
            return this;
        }

        public Builder setVideoRewardId(String videoRewardId) {
            config.videoRewardId = videoRewardId;
            return this;
        }

        public Builder setDisableId(String disableId) {
            config.disableId = disableId;
            return this;
        }

        public Builder setIntervalId(String intervalId) {
            config.intervalId = intervalId;
            return this;
        }

        /**
         * Returns the same object the setters filled, not a copy, so a setter called on this
         * builder after build still changes the returned config.
         */
        public AdConfig build() {
            return config;
        }
    }
}
