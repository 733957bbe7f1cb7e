package com.SyneRex;

import android.view.MotionEvent;
import android.view.View;

import com.google.appinventor.components.runtime.Image;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the host's part for the extension under Robolectric: a form with an Image and a SyneRex
 * playing the GIF given as -Dgif=/full/path.gif (else the test GIF), printing each result and each
 * event the form receives. Left out of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyneRexExample {
    private RecordingForm form;

    @Test
    public void play() throws IOException {
        form = Robolectric.buildActivity(RecordingForm.class).setup().get();
        Image image = new Image(form);
        SyneRex gif = new SyneRex(form);
        // -Dgif overrides the test GIF; the background is opaque white.
        gif.LoadGif(image, System.getProperty("gif", SyneRexTest.GIF.getPath()), 0xFFFFFFFF);
        System.out.println("GetFrameCount: " + gif.GetFrameCount());
        System.out.println("GetCurrentFrameIndex: " + gif.GetCurrentFrameIndex());
        System.out.println("GetNextDelay: " + gif.GetNextDelay());
        System.out.println("NextFrame: " + gif.NextFrame());
        gif.GetFrames();
        File[] frames = new File(gif.GetAndroidAppDirectory(), "frames_gif").listFiles();
        // listFiles gives no fixed order, so the names are sorted for steady output.
        Arrays.sort(frames);
        System.out.println("GetFrames: " + Arrays.toString(frames));
        gif.MoveStart(100);
        // 350 ms at a 100 ms interval lets several Frames events fire before the stop.
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        gif.MoveStop();
        printEvents("MoveStart(100) for 350 ms, then MoveStop");
        View view = image.getView();
        // The down and up land at different points, so both coordinates appear in the printed
        // events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        printEvents("a touch on the Image");
    }

    private void printEvents(String after) {
        System.out.println("Events after " + after + ":");
        form.events.forEach(event -> System.out.println("  " + event));
        // Cleared so that each printout lists only the events since the previous one.
        form.events.clear();
    }
}
