package app.ui;

public final class LabeledRequest extends LabeledItem {
    public final String label2;
    public final l2.a_2 successCallback;
    public final l2.b_2 errorCallback;

    public LabeledRequest(String label1, String label2, l2.a_2 successCallback, l2.b_2 errorCallback) {
        super(label1);
        this.label2 = label2;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }
}
