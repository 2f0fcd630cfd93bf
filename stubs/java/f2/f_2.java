package f2;

/**
 * Stand-in for kotlin.Triple with public fields, as the renamer left it (g, h, i); the same values
 * are also readable as first, second, third (base.PaddedButton extends it).
 */
public class f_2 {

    public final Object g;
    public final Object h;
    public final Object i;
    public final Object first;
    public final Object second;
    public final Object third;

    public f_2(Object first, Object second, Object third) {
        this.g = first;
        this.h = second;
        this.i = third;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
