package app.ui;

public final class SidePanelLevel {
    public final String name;
    public final kotlin.jvm.functions.Function0 items;
    /**
     * Starts at 0; ChannelClickListener2 sets it to the clicked row's index.
     */
    public int position;

    public SidePanelLevel(String name, kotlin.jvm.functions.Function0 action) {
        this.name = name;
        this.items = action;
        this.position = 0;
    }
}
