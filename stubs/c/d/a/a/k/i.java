// Stand-in for ExoPlayer 2's PlayerView: an empty black frame that keeps its player and resize mode.
package c.d.a.a.k;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import c.d.a.a.X;

public class i extends FrameLayout {
    private X player;
    private int resizeMode;

    public i(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
    }

    /**
     * Only stored; ExoPlayer's PlayerView applies the mode to its content frame.
     */
    public void setResizeMode(int mode) { resizeMode = mode; }
    public void setPlayer(X player) { this.player = player; }
}
