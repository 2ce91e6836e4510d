/*
 * Builds the detail screen for one content item. createView reads the arguments, returns a root
 * holding an empty container and a centered spinner, and enqueues a ContentApi.getContent request
 * whose ContentDetailCallback gets this fragment, that root, the context, the color and the type.
 * The builders make a specs card with an optional panorama entry, an autoscrolling image slider,
 * an image list and a video view, and static wrappers expose them and several fields. onPause
 * saves the player's position and play flag, onResume reapplies them, and onDestroy runs a
 * teardown sequence on it.
 */
package app.browse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapters.ImageAdapter;
import ui.adapters.SpecsAdapter;
import app.api.ContentApi;
import app.util.DisplayUtils;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import common.util.LayoutUtils;

import c.d.a.a.L;
import c.d.a.a.Q;
import c.d.a.a.T;
import c.d.a.a.X;
import c.d.a.a.h.k;
import c.d.a.a.k.i;
import c.d.a.a.l.f_2;
import c.d.a.a.m.E;
import c.e.a.a.e_2;
import c.f.a.l;

import ir.nordero.environment.Models.Image;
import ir.nordero.environment.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment for browsing content details
 */
public class ContentDetailFragment extends BaseFragment {

    /**
     * Replaced on each createCategoryCard call, together with recyclerView, so only the latest
     * card's adapter and list are held here; it is null before the first call.
     */
    public SpecsAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RelativeLayout container;
    /**
     * Set by createImageSlider and read through getSlider; it is null until the slider is built.
     */
    public l slider;
    /**
     * Comes from the "content_type" argument and is null when that argument is absent.
     */
    public String contentType;
    /**
     * The item id from the arguments. It is also read by the panorama click handler in
     * createCategoryCard, which has no local id of its own.
     */
    public int id;
    /**
     * Set only in createVideoPlayer. onPause, onResume and onDestroy each skip their player steps
     * while it is null.
     */
    public X player;
    /**
     * Written in onPause and read in onResume. Until the first pause they hold false and 0, so a
     * resume before any pause seeks to 0 without autoplay.
     */
    public boolean mStartAutoPlay;
    public long mStartPosition;

    @Override
    public View createView(Context context) {
        // The local id shadows the field, and both get the same value. A missing "id" argument
        // falls back to 1, so item 1 is requested.
        int id = getArguments().getInt("id", 1);
        this.id = id;
        // Bundle.getString with a default returns the default both when the key is absent and when
        // it maps to null. A null color passed on by ContentListFragment.openContent therefore
        // becomes "#D7ED5F" here.
        String color = getArguments().getString("color", "#D7ED5F");
        String content = getArguments().getString("type", null);
        contentType = getArguments().getString("content_type", null);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        container = new RelativeLayout(context);
        progressBar = new ProgressBar(context);
        // MULTIPLY tints the spinner's indeterminate drawable with the argument color;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
        // Retrofit on Android runs the callback on the main thread after enqueue returns, so the
        // views added below are already in place when the response is handled.
        LayoutUtils.retrofit().create(ContentApi.class).getContent(id, getLang()).enqueue(new ContentDetailCallback(this, relativeLayout, context, color, content));
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants. The container fills
        // the root apart from a top offset of 61, the same height ContentListFragment gives its
        // header.
        relativeLayout.addView(container, LayoutUtils.relativeParams(-1, -1, 0, 61, 0, 0));
        relativeLayout.addView(progressBar, LayoutUtils.ruledParams(-2, -2, RelativeLayout.CENTER_IN_PARENT));
        return relativeLayout;
    }

