package w0;

/** Stand-in for the media engine's ID3 frame predicate (Id3Decoder.FramePredicate). */
public interface g_2 {
    boolean c(int majorVersion, int id0, int id1, int id2, int id3);
}
