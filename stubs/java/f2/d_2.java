package f2;

/** Stand-in for kotlin.Result (boxed) as the renamer left it (field g); see core.Outcome. */
public final class d_2 extends core.Outcome {

    public d_2(Object value) {
        super(value);
    }
}
