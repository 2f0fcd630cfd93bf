package f2;

/** Stand-in for kotlin.Result.Failure as the renamer left it (field g); see core.Failure. */
public final class c_2 extends core.Failure {

    public c_2(Throwable exception) {
        super(exception);
    }
}
