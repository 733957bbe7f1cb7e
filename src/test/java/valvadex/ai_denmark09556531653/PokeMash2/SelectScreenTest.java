/*
 * Tests select_screen under Robolectric: how it looks on start, clicks closing it with a result,
 * the Scheme procedures reached by name through ModuleMethod.applyN, a handler error shown without
 * closing, and the argument checks on those procedures.
 */
package valvadex.ai_denmark09556531653.PokeMash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.google.appinventor.components.runtime.Button;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectScreenTest {
    private static final String[] BUTTONS = {"Easy", "Medium", "Hard"};

    /**
     * JUnit makes a new instance for each test, so each test gets its own started screen.
     */
    private final select_screen screen = Robolectric.buildActivity(select_screen.class).setup().get();

    /**
     * Applies the procedure bound under that name, the way a Scheme caller would.
     */
    private Object call(String procedure, Object... args) throws Throwable {
        return ((ModuleMethod) screen.lookupInFormEnvironment(Symbol.valueOf(procedure))).applyN(args);
    }

    private static Button button(select_screen screen, String name) {
        return (Button) screen.lookupInFormEnvironment(Symbol.valueOf(name));
    }

    private void assertWrongType(String procedure, int place, Object... args) {
        WrongType refused = assertThrows(WrongType.class, () -> call(procedure, args));
        // Positions count from 1, and the message must begin "argument N to name ".
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("argument " + place + " to " + procedure + " "));
    }

    @Test
    public void startShowsTheTitleAndTheButtonsInTheirColours() {
        assertEquals("select_screen", screen.getTitle().toString());
        // These are the colours that lambda6, lambda9 and lambda12 set.
        int[] colours = {0xFF00FF00, 0xFFFFC800, 0xFFFF0000};
        for (int i = 0; i < BUTTONS.length; i++) {
            Button button = button(screen, BUTTONS[i]);
            assertEquals(BUTTONS[i], button.Text());
            assertEquals(colours[i], ((ColorDrawable) button.getView().getBackground()).getColor());
            assertTrue(button.getView().isShown());
        }
    }

    @Test
    public void aClickClosesTheScreenWithTheButtonsText() {
        for (String name : BUTTONS) {
            // A fresh screen for each button, because a click finishes the activity.
            select_screen started = Robolectric.buildActivity(select_screen.class).setup().get();
            button(started, name).getView().performClick();
            assertTrue(started.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(started).getResultCode());
            assertEquals(name, shadowOf(started).getResultIntent().getStringExtra("APP_INVENTOR_RESULT"));
        }
    }

    @Test
    public void aSchemeCallerReachesTheFormByName() throws Throwable {
        Symbol level = Symbol.valueOf("level");
        Symbol missing = Symbol.valueOf("missing");
        call("add-to-form-environment", level, "Hard");
        assertEquals("Hard", call("lookup-in-form-environment", level));
        assertEquals("none", call("lookup-in-form-environment", missing, "none"));
        assertEquals(Boolean.TRUE, call("is-bound-in-form-environment", level));
        assertEquals(Boolean.FALSE, call("is-bound-in-form-environment", missing));
        call("add-to-global-var-environment", level, 3);
        assertSame(screen.lookupInFormEnvironment(Symbol.valueOf("Easy$Click")), call("lookup-handler", "Easy", "Click"));
        assertEquals("select_screen", call("get-simple-name", screen));

        call("android-log-form", "logged");
        call("send-error", "failed");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("select_screen");
        assertEquals("logged", logs.get(logs.size() - 2).msg);
        assertEquals("failed", logs.get(logs.size() - 1).msg);
        call("process-exception", new IllegalStateException("broken"));
        assertEquals("broken", ShadowToast.getTextOfLatestToast());

        List<Object> received = new ArrayList<>();
        // match2 accepts any two arguments by filling the CallContext, and apply2 records them, so
        // the generic handler's arguments can be seen.
        ModuleBody recorder = new ModuleBody() {
            @Override
            public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.pc = 2;
                return 0;
            }

            @Override
            public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
                return received.add(arg1) && received.add(arg2);
            }
        };
        screen.addToFormEnvironment(Symbol.valueOf("any$Button$Click"), new ModuleMethod(recorder, 1, "any$Button$Click"));
        Button hard = button(screen, "Hard");
        // With no event arguments, the handler gets exactly the component and true.
        call("dispatchGenericEvent", hard, "Click", Boolean.TRUE, new Object[0]);
        assertEquals(List.of(hard, true), received);
        // False, because "Easy" names a different button. The second call runs Hard$Click, which
        // sets the result "Hard".
        assertEquals(Boolean.FALSE, call("dispatchEvent", hard, "Easy", "Click", new Object[0]));
        assertEquals(Boolean.TRUE, call("dispatchEvent", hard, "Hard", "Click", new Object[0]));
        assertEquals("Hard", shadowOf(screen).getResultIntent().getStringExtra("APP_INVENTOR_RESULT"));
    }

    @Test
    public void anErrorInAHandlerShowsAndLeavesTheScreenOpen() {
        // Easy$Click is rebound to lookup-handler, which takes two arguments, so the click fails
        // with zero arguments and the error appears as a toast.
        screen.addToFormEnvironment(Symbol.valueOf("Easy$Click"), screen.lookupInFormEnvironment(Symbol.valueOf("lookup-handler")));
        button(screen, "Easy").getView().performClick();
        assertEquals("wrong number of arguments (0) to lookup-handler", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theFramesChecksTakeWhatItsApplyTakesAndRefuseTheRest() throws Throwable {
        Button easy = button(screen, "Easy");
        call("onCreate", new Bundle());
        assertWrongType("onCreate", 1, screen);
        assertWrongType("process-exception", 1, "broken");
        assertWrongType("add-to-form-environment", 1, "level", 1);
        assertWrongType("dispatchEvent", 1, screen.getTitle(), "Easy", "Click", new Object[0]);
        assertWrongType("dispatchEvent", 4, easy, "Easy", "Click", "Click");
        assertWrongType("dispatchGenericEvent", 2, easy, easy, true, new Object[0]);
        // A wrong argument count raises IllegalArgumentException rather than WrongType.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> call("get-simple-name", easy, easy));
        assertEquals("wrong number of arguments (2) to get-simple-name", refused.getMessage());
    }
}
