package app.ui;

public final class ChannelEntry {
    public final String name;
    public final kotlin.jvm.functions.Function0 callback;
    /**
     * Starts at 0; ChannelClickListener2 sets it to the clicked row's index.
     */
    public int position;

    public ChannelEntry(String name, kotlin.jvm.functions.Function0 action) {
        this.name = name;
        this.callback = action;
        this.position = 0;
    }
}
