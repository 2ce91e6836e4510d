/*
 * Shows a list of Taxonomy items as tinted cards with a circular icon and a name, and sends each
 * tap to a TaxonomyScreen with the tapped item's slug and locale name. onCreateViewHolder builds
 * the views and a separate background drawable for each card, and stores all three in adapter
 * fields. TaxonomyViewHolder's field initializers copy those fields when the holder is built.
 * onBindViewHolder then darkens the background on even positions, sets the name and loads the icon
 * through Glide. The language code is read once in the constructor and decides the icon and title
 * order and the layout direction for every card created afterwards.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import common.util.LayoutUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.browse.TaxonomyScreen;
import app.util.DisplayUtils;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.Models.Taxonomy;
import ir.nordero.environment.R;

import java.util.List;

public class TaxonomyAdapter extends RecyclerView.Adapter<TaxonomyAdapter.TaxonomyViewHolder> {

    public Context context;
    public List<Taxonomy> taxonomies;
    public TaxonomyClickListener listener;
    public TextView titleView;
    public ImageView iconView;
    /**
     * Hand-off slot, like titleView and iconView, which only the next TaxonomyViewHolder reads;
     * the drawable the holder keeps is the one onBindViewHolder recolours.
     */
    public Drawable cardBackground;
    /**
     * Must be a string Color.parseColor accepts, as it is parsed on every create and on every bind
     * of an even position.
     */
    public String colorHex;
    public String locale;

    public TaxonomyAdapter(Context context, List<Taxonomy> taxonomies, TaxonomyClickListener listener,
                           String colorHex) {
        this.context = context;
        this.taxonomies = taxonomies;
        this.listener = listener;
        this.colorHex = colorHex;
        // Read only here, so cards created later keep using this value even if the app language
        // changes.
        this.locale = ApplicationLoader.loadLanguageCode();
    }

    @NonNull
    @Override
    public TaxonomyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        iconView = new ImageView(context);
        iconView.setId(View.generateViewId());
        iconView.setBackgroundResource(R.drawable.circle);
        // The 8dp padding is inside the 40dp icon set below, which leaves 24dp for the image.
        iconView.setPadding(DisplayUtils.dp(8), DisplayUtils.dp(8), DisplayUtils.dp(8),
                DisplayUtils.dp(8));

        titleView = new TextView(context);
        titleView.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#3C3D32"));

        RelativeLayout.LayoutParams titleLayoutParams = LayoutUtils.relativeParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // If language is not farsi, set the title to the right of icon, otherwise to the left
        titleLayoutParams.addRule(locale.equals("fa") ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, iconView.getId());
        // Equal 8dp margins on both sides keep the same gap to the icon, whichever side the title
        // takes.
        titleLayoutParams.setMargins(DisplayUtils.dp(8), 0, DisplayUtils.dp(8), 0);

        RelativeLayout cardLayout = new RelativeLayout(context);
        // The icon is a fixed 40dp square, centred vertically.
        cardLayout.addView(iconView, LayoutUtils.ruledParams(DisplayUtils.dp(40), DisplayUtils.dp(40),
                        RelativeLayout.CENTER_VERTICAL));
        cardLayout.addView(titleView, titleLayoutParams);

        // This field is replaced on each create; the holder keeps its own card's drawable.
        cardBackground = context.getResources().getDrawable(R.drawable.left_radius).mutate();
        cardBackground.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_IN);

        CardView card = new CardView(context);
        card.setBackground(cardBackground);
        card.setCardBackgroundColor(Color.parseColor(colorHex));
        card.setContentPadding(DisplayUtils.dp(8), DisplayUtils.dp(8), DisplayUtils.dp(8), DisplayUtils.dp(8));
        card.addView(cardLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(DisplayUtils.dp(8), DisplayUtils.dp(8), DisplayUtils.dp(8),
                DisplayUtils.dp(8));
        layout.addView(card, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Only cardLayout takes the direction; the outer padded layout keeps its default.
        int layoutDirection = locale.equals("fa") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        cardLayout.setLayoutDirection(layoutDirection);

        // Must run after titleView, iconView and cardBackground are assigned, because the holder
        // copies all three fields while it is being constructed.
        return new TaxonomyAdapter.TaxonomyViewHolder(layout, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull TaxonomyAdapter.TaxonomyViewHolder holder, int position) {
        // Even positions have colorHex passed through DisplayUtils.darkenColor with 0.93. For
        // example, positions 0, 2 and 4 get the darker tint, while 1 and 3 keep the plain colorHex
        // filter set when their card was created.
        if (position % 2 == 0) {
            holder.cardBackground.setColorFilter(DisplayUtils.darkenColor(Color.parseColor(colorHex), 0.93f), PorterDuff.Mode.SRC_IN);
        }

        // "%s" turns a null name into the text "null" rather than throwing.
        holder.titleView.setText(String.format("%s", taxonomies.get(position).getName()));

        // asDrawable keeps whatever drawable type Glide produces for the icon, where the other
        // adapters ask for a Bitmap.
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(context).asDrawable();
        requestBuilder.load(taxonomies.get(position).getIcon());

        requestBuilder.into(holder.iconView);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular Taxonomy
        // item.
        return position;
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; a null list throws here.
        return taxonomies.size();
    }

    /**
     * Has no methods; onClick casts the listener to TaxonomyScreen, so any other implementation
     * throws ClassCastException on the first tap.
     */
    public interface TaxonomyClickListener { }

    public class TaxonomyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TaxonomyAdapter.TaxonomyClickListener listener;
        // The views that onCreateViewHolder has just built for this holder.
        public TextView titleView = TaxonomyAdapter.this.titleView;
        public ImageView iconView = TaxonomyAdapter.this.iconView;
        public Drawable cardBackground = TaxonomyAdapter.this.cardBackground;

        public TaxonomyViewHolder(View v, TaxonomyAdapter.TaxonomyClickListener clickListener) {
            super(v);

            listener = clickListener;
            v.setOnClickListener(this);
        }

        /**
         * The adapter position is read at tap time, so the slug and the locale name both come from
         * the item the row shows at that moment.
         */
        @Override
        public void onClick(View v) {
            ((TaxonomyScreen)listener).openSearch(taxonomies.get(getAdapterPosition()).getSlug(), taxonomies.get(getAdapterPosition()).getLocaleName());
        }
    }
}