    /**
     * Builds a card with a title row and a category icon, an optional panorama row, and an inner
     * card holding a RecyclerView of list rendered by SpecsAdapter. All of it sits inside an outer
     * card tinted with the color argument and then in a padded wrapper, which is returned.
     */
    public View createCategoryCard(Context context, List list, String content, boolean hasPanorama) {
        String color = getArguments().getString("color", "#D7ED5F");
        TextView textView = new TextView(context);
        textView.setText(DisplayUtils.getString2(R.string.specs));
        textView.setId(View.generateViewId());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, DisplayUtils.dp(8.0f), 0, DisplayUtils.dp(8.0f));
        textView.setTextColor(Color.parseColor("#32322F"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        textView.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        int logo;
        // Each known content string selects its own icon, and any other string falls back to
        // R.drawable.logo. For example, "attractions" maps to R.drawable.attraction.
        switch (content) {
            case "areas":
                logo = R.drawable.areas;
                break;
            case "animals":
                logo = R.drawable.animals;
                break;
            case "plants":
                logo = R.drawable.plants;
                break;
            case "attractions":
                logo = R.drawable.attraction;
                break;
            case "multimedia":
                logo = R.drawable.multimedia;
                break;
            case "publishers":
                logo = R.drawable.publishers;
                break;
            default:
                logo = R.drawable.logo;
        }
        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        imageView.setImageResource(logo);
        imageView.setBackgroundResource(R.drawable.circle);
        // These title params are wrap-content and centered horizontally; the category icon is
        // pinned left and centered vertically beside the title.
        RelativeLayout.LayoutParams layoutParams = LayoutUtils.relativeParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        Drawable drawable = context.getResources().getDrawable(R.drawable.info_card);
        // SRC_IN paints the info_card shape entirely in #444444 while keeping its outline.
        drawable.setColorFilter(Color.parseColor("#444444"), PorterDuff.Mode.SRC_IN);
        CardView roundedCardView = new CardView(context);
        roundedCardView.setBackground(drawable);
        roundedCardView.setContentPadding(DisplayUtils.dp(8.0f), DisplayUtils.dp(16.0f), DisplayUtils.dp(8.0f), DisplayUtils.dp(16.0f));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(textView, layoutParams);
        relativeLayout.addView(imageView, LayoutUtils.relativeParams(50.0f, 50.0f, 5, 0, 5, 0, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL));
        // These params position the inner card, whose BELOW anchor is decided only after the
        // panorama branch.
        RelativeLayout.LayoutParams layoutParams2 = LayoutUtils.relativeParams(-1, -1);
        if (hasPanorama) {
            final View view = new View(context);
            view.setId(View.generateViewId());
            view.setBackgroundColor(Color.parseColor("#545343"));
            RelativeLayout.LayoutParams param = LayoutUtils.relativeParams(-2, 1, 8, 6, 8, 0);
            // The BELOW rule puts the divider under the title; it must be read before textView is
            // replaced a few lines further down.
            param.addRule(RelativeLayout.BELOW, textView.getId());
            // the card below is anchored to this tour label instead of the title
            textView = new TextView(context);
            textView.setId(View.generateViewId());
            textView.setText(DisplayUtils.getString2(R.string.tour));
            textView.setBackgroundResource(R.drawable.panorama);
            textView.setTextColor(Color.parseColor("#32322F"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            textView.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DisplayUtils.dp(8.0f), DisplayUtils.dp(8.0f), DisplayUtils.dp(8.0f), DisplayUtils.dp(8.0f));
            // The handler reads the field id, so it opens the panorama for the item this fragment
            // was created with.
            textView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                Fragment panoramaScreen = new PanoramaScreen();
                panoramaScreen.setArguments(bundle);
                // A fresh transaction is stored on LayoutUtils.transaction and then used to show PanoramaScreen, add
                // it to the back stack with a null name, and commit.
                LayoutUtils.transaction = LayoutUtils.fragmentManager.beginTransaction();
                // add keeps this detail fragment under the panorama screen, and the back-stack
                // entry lets the back action pop back to it.
                LayoutUtils.transaction.add(LayoutUtils.containerId, panoramaScreen, "fragment");
                LayoutUtils.transaction.addToBackStack(null);
                LayoutUtils.transaction.commit();
            });
            RelativeLayout.LayoutParams param2 = LayoutUtils.relativeParams(-2, -2, 0, 5, 0, 5);
            // The tour label is centered under the divider, and the 360 icon below is pinned left
            // under the category icon.
            param2.addRule(RelativeLayout.BELOW, view.getId());
            param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ImageView imageContent = new ImageView(context);
            imageContent.setImageResource(R.drawable.ic_360);
            imageContent.setBackgroundResource(R.drawable.circle);
            imageContent.setPadding(DisplayUtils.dp(4.0f), DisplayUtils.dp(4.0f), DisplayUtils.dp(4.0f), DisplayUtils.dp(4.0f));
            RelativeLayout.LayoutParams param3 = LayoutUtils.relativeParams(50.0f, 50.0f, 5, 7, 5, 0, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);
            param3.addRule(RelativeLayout.BELOW, imageView.getId());
            relativeLayout.addView(view, param);
            relativeLayout.addView(textView, param2);
            relativeLayout.addView(imageContent, param3);
        }
        // textView is the title when hasPanorama is false and the tour label when it is true. The
        // inner card therefore always sits under the lowest row.
        layoutParams2.addRule(RelativeLayout.BELOW, textView.getId());
        relativeLayout.addView(roundedCardView, layoutParams2);
        CardView roundedCardView2 = new CardView(context);
        roundedCardView2.setRadius(DisplayUtils.dp(8.0f));
        roundedCardView2.setContentPadding(0, DisplayUtils.dp(8.0f), 0, DisplayUtils.dp(8.0f));
        // The outer card takes the argument color, with the same default as createView, so the
        // card matches the spinner tint.
        roundedCardView2.setCardBackgroundColor(Color.parseColor(color));
        roundedCardView2.addView(relativeLayout, LayoutUtils.relativeParams(-1, -1));
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(DisplayUtils.dp(16.0f), DisplayUtils.dp(8.0f), DisplayUtils.dp(16.0f), DisplayUtils.dp(8.0f));
        layout.addView(roundedCardView2, LayoutUtils.relativeParams(-1, -2));
        this.adapter = new SpecsAdapter(list, color);
        this.adapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView = new RecyclerView(context, null, 0);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The specs list goes inside the inner card, full size with a top offset of 5.
        roundedCardView.addView(this.recyclerView, LayoutUtils.relativeParams(-1, -1, 0, 5, 0, 0));
        return layout;
    }

