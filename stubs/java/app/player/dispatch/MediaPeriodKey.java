package app.player.dispatch;

/** Stand-in for the media engine's media period id (MediaPeriodId) under a readable name. */
public final class MediaPeriodKey {
    public final Object uid;
    public final int adGroupIndex;

    public MediaPeriodKey(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public final boolean isAd() {
        return adGroupIndex != -1;
    }

    public final boolean sameAs(MediaPeriodKey other) {
        return uid.equals(other.uid) && adGroupIndex == other.adGroupIndex;
    }
}
