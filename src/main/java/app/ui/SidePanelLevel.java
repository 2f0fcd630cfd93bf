package app.ui;

import kotlin.jvm.functions.Function0;

public final class SidePanelLevel {
    public final String name;
    public final Function0 items;
    /**
     * Starts at 0; SidePanelRowClickListener sets it to the clicked row's index.
     */
    public int position;

    public SidePanelLevel(String name, Function0 action) {
        this.name = name;
        this.items = action;
        this.position = 0;
    }
}
