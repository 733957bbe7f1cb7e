// Stands in for Kawa's gnu.expr.ModuleBody, which can't be had here: a module's dispatch table.
// A selector that a subclass does not take at an arity is refused as the wrong number of arguments.
package gnu.expr;

import gnu.mapping.CallContext;

/**
 * Kawa's ModuleBody also has match3, apply3, matchN and applyN; this stub has none of them.
 */
public abstract class ModuleBody {
    /** The match code for a selector not taken at that arity. */
    public static final int NO_MATCH = -983040;

    public int match0(ModuleMethod proc, CallContext ctx) {
        return NO_MATCH;
    }

    public int match1(ModuleMethod proc, Object arg, CallContext ctx) {
        return NO_MATCH;
    }

    public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
        return NO_MATCH;
    }

    public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
        return NO_MATCH;
    }

    public Object apply0(ModuleMethod method) throws Throwable {
        throw method.wrongArguments(0);
    }

    public Object apply1(ModuleMethod method, Object arg) throws Throwable {
        throw method.wrongArguments(1);
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        throw method.wrongArguments(2);
    }

    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        throw method.wrongArguments(4);
    }
}
