/*
 * Shows a list of Specs, each row being two stacked cards: a top card tinted with colorHex that
 * holds the centred title, and a white bottom card that holds the details text. onCreateViewHolder
 * builds the views and leaves titleView and detailsView in adapter fields. SpecsViewHolder's field
 * initializers copy them while the holder is constructed, and onBindViewHolder then writes the
 * item's title and details into the holder's copies. Rows have no click handling.
 */
package ui.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import common.util.LayoutUtils;

import app.util.DisplayUtils;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.Models.Specs;
import ir.nordero.environment.R;

import java.util.List;

public class SpecsAdapter extends RecyclerView.Adapter<SpecsAdapter.SpecsViewHolder> {

    /**
     * Hand-off slots that only the next SpecsViewHolder reads; each create replaces them.
     */
    public TextView titleView;
    public TextView detailsView;
    /**
     * Must be a string Color.parseColor accepts; otherwise onCreateViewHolder throws
     * IllegalArgumentException.
     */
    public String colorHex;
    public List<Specs> specs;

    public SpecsAdapter(List<Specs> specs, String colorHex) {
        this.specs = specs;
        this.colorHex = colorHex;
    }

    /**
     * The empty override means attaching the adapter adds no setup.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    }

    @NonNull
    @Override
    public SpecsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        titleView = new TextView(parent.getContext());
        titleView.setId(View.generateViewId());
        titleView.setPadding(DisplayUtils.dp(5), DisplayUtils.dp(5), DisplayUtils.dp(5), DisplayUtils.dp(5));
        titleView.setTextColor(Color.parseColor("#727270"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


        detailsView = new TextView(parent.getContext());
        detailsView.setTextColor(Color.parseColor("#727270"));
        detailsView.setGravity(Gravity.CENTER);
        detailsView.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        detailsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // setJustificationMode exists only from API 26, so on older devices the details stay
        // centred without inter-word justification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            detailsView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        Drawable topDrawable = parent.getContext().getResources().getDrawable(R.drawable.specs_card_top);
        // Only the top card takes colorHex; the bottom drawable is forced to white, so only the
        // title band carries the theme colour.
        topDrawable.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_IN);

        Drawable bottomDrawable = parent.getContext().getResources().getDrawable(R.drawable.specs_card_bottom);
        bottomDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Built as a CardView but held as a FrameLayout; only FrameLayout methods are called on
        // it.
        FrameLayout cardTop = new CardView(parent.getContext());
        // This id is the anchor of cardParams' BELOW rule, which places the bottom card under the
        // top one; without it the two cards would overlap.
        cardTop.setId(View.generateViewId());
        cardTop.setBackground(topDrawable);

        cardTop.addView(titleView);

        CardView cardBottom = new CardView(parent.getContext());
        // The 5dp content padding sits inside the white card around the details, while the title
        // gets its 5dp as padding on the TextView itself.
        cardBottom.setContentPadding(DisplayUtils.dp(5), DisplayUtils.dp(5), DisplayUtils.dp(5),
                        DisplayUtils.dp(5));
        cardBottom.setBackground(bottomDrawable);

        cardBottom.addView(detailsView);
        RelativeLayout.LayoutParams cardParams = LayoutUtils.relativeParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.BELOW, cardTop.getId());

        RelativeLayout layout = new RelativeLayout(parent.getContext());
        layout.addView(cardTop, LayoutUtils.relativeParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(cardBottom, cardParams);


        layout.setPadding(DisplayUtils.dp(8), DisplayUtils.dp(8), DisplayUtils.dp(8),
                DisplayUtils.dp(8));

        // Only the exact code "fa" gives right-to-left. The direction is set on the outer layout,
        // so both cards follow it.
        int layoutDirection = ApplicationLoader.loadLanguageCode().equals("fa") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        layout.setLayoutDirection(layoutDirection);
        // Must run after titleView and detailsView are assigned, because the holder copies both
        // fields while it is being constructed.
        return new SpecsViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecsAdapter.SpecsViewHolder holder, int position) {
        // Writes to the views of the holder it is given.
        holder.titleView.setText(specs.get(position).getTitle());
        // detailsView sets no line limit, so long details make the bottom card grow to fit.
        String details = specs.get(position).getDetails();
        holder.detailsView.setText(details);

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular Specs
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
        return specs.size();
    }

    public class SpecsViewHolder extends RecyclerView.ViewHolder {

        // The views that onCreateViewHolder has just built for this holder.
        public TextView titleView = SpecsAdapter.this.titleView;
        public TextView detailsView = SpecsAdapter.this.detailsView;

        public SpecsViewHolder(View v) {
            super(v);
        }
    }
}
