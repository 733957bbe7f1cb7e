/*
 * Starts select_screen as a visible activity with native graphics, prints its title and the three
 * button texts found by name, and draws the window into a PNG.
 */
package valvadex.ai_denmark09556531653.PokeMash2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.appinventor.components.runtime.Button;

import gnu.mapping.Symbol;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's screen under Robolectric, prints its title and buttons and writes it to
 * target/select_screen.png. Left out of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectScreenStart {
    @Test
    public void start() throws IOException {
        // visible() attaches and lays out the window, so the decor view has a size; a zero width
        // or height would make createBitmap throw.
        select_screen screen = Robolectric.buildActivity(select_screen.class).setup().visible().get();
        System.out.println("Title: " + screen.getTitle());
        for (String name : new String[] {"Easy", "Medium", "Hard"}) {
            System.out.println("Button: " + ((Button) screen.lookupInFormEnvironment(Symbol.valueOf(name))).Text());
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative path: the target directory must already exist in the working directory.
        try (FileOutputStream out = new FileOutputStream("target/select_screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/select_screen.png");
    }
}
