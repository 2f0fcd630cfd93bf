package app.ui;

/**
 * One cell of the guide's movie and series grid (value is the Movie or Series), or one button of
 * the fullscreen panel (value is the action it runs).
 */
public final class GuideItem {
    public final String title;
    public final String detail;
    public final String extra;
    public final String imageUrl;
    public final Object value;

    public GuideItem(String title, String detail, String extra, String imageUrl, Object value) {
        this.title = title;
        this.detail = detail;
        this.extra = extra;
        this.imageUrl = imageUrl;
        this.value = value;
    }
}
