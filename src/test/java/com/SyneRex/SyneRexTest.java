/*
 * Drives the SyneRex extension on a RecordingForm with an Image under Robolectric, checking only
 * what its public methods return, the files they write and the events the form records. It covers
 * loading by full path, from the app's assets and in the companion, writing frames as files, the
 * Frames timer, touch events, the app directory, the API level and refused input. The file and
 * colour constants are shared with GifDecoderTest and SyneRexExample.
 */
package com.SyneRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyneRexTest {
    /**
     * Resolved against the working directory, so the tests must run from the module root.
     */
    static final File GIF = new File("src/test/assets/frames.gif").getAbsoluteFile();
    /**
     * Opaque yellow, the canvas fill; written frames leave it out, as the check at (0,0) shows.
     */
    static final int BACKGROUND = 0xFFFFFF00;
    static final int RED = 0xFFFF0000;
    static final int GREEN = 0xFF00A000;
    static final int BLUE = 0xFF0000FF;

    private RecordingForm form;
    private Image image;
    private SyneRex gif;

    @Before
    public void setUp() {
        // setup runs the activity through creation and resume, so the form can host components.
        form = Robolectric.buildActivity(RecordingForm.class).setup().get();
        image = new Image(form);
        gif = new SyneRex(form);
    }

    @Test
    public void loadGifDecodesAFullPath() throws IOException {
        gif.LoadGif(image, GIF.getPath(), BACKGROUND);
        assertEquals(3, gif.GetFrameCount());
        // After loading, the index is 1 and the delay returned is 200, the second frame's.
        assertEquals(1, gif.GetCurrentFrameIndex());
        assertEquals(200, gif.GetNextDelay());
    }

    @Test
    public void loadGifCopiesABareNameFromTheAppsAssets() throws IOException {
        // A bare name is copied from the app's assets into the app directory; matching lengths
        // show the whole file arrived.
        gif.LoadGif(image, "frames.gif", BACKGROUND);
        assertEquals(GIF.length(), new File(gif.GetAndroidAppDirectory(), "frames.gif").length());
        assertEquals(3, gif.GetFrameCount());
    }

    @Test
    public void loadGifInTheCompanionReadsItsAssetsFolder() throws IOException {
        // In the companion, the GIF is looked up in an assets folder under the app directory.
        ReplForm companion = Robolectric.buildActivity(ReplForm.class).setup().get();
        SyneRex companionGif = new SyneRex(companion);
        File assets = new File(companionGif.GetAndroidAppDirectory(), "assets");
        assets.mkdirs();
        Files.copy(GIF.toPath(), new File(assets, "companion.gif").toPath());
        companionGif.LoadGif(new Image(companion), "companion.gif", BACKGROUND);
        assertEquals(3, companionGif.GetFrameCount());
    }

    @Test
    public void nextFrameWritesTheFrameWithoutItsBackgroundToOnePath() throws IOException {
        gif.LoadGif(image, GIF.getPath(), BACKGROUND);
        // The first write holds red and green, as in the second frame, and transparency where the
        // background was. Every call writes to the same path. Two calls move the index from 1 to 2
        // to 0.
        String path = gif.NextFrame();
        Bitmap written = BitmapFactory.decodeFile(path);
        assertEquals(RED, written.getPixel(10, 10));
        assertEquals(GREEN, written.getPixel(30, 30));
        assertEquals(0, written.getPixel(0, 0));
        assertEquals(path, gif.ReadFrame());
        assertEquals(path, gif.NextFrame());
        assertEquals(0, gif.GetCurrentFrameIndex());
    }

    @Test
    public void getFramesWritesEveryFrameNumberedFromOne() throws IOException {
        gif.LoadGif(image, GIF.getPath(), BACKGROUND);
        // A second call still leaves only three files.
        gif.GetFrames();
        gif.GetFrames();
        File dir = new File(gif.GetAndroidAppDirectory(), "frames_gif");
        assertEquals(3, dir.list().length);
        for (int n = 1; n <= 3; n++) {
            assertTrue(new File(dir, "frames" + n + ".png").exists());
        }
        assertEquals(BLUE, BitmapFactory.decodeFile(new File(dir, "frames2.png").getPath()).getPixel(30, 10));
    }

    @Test
    public void moveStartRaisesFramesUntilMoveStopAndReplacesItsTimer() throws IOException {
        gif.LoadGif(image, GIF.getPath(), BACKGROUND);
        gif.MoveStart(100);
        // The second call replaces the 100 ms timer: after 500 ms only one Frames event has
        // arrived. After MoveStop, five more seconds add none.
        gif.MoveStart(1000);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of("Frames[" + gif.ReadFrame() + "]"), form.events);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2, form.events.size());
        gif.MoveStop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, form.events.size());
    }

    @Test
    public void aTouchOnTheImageRaisesImageDownAndImageUp() throws IOException {
        gif.LoadGif(image, GIF.getPath(), BACKGROUND);
        View view = image.getView();
        // ImageDown reports x, y and true; ImageUp reports false.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 120, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(List.of("ImageDown[150, 120, true]", "ImageUp[10, 10, false]"), form.events);
    }

    @Test
    public void getAndroidAppDirectoryIsTheExternalFilesFolder() {
        File dir = form.getExternalFilesDir(null);
        assertEquals(dir.getPath(), gif.GetAndroidAppDirectory());
        assertTrue(dir.isDirectory());
    }

    @Test
    public void getApiIsTheDevicesLevel() {
        // The device level is set by reflection, so getApi can be checked against a known value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        assertEquals(28, new SyneRex(form).getApi());
    }

    @Test
    public void loadGifRefusesWhatIsNotAGifAndAMissingFile() throws IOException {
        File text = new File(form.getFilesDir(), "notes.gif");
        Files.writeString(text.toPath(), "not a picture");
        // Text under a .gif name fails the signature check; a missing path fails when it is
        // opened.
        assertThrows(IOException.class, () -> gif.LoadGif(image, text.getPath(), BACKGROUND));
        assertThrows(FileNotFoundException.class, () -> gif.LoadGif(image, "/no/such.gif", BACKGROUND));
    }
}
