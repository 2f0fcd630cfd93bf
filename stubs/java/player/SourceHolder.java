package player;

import common.MediaTimeline;

/**
 * Stand-in for the media engine's playlist media source holder
 * (MediaSourceList.MediaSourceHolder).
 */
public final class SourceHolder {
    public MediaTimeline timeline;
}
