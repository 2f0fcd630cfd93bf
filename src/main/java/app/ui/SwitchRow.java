/*
 * A labeled list row for a switch, holding a summary text and two callbacks, one taking no
 * argument and one taking one.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchRow extends LabeledItem {
    public final String summary;
    public final Function0 isOn;
    public final Function1 setOn;

    public SwitchRow(String label, String summary, Function0 isOn, Function1 setOn) {
        // The label is handed to LabeledItem, so only the fields below are set here.
        super(label);
        this.summary = summary;
        this.isOn = isOn;
        this.setOn = setOn;
    }
}
