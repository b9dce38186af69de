/*
 * Immutable holder of two values. of builds one with both type arguments inferred from its
 * arguments.
 */
package tuple;

/**
 * Two values held together, such as an app's label and icon.
 */
public class ValuePair<F, S> {
    public final F first;
    public final S second;

    public ValuePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> ValuePair<F, S> of(F first, S second) {
        return new ValuePair<>(first, second);
    }
}
