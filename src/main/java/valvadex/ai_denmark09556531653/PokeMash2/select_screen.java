/*
 * An App Inventor screen built directly in Java. The constructor binds Scheme procedure names, the
 * three click handlers and the form itself in formEnvironment; each procedure is a ModuleMethod
 * that frame runs by its selector number. $define, run while the activity is created, queues three
 * Button components, property thunks and Click events. It then creates every component in its
 * container and runs its init thunk, runs the global variable thunks and the after-creation
 * thunks, and registers the events. A click reaches dispatchEvent, which applies the procedure
 * bound as "Name$Event". The static thunks read running, which $define sets before any of them
 * runs.
 */
package valvadex.ai_denmark09556531653.PokeMash2;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The difficulty screen: the buttons Easy, Medium and Hard; a click closes the screen with the
 * chosen difficulty as its result. Its procedures, thunks and handlers run through
 * select_screen$frame by selector.
 */
public class select_screen extends Form {
    /**
     * The tag for androidLogForm, sendError and processException; tests read the logs by this tag.
     */
    private static final String LOG_TAG = "select_screen";

    /** The Scheme names of the procedures, indexed by selector; selector 6 has none. */
    private static final String[] PROCEDURES = {null, "get-simple-name", "onCreate", "android-log-form",
            "add-to-form-environment", "lookup-in-form-environment", null, "is-bound-in-form-environment",
            "add-to-global-var-environment", "add-to-events", "add-to-components", "add-to-global-vars",
            "add-to-form-do-after-creation", "send-error", "process-exception", "dispatchEvent",
            "dispatchGenericEvent", "lookup-handler"};

    /** The running screen, through which the static thunks set their properties. */
    static select_screen running;

    /**
     * The constructor sets frame.$main to this screen, so selector calls made through frame reach
     * this instance.
     */
    private final select_screen$frame frame = new select_screen$frame();
    /**
     * Maps names to procedures, components and the form itself; button lookups by name depend on
     * it.
     */
    private final Map<Symbol, Object> formEnvironment = new HashMap<>();
    private final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
    /**
     * These four queues are filled by $define through the addTo methods and drained in $define's
     * try block.
     */
    private final List<Object[]> events = new ArrayList<>();
    private final List<Object[]> components = new ArrayList<>();
    private final List<Object[]> globalVars = new ArrayList<>();
    private final List<Object> formDoAfterCreation = new ArrayList<>();

    public select_screen() {
        frame.$main = this;
        // Starts at 1 and skips null entries, so only the named selectors are bound.
        for (int selector = 1; selector < PROCEDURES.length; selector++) {
            if (PROCEDURES[selector] != null) {
                addToFormEnvironment(Symbol.valueOf(PROCEDURES[selector]), procedure(selector, PROCEDURES[selector]));
            }
        }
        // Bound as "component$event" names, the form that lookupHandler builds.
        addToFormEnvironment(Symbol.valueOf("Easy$Click"), procedure(25, "Easy$Click"));
        addToFormEnvironment(Symbol.valueOf("Medium$Click"), procedure(28, "Medium$Click"));
        addToFormEnvironment(Symbol.valueOf("Hard$Click"), procedure(31, "Hard$Click"));
        // The form is bound under its own name, so the container symbol passed to addToComponents
        // resolves to this screen.
        addToFormEnvironment(Symbol.valueOf("select_screen"), this);
    }

    private ModuleMethod procedure(int selector, String name) {
        return new ModuleMethod(frame, selector, name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void $define() {
        // Must come before any thunk runs, because the static lambdas set properties through
        // running.
        running = this;
        Symbol form = Symbol.valueOf("select_screen");
        Symbol button = Symbol.valueOf("Button");
        Symbol click = Symbol.valueOf("Click");
        addToFormDoAfterCreation(procedure(18, "lambda2"));
        addToFormDoAfterCreation(procedure(20, "lambda3"));
        addToFormDoAfterCreation(procedure(21, "lambda4"));
        // Each component entry holds container, type, name and init thunk. All components are
        // created before the after-creation thunks run, so lambda6 and lambda7 find the Easy
        // button.
        addToComponents(form, button, Symbol.valueOf("Easy"), procedure(22, "lambda5"));
        addToFormDoAfterCreation(procedure(23, "lambda6"));
        addToFormDoAfterCreation(procedure(24, "lambda7"));
        addToEvents(Symbol.valueOf("Easy"), click);
        addToComponents(form, button, Symbol.valueOf("Medium"), procedure(26, "lambda8"));
        addToFormDoAfterCreation(procedure(27, "lambda9"));
        addToFormDoAfterCreation(procedure(29, "lambda10"));
        addToEvents(Symbol.valueOf("Medium"), click);
        addToComponents(form, button, Symbol.valueOf("Hard"), procedure(30, "lambda11"));
        addToFormDoAfterCreation(procedure(32, "lambda12"));
        addToFormDoAfterCreation(procedure(33, "lambda13"));
        addToEvents(Symbol.valueOf("Hard"), click);
        try {
            for (Object[] component : components) {
                ComponentContainer container = (ComponentContainer) lookupInFormEnvironment((Symbol) component[0]);
                // The type's simple name picks the runtime class: "Button" becomes
                // com.google.appinventor.components.runtime.Button, built with the container. Any
                // failure goes to processException and skips the rest of setup.
                Object created = Class.forName("com.google.appinventor.components.runtime." + component[1])
                        .getConstructor(ComponentContainer.class).newInstance(container);
                addToFormEnvironment((Symbol) component[2], created);
                ((ModuleMethod) component[3]).apply0();
            }
            // Nothing in $define adds global variables, so this loop has nothing to run here.
            for (Object[] globalVar : globalVars) {
                addToGlobalVarEnvironment((Symbol) globalVar[0], ((ModuleMethod) globalVar[1]).apply0());
            }
            for (Object thunk : formDoAfterCreation) {
                ((ModuleMethod) thunk).apply0();
            }
            for (Object[] event : events) {
                // Registers the form for this component and event, so a click on a button arrives
                // in dispatchEvent.
                EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
            }
        } catch (Throwable error) {
            processException(error);
        }
    }

    public void addToFormEnvironment(Symbol name, Object value) {
        formEnvironment.put(name, value);
    }

    public Object lookupInFormEnvironment(Symbol name) {
        // An unbound name gives null.
        return lookupInFormEnvironment(name, null);
    }

    public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
        return formEnvironment.getOrDefault(name, defaultValue);
    }

    public boolean isBoundInFormEnvironment(Symbol name) {
        return formEnvironment.containsKey(name);
    }

    public void addToGlobalVarEnvironment(Symbol name, Object value) {
        globalVarEnvironment.put(name, value);
    }

    public void addToEvents(Object componentName, Object eventName) {
        events.add(new Object[] {componentName, eventName});
    }

    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
        components.add(new Object[] {containerName, componentType, componentName, initThunk});
    }

