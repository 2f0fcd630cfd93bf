package f2;

/** Stand-in for kotlin.NoWhenBranchMatchedException as the renamer left it. */
public final class a_2 extends kotlin.NoWhenBranchMatchedException {
}
