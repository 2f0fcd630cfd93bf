package app.ui;

/**
 * Ties each stream category to the request action string stored in action.
 */
public enum StreamType
{
    LIVE("get_live_streams"),
    MOVIES("get_vod_streams"),
    SERIES("get_series");

    public final String action;

    StreamType(String action)
    {
        this.action = action;
    }
}
