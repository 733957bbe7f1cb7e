/*
 * Advances a SyneRex animation by passing the result of NextFrame to Frames on each countdown
 * tick.
 */
package unnamed;

import android.os.CountDownTimer;

import com.SyneRex.SyneRex;

public final class GifFrameTimer extends CountDownTimer {
    public GifFrameTimer(SyneRex gif, long interval) {
        // Ticking stops after 6,000,000 ms (100 minutes), and onFinish does nothing to restart it.
        super(6000000L, interval);
        this.gif = gif;
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        gif.Frames(gif.NextFrame());
    }

    private SyneRex gif;
}
