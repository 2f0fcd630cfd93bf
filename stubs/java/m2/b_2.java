package m2;

/** Stand-in for kotlin.jvm.internal.Ref.BooleanRef as the renamer left it (element renamed g). */
public final class b_2 {

    public boolean g;
}
