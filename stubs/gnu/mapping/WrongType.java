// Stands in for Kawa's gnu.mapping.WrongType, which can't be had here: an argument of the wrong
// type, naming the procedure and the argument's 1-based place.
package gnu.mapping;

public class WrongType extends RuntimeException {
    public WrongType(ClassCastException cause, String procname, int number, Object argValue) {
        super("argument " + number + " to " + procname + " has the wrong type: " + argValue, cause);
    }
}
