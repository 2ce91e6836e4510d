/*
 * Shows a list of Content items as cards, each a tinted card holding a cropped thumbnail above a
 * one-line title. onCreateViewHolder builds the whole view tree in code and leaves the new
 * thumbnail and title in adapter fields. The ContentViewHolder's field initializers take them from
 * there while the holder is constructed, and onBindViewHolder then fills them by position, loading
 * the thumbnail through Glide. A tap on a row goes through the holder's onClick to the listener,
 * which must be a ContentListFragment, and passes the tapped item's id, type and title.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import app.widget.RoundedImageView;

import app.browse.ContentListFragment;
import app.util.DisplayUtils;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.Models.Content;
import ir.nordero.environment.R;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder>{

    /**
     * Used both to build every view in onCreateViewHolder and as the scope of each Glide request
     * in onBindViewHolder.
     */
    public Context context;
    public List<Content> contents;
    public ContentAdapter.ContentClickListener listener;
    /**
     * Hand-off slot that only the next ContentViewHolder reads, in its field initializer; each
     * create overwrites it, so the holder's copy is the one that stays with a row.
     */
    public RoundedImageView thumbnail;
    public TextView titleView;
    /**
     * Card tint that Color.parseColor must accept, such as "#RRGGBB" or "#AARRGGBB"; otherwise
     * onCreateViewHolder throws IllegalArgumentException.
     */
    public String colorHex;

    public ContentAdapter(Context context, List<Content> contents, ContentClickListener listener, String colorHex) {
        this.context = context;
        this.contents = contents;
        this.listener = listener;
        this.colorHex = colorHex;
    }

    @NonNull
    @Override
    public ContentAdapter.ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These views are stored in adapter fields, and the holder built from them keeps them
        // for onBindViewHolder.
        thumbnail = new RoundedImageView(context);
        thumbnail.setId(View.generateViewId());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setCornerRadii(20.0F, 10.0F, 0.0F, 0.0F);
        thumbnail.setAdjustViewBounds(true);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#31312F"));
        titleView.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);

        RelativeLayout.LayoutParams titleParams = LayoutUtils.relativeParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This rule works only because the thumbnail was given a generated id; without setId the
        // BELOW rule would have no anchor.
        titleParams.addRule(RelativeLayout.BELOW, thumbnail.getId());
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Adding thumbnail + title into content layout
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.addView(thumbnail, LayoutUtils.relativeParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout.addView(titleView, titleParams);

        // Initializing card background drawable tinted with the given color
        Drawable drawable = context.getResources().getDrawable(R.drawable.left_radius);
        // SRC_IN keeps the drawable's shape and alpha and replaces its colour with colorHex.
        drawable.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_IN);

        CardView cardLayout = new CardView(context);
        cardLayout.setBackground(drawable);
        // 8dp of bottom padding keeps the title off the card's lower edge.
        cardLayout.setContentPadding(0,0,0, DisplayUtils.dp(8));
        cardLayout.setPreventCornerOverlap(false);

        cardLayout.addView(contentLayout, LayoutUtils.relativeParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(DisplayUtils.dp(8), DisplayUtils.dp(8), DisplayUtils.dp(8), DisplayUtils.dp(8));

        layout.addView(cardLayout, LayoutUtils.relativeParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the exact code "fa" gives right-to-left; every other code gives left-to-right. The
        // direction is set on contentLayout alone, so only the thumbnail and title follow it.
        int layoutDirection = ApplicationLoader.loadLanguageCode().equals("fa") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        contentLayout.setLayoutDirection(layoutDirection);
        // Must run after thumbnail and titleView are assigned, because the holder copies those
        // fields while it is being constructed.
        return new ContentViewHolder(layout, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentAdapter.ContentViewHolder holder, int position) {
        holder.titleView.setText(contents.get(position).getTitle());
        // The not_loaded drawable shows in the thumbnail until the bitmap for this position
        // arrives.
        RequestBuilder<Bitmap> requestBuilder = Glide
                .with(context).asBitmap().placeholder(R.drawable.not_loaded);
        requestBuilder.load(contents.get(position).getThumbnail());

        requestBuilder.into(holder.thumbnail);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular Content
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
        return contents.size();
    }

    /**
     * Has no methods; onClick casts the listener to ContentListFragment, so any other
     * implementation passed to the constructor throws ClassCastException on the first tap.
     */
    public interface ContentClickListener { }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ContentAdapter.ContentClickListener listener;
        // The views that onCreateViewHolder has just built for this holder.
        public RoundedImageView thumbnail = ContentAdapter.this.thumbnail;
        public TextView titleView = ContentAdapter.this.titleView;

        public ContentViewHolder(View v, ContentAdapter.ContentClickListener clickListener) {
            super(v);

            listener = clickListener;
            // The whole padded row, not only the card, is the tap target.
            v.setOnClickListener(this);
        }

        /**
         * The adapter position is read at tap time, so id, type and title all come from the item
         * the row shows at that moment.
         */
        @Override
        public void onClick(View v) {
            ((ContentListFragment)listener).openContent(
                    contents.get(getAdapterPosition()).getId(), contents.get(getAdapterPosition()).getType(), contents.get(getAdapterPosition()).getTitle());
        }
    }

}
