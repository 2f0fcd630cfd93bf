package app.ui;

public final class SwitchRow extends LabeledItem {
    public final String summary;
    public final kotlin.jvm.functions.Function0 isOn;
    public final kotlin.jvm.functions.Function1 setOn;

    public SwitchRow(String label1, String label2, kotlin.jvm.functions.Function0 successCallback, kotlin.jvm.functions.Function1 errorCallback) {
        super(label1);
        this.summary = label2;
        this.isOn = successCallback;
        this.setOn = errorCallback;
    }
}
