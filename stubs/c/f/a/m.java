// Stand-in for the image slider's base slide: an image URL (c), its scale type (d) and a tap listener (b).
package c.f.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class m {
    public int a; // images already set; 0 for a fresh slide
    public View.OnClickListener b;
    public String c;
    public ImageView.ScaleType d;
    protected final Context e;

    protected m(Context context) { e = context; }

    /** Makes this slide's page. */
    public abstract View getView();
}
