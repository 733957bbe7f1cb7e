// Stands in for Kawa's gnu.mapping.Values, which can't be had here: only the "no result" value.
package gnu.mapping;

public final class Values {
    public static final Values empty = new Values();

    private Values() {
    }
}
