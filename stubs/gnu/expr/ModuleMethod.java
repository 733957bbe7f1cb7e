// Stands in for Kawa's gnu.expr.ModuleMethod, which can't be had here: a Scheme procedure that its
// module runs by selector. A call runs the module's match first; a nonzero code refuses it
// (-786431 .. -786428: argument 1 .. 4 has the wrong type; any other: the wrong number of
// arguments); on 0 the module's apply runs with the values the match stored.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod {
    private static final int WRONG_TYPE_ARGUMENT_0 = -786432;

    public final ModuleBody module;
    public final int selector;
    public final String name;

    public ModuleMethod(ModuleBody module, int selector, String name) {
        this.module = module;
        this.selector = selector;
        this.name = name;
    }

    public Object apply0() throws Throwable {
        CallContext ctx = new CallContext();
        return run(module.match0(this, ctx), ctx);
    }

    public Object apply1(Object arg) throws Throwable {
        CallContext ctx = new CallContext();
        return run(module.match1(this, arg, ctx), ctx, arg);
    }

    public Object apply2(Object arg1, Object arg2) throws Throwable {
        CallContext ctx = new CallContext();
        return run(module.match2(this, arg1, arg2, ctx), ctx, arg1, arg2);
    }

    public Object apply4(Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        CallContext ctx = new CallContext();
        return run(module.match4(this, arg1, arg2, arg3, arg4, ctx), ctx, arg1, arg2, arg3, arg4);
    }

    public Object applyN(Object[] args) throws Throwable {
        switch (args.length) {
            case 0:
                return apply0();
            case 1:
                return apply1(args[0]);
            case 2:
                return apply2(args[0], args[1]);
            case 4:
                return apply4(args[0], args[1], args[2], args[3]);
            // Three arguments, or more than four, are always refused here, while Kawa's
            // ModuleMethod passes them on to its module.
            default:
                throw wrongArguments(args.length);
        }
    }

    private Object run(int code, CallContext ctx, Object... args) throws Throwable {
        int place = code - WRONG_TYPE_ARGUMENT_0;
        if (place >= 1 && place <= args.length) {
            throw new WrongType(null, name, place, args[place - 1]);
        }
        if (code != 0) {
            throw wrongArguments(args.length);
        }
        switch (ctx.pc) {
            case 0:
                return module.apply0(this);
            case 1:
                return module.apply1(this, ctx.value1);
            case 2:
                return module.apply2(this, ctx.value1, ctx.value2);
            default:
                return module.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
        }
    }

    IllegalArgumentException wrongArguments(int count) {
        return new IllegalArgumentException("wrong number of arguments (" + count + ") to " + name);
    }
}
