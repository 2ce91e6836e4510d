/*
 * Shows a list of Image items as cropped images of fixed height, each loaded through Glide from
 * its Image's url. onCreateViewHolder leaves the new ImageView in the imageView field, and
 * ImageViewHolder's field initializer takes it from there while the holder is constructed. Each
 * bind also gives the image a click handler that opens an e_2 built with the urls of all images
 * and the tapped position.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.util.LayoutUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import c.e.a.a.e_2;

import app.util.DisplayUtils;

import ir.nordero.environment.Models.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public Context context;
    /**
     * Hand-off slot that only the next ImageViewHolder reads; each create overwrites it.
     */
    public ImageView imageView;
    public List<Image> images;

    public ImageAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        imageView = new ImageView(parent.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // setTransitionName exists only from API 21, so older devices skip it; every image here
        // gets the same transition name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName("image_view_transition");
        }

        RelativeLayout layout = new RelativeLayout(parent.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.getSize(-1), LayoutUtils.getSize(200));
        // A 2dp margin on each side keeps neighbouring images apart.
        layoutParams.setMargins(DisplayUtils.dp(2), DisplayUtils.dp(2), DisplayUtils.dp(2), DisplayUtils.dp(2));

        layout.addView(imageView, layoutParams);

        // Must run after imageView is assigned, because the holder copies that field while it is
        // being constructed.
        return new ImageViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAdapter.ImageViewHolder holder, int position) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();

        requestBuilder.load(images.get(position).getUrl());

        requestBuilder.into(holder.imageView);

        // A new e_2 and a new url list are built on every bind, and the click lambda captures both
        // along with this bind's position.
        e_2 dialog = new e_2(context);
        final List<String> urls = new ArrayList<>();
        // Urls are added in list order, so index i in urls is adapter position i, and the position
        // handed to the e_2 points at the tapped image.
        for (int i = 0; i < images.size(); i++) {
            urls.add(images.get(i).getUrl());
        }

        // Shows all image urls, starting at the tapped one
        holder.imageView.setOnClickListener(v -> {
            dialog.a(urls, position);
            dialog.j_3 = true;
            dialog.a = true;
            dialog.a().show();
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; a null list throws here.
        return images.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        // The views that onCreateViewHolder has just built for this holder.
        public ImageView imageView = ImageAdapter.this.imageView;

        public ImageViewHolder(View v) {
            super(v);
        }
    }
}
