/*
 * Routes calls from the Kawa runtime to the select_screen form, keyed on each ModuleMethod's
 * selector number. For each arity there is a matchN method and an applyN method. The matchN method
 * checks argument types, stores the arguments and the procedure in the CallContext, and returns 0,
 * or a negative code on a type mismatch. The applyN method casts the arguments and invokes the
 * matching form method or static lambda. Both halves share one selector numbering, so a number
 * must name the same operation in matchN and applyN. Java void calls yield Values.empty, and Java
 * booleans are boxed as Boolean.TRUE or Boolean.FALSE.
 */
package valvadex.ai_denmark09556531653.PokeMash2;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Any selector that a switch here does not list falls through to the ModuleBody superclass, so
 * only the numbers in these switches are dispatched locally.
 */
public class select_screen$frame extends ModuleBody {
    /**
     * The form instance that each instance-bound selector calls into. Every such case dereferences
     * it with no null check, so it must be set before those selectors are applied; the static
     * lambda selectors in apply0 do not read it.
     */
    select_screen $main;

    @Override
    public Object apply1(ModuleMethod method, Object arg) throws Throwable {
        // One-argument selectors are 1, 2, 3, 5, 7, 12, 13 and 14. Where a cast is done, a
        // ClassCastException is rethrown as WrongType carrying the Scheme-side procedure name and
        // argument position 1.
        switch (method.selector) {
            case 1:
                return this.$main.getSimpleName(arg);
            case 2:
                select_screen createForm = this.$main;

                Bundle bundle;
                try {
                    // match1 already rejects non-Bundle values for this selector; the cast still
                    // guards a direct apply1 call that skipped that check.
                    bundle = (Bundle)arg;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "onCreate", 1, arg);
                }

                createForm.onCreate(bundle);
                // onCreate returns nothing in Java, so the Scheme caller receives Values.empty,
                // the empty multiple-value result.
                return Values.empty;
            case 3:
                this.$main.androidLogForm(arg);
                return Values.empty;
            // Selector 5 is also handled in apply2, so lookupInFormEnvironment can be called with
            // one or two arguments. Both paths cast only the first argument to Symbol.
            case 5:
                select_screen lookupForm = this.$main;

                Symbol lookupSymbol;
                try {
                    lookupSymbol = (Symbol)arg;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, arg);
                }

                return lookupForm.lookupInFormEnvironment(lookupSymbol);
            case 7:
                select_screen boundForm = this.$main;

                Symbol boundSymbol;
                try {
                    boundSymbol = (Symbol)arg;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
                }

