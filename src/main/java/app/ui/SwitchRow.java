package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchRow extends LabeledItem {
    public final String summary;
    public final Function0 isOn;
    public final Function1 setOn;

    public SwitchRow(String label1, String label2, Function0 successCallback, Function1 errorCallback) {
        super(label1);
        this.summary = label2;
        this.isOn = successCallback;
        this.setOn = errorCallback;
    }
}
