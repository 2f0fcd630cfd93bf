package app.ui;

public final class LoadException2 extends LabeledItem {
    public final kotlin.jvm.functions.Function0 primaryValue;
    public final kotlin.jvm.functions.Function0 fallbackValue;

    /**
     * primaryValue is always PanelConfigLoader.JSON_MODE here, and the given value becomes the
     * fallback.
     */
    public LoadException2(String message, kotlin.jvm.functions.Function0 onClick) {
        super(message);
        this.primaryValue = PanelConfigLoader.JSON_MODE;
        this.fallbackValue = onClick;
    }

    public LoadException2(String message, kotlin.jvm.functions.Function0 primaryValue, kotlin.jvm.functions.Function0 fallbackValue) {
        super(message);
        this.primaryValue = primaryValue;
        this.fallbackValue = fallbackValue;
    }
}
