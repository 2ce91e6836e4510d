// Stand-in for the image slider's default slide: its image, loaded through Glide, filling the page.
package c.f.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.Glide;

public class c_2 extends m {
    public c_2(Context context) { super(context); }

    @Override public View getView() {
        ImageView view = new ImageView(e);
        if (d != null) view.setScaleType(d);
        view.setOnClickListener(b);
        if (c != null) Glide.with(e).load(c).into(view);
        return view;
    }
}
