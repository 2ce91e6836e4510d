// Stand-in for the image viewer library's builder: a() makes a full-screen dialog with a swipeable
// pager over the image URLs (loaded through Glide), opening at the given one.
package c.e.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import java.util.Collections;
import java.util.List;

public class e_2 {
    public boolean j_3; // swipe to dismiss in the library; a plain flag here
    public boolean a;   // hide the status bar: picks the full-screen theme
    private final Context context;
    private List<String> urls = Collections.emptyList();
    private int start;

    public e_2(Context context) { this.context = context; }

    public void a(List<String> urls, Integer position) {
        this.urls = urls;
        start = position == null ? 0 : position;
    }

    public Dialog a() {
        Dialog dialog = new Dialog(context, a ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);
        List<String> list = urls;
        ViewPager pager = new ViewPager(dialog.getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return list.size(); }
            @Override public boolean isViewFromObject(View view, Object page) { return view == page; }
            @Override public Object instantiateItem(ViewGroup parent, int position) {
                ImageView view = new ImageView(parent.getContext());
                Glide.with(context).load(list.get(position)).into(view);
                parent.addView(view);
                return view;
            }
            @Override public void destroyItem(ViewGroup parent, int position, Object page) {
                parent.removeView((View) page);
            }
        });
        pager.setCurrentItem(start);
        dialog.setContentView(pager);
        return dialog;
    }
}
