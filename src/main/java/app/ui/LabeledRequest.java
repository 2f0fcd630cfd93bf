package app.ui;

public final class LabeledRequest extends LabeledItem {
    public final String label2;
    public final kotlin.jvm.functions.Function0 successCallback;
    public final kotlin.jvm.functions.Function1 errorCallback;

    public LabeledRequest(String label1, String label2, kotlin.jvm.functions.Function0 successCallback, kotlin.jvm.functions.Function1 errorCallback) {
        super(label1);
        this.label2 = label2;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }
}