                // The Java boolean is turned into one of the two shared Boolean constants, which
                // the Scheme side reads as #t or #f.
                return boundForm.isBoundInFormEnvironment(boundSymbol) ? Boolean.TRUE : Boolean.FALSE;
            case 12:
                this.$main.addToFormDoAfterCreation(arg);
                return Values.empty;
            case 13:
                this.$main.sendError(arg);
                return Values.empty;
            case 14:
                // match1 admits only a Throwable for this selector, but this path passes arg on
                // without a cast, so the type rule is enforced in match1 alone.
                this.$main.processException(arg);
                return Values.empty;
            default:
                return super.apply1(method, arg);
        }
    }

    @Override
    public int match1(ModuleMethod proc, Object arg, CallContext ctx) {
        // Each accepted case stores the argument in value1, records the procedure, and sets pc to
        // 1, the number of stored arguments. A return of 0 signals a match.
        switch (proc.selector) {
            // Selectors 1, 3, 12 and 13 accept any argument, null included, with no type test.
            case 1:
                ctx.value1 = arg;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 2:
                // A null argument fails instanceof, so null is rejected for selectors 2, 5, 7 and
                // 14. The check runs before any ctx field is written, so a rejection leaves ctx
                // untouched.
                if (!(arg instanceof Bundle)) {
                    return -786431;
                }

                ctx.value1 = arg;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 3:
                ctx.value1 = arg;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 5:
                if (!(arg instanceof Symbol)) {
                    return -786431;
                }

                ctx.value1 = arg;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 7:
                if (!(arg instanceof Symbol)) {
                    return -786431;
                }

                ctx.value1 = arg;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 12:
                ctx.value1 = arg;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 13:
                ctx.value1 = arg;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 14:
                if (!(arg instanceof Throwable)) {
                    return -786431;
                }

                ctx.value1 = arg;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            default:
                return super.match1(proc, arg, ctx);
        }
    }

    @Override
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        // Two-argument selectors are 4, 5, 8, 9, 11 and 17. Only the first argument is ever cast,
        // to Symbol for 4, 5 and 8; arg2 is always passed through unchanged.
        switch (method.selector) {
            case 4:
                select_screen addForm = this.$main;

                Symbol addSymbol;
                try {
                    addSymbol = (Symbol)arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, arg1);
                }

                addForm.addToFormEnvironment(addSymbol, arg2);
                return Values.empty;
            case 5:
                select_screen lookupForm = this.$main;

                Symbol lookupSymbol;
                try {
                    lookupSymbol = (Symbol)arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
                }

                return lookupForm.lookupInFormEnvironment(lookupSymbol, arg2);
            case 8:
                select_screen globalForm = this.$main;

                Symbol globalSymbol;
                try {
                    globalSymbol = (Symbol)arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
                }

                globalForm.addToGlobalVarEnvironment(globalSymbol, arg2);
                return Values.empty;
            case 9:
                this.$main.addToEvents(arg1, arg2);
                return Values.empty;
            case 11:
                this.$main.addToGlobalVars(arg1, arg2);
                return Values.empty;
            case 17:
                select_screen handlerForm = this.$main;
                // lookupHandler's result is returned as is, unlike the other calls in this switch
                // that return nothing to Java and so yield Values.empty.
                return handlerForm.lookupHandler(arg1, arg2);
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    @Override
    public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
        // This mirrors apply2: selectors 4, 5 and 8 require a Symbol first argument, the rest
        // accept any pair. Every accepted case sets pc to 2.
        switch (proc.selector) {
            case 4:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }

                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 5:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }

                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 8:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }

                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 9:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 11:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 17:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            default:
                return super.match2(proc, arg1, arg2, ctx);
        }
    }

    @Override
    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        // Selector 10 forwards all four values unchecked. Selectors 15 and 16 cast their arguments
        // in order, so WrongType reports the first position that fails: 1 to 4 for selector 15,
        // and 1, 2 or 4 for selector 16, which never casts arg3.
        switch (method.selector) {
            case 10:
                this.$main.addToComponents(arg1, arg2, arg3, arg4);
                return Values.empty;
            case 15:
                select_screen eventForm = this.$main;

                Component eventComponent;
                try {
                    eventComponent = (Component)arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 1, arg1);
                }

                String componentName;
                try {
                    componentName = (String)arg2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, arg2);
                }

                String eventName;
                try {
                    eventName = (String)arg3;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, arg3);
                }

                Object[] eventArgs;
                try {
                    eventArgs = (Object[])arg4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, arg4);
                }

                // dispatchEvent's boolean becomes Boolean.TRUE or Boolean.FALSE.
                // dispatchGenericEvent below returns Values.empty instead.
                return eventForm.dispatchEvent(eventComponent, componentName, eventName, eventArgs) ? Boolean.TRUE : Boolean.FALSE;
            case 16:
                select_screen genericForm = this.$main;

                Component genericComponent;
                try {
                    genericComponent = (Component)arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
                }

                String genericEventName;
                try {
                    genericEventName = (String)arg2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
                }

                // Anything other than #f counts as true
                boolean notAlreadyHandled = arg3 != Boolean.FALSE;

                Object[] genericArgs;
                try {
                    genericArgs = (Object[])arg4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
                }

                // With arg3 null, Boolean.TRUE or any other object, notAlreadyHandled is true.
                // Only the Boolean.FALSE object itself makes it false, because the test compares
                // references.
                genericForm.dispatchGenericEvent(genericComponent, genericEventName, notAlreadyHandled, genericArgs);
                return Values.empty;
            default:
                return super.apply4(method, arg1, arg2, arg3, arg4);
        }
    }

    @Override
    public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
        switch (proc.selector) {
            // Selector 10 accepts any four values, in step with the unchecked forwarding to
            // addToComponents in apply4.
            case 10:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.value3 = arg3;
                ctx.value4 = arg4;
                ctx.proc = proc;
                ctx.pc = 4;
                return 0;
            case 15:
                // For selectors 15 and 16 the match checks test the types that apply4 casts to.
                // Keep the two in step when changing either side.
                if (!(arg1 instanceof Component)) {
                    return -786431;
                }

                // Each ctx field is written right after its own check passes. A rejection part way
                // through returns with the earlier values already stored.
                ctx.value1 = arg1;
                if (!(arg2 instanceof String)) {
                    // The returned code rises by one for each later argument position. For
                    // example, a failing arg2 gives -786430 and a failing arg4 gives -786428,
                    // while a failing arg1 gives -786431 as in the other switches.
                    return -786430;
                }

                ctx.value2 = arg2;
                if (!(arg3 instanceof String)) {
                    return -786429;
                }

                ctx.value3 = arg3;
                if (!(arg4 instanceof Object[])) {
                    return -786428;
                }

                ctx.value4 = arg4;
                ctx.proc = proc;
                ctx.pc = 4;
                return 0;
            case 16:
                if (!(arg1 instanceof Component)) {
                    return -786431;
                }

                ctx.value1 = arg1;
                if (!(arg2 instanceof String)) {
                    return -786430;
                }

                ctx.value2 = arg2;
                // Only the first two arguments are checked for selector 16; arg3 is read as a
                // boolean and arg4 is stored unchecked, its cast in apply4 still throws WrongType
                // if it is not an Object array.
                ctx.value3 = arg3;
                ctx.value4 = arg4;
                ctx.proc = proc;
                ctx.pc = 4;
                return 0;
            default:
                return super.match4(proc, arg1, arg2, arg3, arg4, ctx);
        }
    }

    @Override
    public Object apply0(ModuleMethod method) throws Throwable {
        // Zero-argument selectors are 18 through 33. Most call static lambda methods on
        // select_screen and return their result; 19, 25, 28 and 31 go through the $main instance.
        switch (method.selector) {
            case 18:
                return select_screen.lambda2();
            case 19:
                select_screen defineForm = this.$main;
                // $define returns nothing to Java, so this selector reports Values.empty, unlike
                // the click handlers below, whose return values are passed back.
                defineForm.$define();
                return Values.empty;
            case 20:
                return select_screen.lambda3();
            case 21:
                return select_screen.lambda4();
            case 22:
                return select_screen.lambda5();
            case 23:
                return select_screen.lambda6();
            case 24:
                return select_screen.lambda7();
            case 25:
                // Easy$Click, Medium$Click and Hard$Click are instance methods, so selectors 25,
                // 28 and 31 need $main to be set, while the neighbouring static lambdas do not.
                return this.$main.Easy$Click();
            case 26:
                return select_screen.lambda8();
            case 27:
                return select_screen.lambda9();
            case 28:
                return this.$main.Medium$Click();
            case 29:
                return select_screen.lambda10();
            case 30:
                return select_screen.lambda11();
            case 31:
                return this.$main.Hard$Click();
            case 32:
                return select_screen.lambda12();
            case 33:
                return select_screen.lambda13();
            default:
                return super.apply0(method);
        }
    }

    @Override
    public int match0(ModuleMethod proc, CallContext ctx) {
        // Every zero-argument selector matches unconditionally. With nothing to type-check, only
        // proc and a pc of 0 are recorded. A selector added to apply0 without a case here is sent
        // to ModuleBody's match0 instead.
        switch (proc.selector) {
            case 18:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 19:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 20:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 21:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 22:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 23:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 24:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 25:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 26:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 27:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 28:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 29:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 30:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 31:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 32:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 33:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            default:
                return super.match0(proc, ctx);
        }
    }
}
