package j;

/** Stand-in for the media engine's video size (VideoSize, also written j.y1_2). */
public final class Event {
    public static final Event UNKNOWN = new Event(0, 0, 1.0f);

    /** Width and height in pixels, and the pixel width to height ratio. */
    public final int a;
    public final int b;
    public final float c;

    public Event(int width, int height, float pixelRatio) {
        this.a = width;
        this.b = height;
        this.c = pixelRatio;
    }
}