    /**
     * Builds a slider with one page per image, indicator animation FILL and a 5-second scroll
     * time. Every page's click hands the whole URL list and that page's index to the one shared
     * imageViewerDialog object. An empty list gives a slider with no pages.
     */
    public final View createImageSlider(Context context, List<Image> imgList) {
        slider = new l(context);
        slider.setIndicatorAnimation(c.f.a.d_2.FILL);
        slider.setScrollTimeInSec(5);
        slider.setId(View.generateViewId());
        e_2 imageViewerDialog = new e_2(context);
        // The URLs are gathered in a first pass, so every page's click gets the complete list, not
        // only the images before it.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            urls.add(imgList.get(i).getUrl());
        }
        for (int i = 0; i < imgList.size(); i++) {
            // The lambda can capture only an effectively final value, so the loop counter is
            // copied for each page.
            final int index = i;
            c.f.a.m customSlider = new c.f.a.c_2(context);
            String imgUrl = imgList.get(i).getUrl();
            if (customSlider.a != 0) {
                throw new IllegalStateException("Can't set multiple images");
            }
            customSlider.c = imgUrl;
            customSlider.d = ImageView.ScaleType.CENTER_CROP;
            customSlider.b = v -> {
                imageViewerDialog.a(urls, Integer.valueOf(index));
                imageViewerDialog.j_3 = true;
                imageViewerDialog.a = true;
                imageViewerDialog.a().show();
            };
            slider.a(customSlider);
        }
        return slider;
    }

    /**
     * Lists the images vertically through ImageAdapter in a full-size RecyclerView with 8 dp
     * padding on each side; no field is set.
     */
    public final View createImageList(Context context, List<Image> list) {
        ImageAdapter imageAdapter = new ImageAdapter(context, list);
        RecyclerView recyclerView = new RecyclerView(context, null, 0);
        recyclerView.setAdapter(imageAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setPadding(DisplayUtils.dp(8.0f), DisplayUtils.dp(8.0f), DisplayUtils.dp(8.0f), DisplayUtils.dp(8.0f));
        relativeLayout.addView(recyclerView, LayoutUtils.relativeParams(-1, -1));
        return relativeLayout;
    }

    /**
     * Creates a new X from the parts built first and stores it in player. It then builds a media
     * source for the parsed video URI and installs it in player.w in place of any earlier one,
     * after passing the earlier one player.m. Further steps go through player.c_4 and every entry
     * of player.b_4 whose a field is 2, then b(true) is called on the player. The returned
     * RelativeLayout holds a full-size i view bound to it.
     */
    public final View createVideoPlayer(Context context, String video, String title) {
        c.d.a.a.j.f_2 trackSelector = new c.d.a.a.j.f_2();
        c.d.a.a.u renderersFactory = new c.d.a.a.u(context);
        c.d.a.a.s loadControl = new c.d.a.a.s();
        Looper applicationLooper = E.a();
        c.d.a.a.a.a_2.a_3 analyticsListener = new c.d.a.a.a.a_2.a_3();
        f_2 bandwidthMeter = c.d.a.a.l.o.a(context);
        player = new X(context, renderersFactory, trackSelector, loadControl, null, bandwidthMeter, analyticsListener, applicationLooper);
        c.d.a.a.l.q dataSourceFactory = new c.d.a.a.l.q(context, E.a(context, DisplayUtils.getString2(R.string.app_name)));
        c.d.a.a.e.e_2 extractorsFactory = new c.d.a.a.e.e_2();
        c.d.a.a.l.t loadErrorHandlingPolicy = new c.d.a.a.l.t();
        k mediaSource = new c.d.a.a.h.s(Uri.parse(video), dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy, null, 1048576, null);
        // The local copy refers to the same object as the field just assigned.
        X player = this.player;
        player.w();
        c.d.a.a.h.p existingMediaSource = player.w;
        if (existingMediaSource != null) {
            ((k) existingMediaSource).a(player.m);
            player.m.h();
        }
        player.w = mediaSource;
        mediaSource.b_4.a(player.d, player.m);
        int playerCommand = player.n_3.b(player.d());
        player.a(player.d(), playerCommand);
        c.d.a.a.z internalPlayer = player.c_4;
        internalPlayer.s = null;
        L playbackInfo = internalPlayer.a(true, false, 2);
        internalPlayer.p_2 = true;
        internalPlayer.o++;
        internalPlayer.f.g.a.obtainMessage(0, 1, 0, mediaSource).sendToTarget();
        internalPlayer.a(playbackInfo, false, 4, 1, false);
        player.w();
        // The loop sends the same three calls to every entry of player.b_4 whose a field equals 2.
        for (T t : player.b_4) {
            if (((c.d.a.a.o) t).a == 2) {
                Q q = player.c_4.a(t);
                q.a(4);
                q.a(Integer.valueOf(1));
                q.c();
            }
        }
        this.player.b(true);
        i videoPlayer = new i(context);
        videoPlayer.setResizeMode(0);
        videoPlayer.setPlayer(this.player);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(videoPlayer, LayoutUtils.ruledParams(-1, -1, RelativeLayout.CENTER_IN_PARENT));
        return relativeLayout;
    }

    @Override
    public void onDestroy() {
        // The teardown runs only when a video player was built. o and w are nulled after their
        // steps, and C is set back to false after B's steps, so a repeated run skips those
        // branches.
        X player = this.player;
        if (player != null) {
            player.w();
            player.n_3.a(true);
            player.c_4.v();
            player.v();
            if (player.o != null) {
                if (player.p_2) {
                    player.o.release();
                }
                player.o = null;
            }
            if (player.w != null) {
                ((k) player.w).a(player.m);
                player.w = null;
            }
            if (player.C) {
                c.d.a.a.m.E.a(player.B);
                player.B.b(0);
                player.C = false;
            }
            ((c.d.a.a.l.o) player.l_3).h.a(player.m);
            player.x = Collections.emptyList();
        }
        // The super call is made on every lifecycle path, whether or not a player exists.
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        X player = this.player;
        if (player != null) {
            // The position and autoplay flag saved in onPause() are restored; when onPause() has not run, this
            // means position 0 and no autoplay.
            player.a(player.f(), this.mStartPosition);
            player.b(this.mStartAutoPlay);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        X player = this.player;
        if (player != null) {
            // Position and play state are saved before pausing, so onResume() can resume from the same
            // point.
            this.mStartAutoPlay = player.d();
            player.w();
            this.mStartPosition = player.c_4.getCurrentPosition();
            this.player.b(false);
        }
        super.onPause();
    }

    // Accessors used by ContentDetailCallback.
    public static String getContentType(ContentDetailFragment fragment) {
        return fragment.contentType;
    }

    public static RelativeLayout getContainer(ContentDetailFragment fragment) {
        return fragment.container;
    }

    public static l getSlider(ContentDetailFragment fragment) {
        return fragment.slider;
    }

    public static ProgressBar getProgressBar(ContentDetailFragment fragment) {
        return fragment.progressBar;
    }

    /**
     * The card, slider and video wrappers overwrite the adapter and recyclerView, slider and
     * player fields as they build. The list wrapper stores nothing.
     */
    public static View createSliderView(ContentDetailFragment fragment, Context context, List<Image> gallery) {
        return fragment.createImageSlider(context, gallery);
    }

    public static View createCategoryCard(ContentDetailFragment fragment, Context context, List list, String content, boolean hasPanorama) {
        return fragment.createCategoryCard(context, list, content, hasPanorama);
    }

    public static View createVideoView(ContentDetailFragment fragment, Context context, String video, String title) {
        return fragment.createVideoPlayer(context, video, title);
    }

    public static View createListView(ContentDetailFragment fragment, Context context, List<Image> gallery) {
        return fragment.createImageList(context, gallery);
    }
}
