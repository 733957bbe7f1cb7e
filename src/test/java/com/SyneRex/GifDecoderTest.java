/*
 * Reads the shared test GIF before each test, then checks pixels of the composed frames and that
 * delays cycle with the frame index.
 */
package com.SyneRex;

import static com.SyneRex.SyneRexTest.BACKGROUND;
import static com.SyneRex.SyneRexTest.BLUE;
import static com.SyneRex.SyneRexTest.GIF;
import static com.SyneRex.SyneRexTest.GREEN;
import static com.SyneRex.SyneRexTest.RED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The test GIF: interlaced frames; a red square, a green one over it, a blue 10x10 sub-image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDecoderTest {
    private final GifDecoder decoder = new GifDecoder();

    @Before
    public void read() throws IOException {
        try (FileInputStream in = new FileInputStream(GIF)) {
            // Passing the file's length makes read take the whole file.
            decoder.read(in, (int) GIF.length(), BACKGROUND);
        }
    }

    @Test
    public void framesComposeOnTheBackgroundThroughTransparencyDisposalAndInterlace() {
        // Red fills (4,4) to (19,19), with background just outside it.
        Bitmap first = decoder.getNextFrame();
        assertEquals(RED, first.getPixel(4, 4));
        assertEquals(RED, first.getPixel(19, 19));
        assertEquals(BACKGROUND, first.getPixel(4, 3));
        assertEquals(BACKGROUND, first.getPixel(19, 20));
        decoder.advance();
        // Red stays under the green square and green reaches (35,35), so the frames compose over
        // each other.
        Bitmap second = decoder.getNextFrame();
        assertEquals(RED, second.getPixel(10, 10));
        assertEquals(GREEN, second.getPixel(20, 20));
        assertEquals(GREEN, second.getPixel(35, 35));
        assertEquals(BACKGROUND, second.getPixel(36, 36));
        decoder.advance();
        // Background shows again where red and green were, so disposal cleared them before the
        // blue sub-image was drawn.
        Bitmap third = decoder.getNextFrame();
        assertEquals(BLUE, third.getPixel(25, 5));
        assertEquals(BLUE, third.getPixel(34, 14));
        assertEquals(BACKGROUND, third.getPixel(10, 10));
        assertEquals(BACKGROUND, third.getPixel(30, 30));
    }

    @Test
    public void eachFrameKeepsItsDelayAndTheLastWrapsToTheFirst() {
        int[] delays = new int[4];
        for (int frame = 0; frame < delays.length; frame++) {
            // The fourth read comes after the index wraps to 0 and gives 100 again; four advances
            // then leave index 4 % 3 = 1.
            delays[frame] = decoder.getNextDelay();
            decoder.advance();
        }
        assertArrayEquals(new int[] {100, 200, 300, 100}, delays);
        assertEquals(1, decoder.getCurrentFrameIndex());
    }
}