    public void addToGlobalVars(Object name, Object thunk) {
        globalVars.add(new Object[] {name, thunk});
    }

    public void addToFormDoAfterCreation(Object thunk) {
        formDoAfterCreation.add(thunk);
    }

    public Object lookupHandler(Object componentName, Object eventName) {
        // "Easy" and "Click" give the symbol Easy$Click.
        return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        // A component raises a handler only under its own name: the Hard button with the name
        // "Easy" gets false.
        if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component) {
            return false;
        }
        return applyHandler(lookupHandler(componentName, eventName), args);
    }

    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        // A generic handler gets the component and notAlreadyHandled ahead of the event's own
        // arguments. It is looked up as "any$" plus the class's simple name, so a Button click
        // looks for any$Button$Click.
        Object[] handlerArgs = new Object[args.length + 2];
        handlerArgs[0] = component;
        handlerArgs[1] = notAlreadyHandled;
        System.arraycopy(args, 0, handlerArgs, 2, args.length);
        applyHandler(lookupHandler("any$" + getSimpleName(component), eventName), handlerArgs);
    }

    private boolean applyHandler(Object handler, Object[] args) {
        // Nothing bound, or a value that is not a procedure, gives false. A handler that throws is
        // reported by processException and also gives false, so the screen stays open.
        if (!(handler instanceof ModuleMethod)) {
            return false;
        }
        try {
            ((ModuleMethod) handler).applyN(args);
            return true;
        } catch (Throwable error) {
            processException(error);
            return false;
        }
    }

    public Object getSimpleName(Object object) {
        return object.getClass().getSimpleName();
    }

    public void androidLogForm(Object message) {
        Log.i(LOG_TAG, String.valueOf(message));
    }

    public void sendError(Object error) {
        Log.e(LOG_TAG, String.valueOf(error));
    }

    public void processException(Object exception) {
        // The argument must be a Throwable, or the cast throws ClassCastException; its message is
        // shown as a toast.
        Throwable error = (Throwable) exception;
        Log.e(LOG_TAG, "error in select_screen", error);
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    private Button button(String name) {
        return (Button) lookupInFormEnvironment(Symbol.valueOf(name));
    }

    private Object closeWith(String name) {
        // Closes the screen with the button's current text as its result; tests read it from the
        // extra "APP_INVENTOR_RESULT".
        finishActivityWithResult(button(name).Text());
        return Values.empty;
    }

    public Object Easy$Click() {
        return closeWith("Easy");
    }

    public Object Medium$Click() {
        return closeWith("Medium");
    }

    public Object Hard$Click() {
        return closeWith("Hard");
    }

    /**
     * Each static thunk sets one property through running and returns Values.empty.
     */
    static Object lambda2() {
        running.Title("select_screen");
        return Values.empty;
    }

    static Object lambda3() {
        running.AlignHorizontal(3);
        return Values.empty;
    }

    static Object lambda4() {
        // Colours are ARGB ints with full alpha.
        running.BackgroundColor(0xFFFFFFFF);
        return Values.empty;
    }

    static Object lambda5() {
        running.button("Easy").Text("Easy");
        return Values.empty;
    }

    static Object lambda6() {
        running.button("Easy").BackgroundColor(0xFF00FF00);
        return Values.empty;
    }

    static Object lambda7() {
        running.button("Easy").FontSize(24);
        return Values.empty;
    }

    static Object lambda8() {
        running.button("Medium").Text("Medium");
        return Values.empty;
    }

    static Object lambda9() {
        running.button("Medium").BackgroundColor(0xFFFFC800);
        return Values.empty;
    }

    static Object lambda10() {
        running.button("Medium").FontSize(24);
        return Values.empty;
    }

    static Object lambda11() {
        running.button("Hard").Text("Hard");
        return Values.empty;
    }

    static Object lambda12() {
        running.button("Hard").BackgroundColor(0xFFFF0000);
        return Values.empty;
    }

    static Object lambda13() {
        running.button("Hard").FontSize(24);
        return Values.empty;
    }
}
