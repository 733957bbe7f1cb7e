/*
 * Holds animation settings and position as public fields, with no logic of its own.
 */
package unnamed;

public final class GifState {
    public int frameIndex;
    public boolean loop;
    public int[] frameDelays;
    public int frameCount;
    public int currentFrame;
    public int speed;
    public int x;
    public int y;
    public boolean paused;
    public int step;
    public int repeatCount;

    /**
     * Fields not set here keep Java defaults: zero, false, and null for frameDelays.
     */
    public GifState() {
        this.paused = false;
        this.step = 2;
        this.repeatCount = 1;
    }
}
