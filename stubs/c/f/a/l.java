// Stand-in for the image slider's SliderView: a ViewPager with one page per slide, moving to the next
// page every scroll-time seconds while attached to a window.
package c.f.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;

public class l extends ViewPager {
    private final List<m> slides = new ArrayList<>();
    private final Runnable next = this::advance;
    private long periodMs = 2000;

    public l(Context context) {
        super(context);
        setAdapter(new PagerAdapter() {
            @Override public int getCount() { return slides.size(); }
            @Override public boolean isViewFromObject(View view, Object page) { return view == page; }
            @Override public Object instantiateItem(ViewGroup parent, int position) {
                View view = slides.get(position).getView();
                parent.addView(view);
                return view;
            }
            @Override public void destroyItem(ViewGroup parent, int position, Object page) {
                parent.removeView((View) page);
            }
        });
    }

    /**
     * The animation argument is ignored here, unlike the library's SliderView, which applies it to
     * its page indicator.
     */
    public void setIndicatorAnimation(d_2 animation) {}

    public void setScrollTimeInSec(int seconds) { periodMs = seconds * 1000L; }

    public void a(m slide) {
        slides.add(slide);
        getAdapter().notifyDataSetChanged();
    }

    private void advance() {
        if (slides.size() > 1) setCurrentItem((getCurrentItem() + 1) % slides.size(), true);
        postDelayed(next, periodMs);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        postDelayed(next, periodMs);
    }

    @Override protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
