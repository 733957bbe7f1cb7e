package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.SyneRex.SyneRex;

public final class GifTouchListener implements View.OnTouchListener {
    public GifTouchListener(SyneRex gif) {
        this.gif = gif;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // true when the touch lies inside the circle of radius 200 centred at (200, 200)
        boolean touchBelow = Math.pow(200 - x, 2.0) +
                Math.pow(200 - y, 2.0) <= Math.pow(200.0, 2.0);
        switch(event.getAction()) {
            // Moves and cancels are consumed without a callback.
            case MotionEvent.ACTION_DOWN:
                gif.ImageDown(x, y, touchBelow);
                break;
            case MotionEvent.ACTION_UP:
                gif.ImageUp(x, y, touchBelow);
                break;
        }

        // Returning true claims the whole gesture, so the view keeps receiving the up event after
        // a down.
        return true;
    }

    private SyneRex gif;
}
