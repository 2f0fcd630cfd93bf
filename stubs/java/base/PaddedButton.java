package base;

/** Triple (f2.f_2) under the name base.PaddedButton: button, size, padding. */
public final class PaddedButton extends f2.f_2 {

    public PaddedButton(Object first, Object second, Object third) {
        super(first, second, third);
    }
}
