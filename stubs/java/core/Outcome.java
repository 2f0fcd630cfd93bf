package core;

/**
 * Stand-in for kotlin.Result boxed (value, or a core.Failure). Boxes are made as f2.d_2 and read
 * as core.Outcome (.value) or f2.d_2 (.g); common.Outcome is this class.
 */
public class Outcome {

    public final Object value;
    public final Object g;

    protected Outcome(Object value) {
        this.value = value;
        this.g = value;
    }
}
