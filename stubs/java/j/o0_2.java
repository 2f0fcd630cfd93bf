package j;

/** Stand-in for the media engine's media library info (MediaLibraryInfo). */
public final class o0_2 {
    public static String b = "media3.common";
}
