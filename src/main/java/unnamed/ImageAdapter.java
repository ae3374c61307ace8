/*
 * Shows the picked images as square, center-cropped cells. While fewer than MAX_IMAGES are picked,
 * one more position past the last image is an add tile. Image cells pass their current adapter
 * position to onOpen on a tap and to onRemove on a long press.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelia.me.member.R;

import java.util.ArrayList;

/**
 * Feedback image grid: the picked images, then an "add" tile while there are fewer than 6. A tap
 * on the tile runs onAdd; a tap on an image calls onOpen, a long press onRemove.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public final ArrayList images;
    public final Runnable onAdd;
    public final FeedbackCallback onOpen;
    public final FeedbackCallback onRemove;

    public ImageAdapter(ArrayList images, Runnable onAdd, FeedbackCallback onOpen, FeedbackCallback onRemove) {
        this.images = images;
        this.onAdd = onAdd;
        this.onOpen = onOpen;
        this.onRemove = onRemove;
    }

    /** One grid cell. */
    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public int getItemCount() {
        // If MAX_IMAGES is above 3, then 3 images give 4 cells; once MAX_IMAGES images are picked,
        // the tile is gone.
        return images.size() < FeedbackCallback.MAX_IMAGES ? images.size() + 1 : images.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Every cell is a fixed square of feedback_image_size pixels.
        int size = parent.getResources().getDimensionPixelSize(R.dimen.feedback_image_size);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position >= images.size()) {
            holder.image.setImageResource(R.drawable.ic_add_image);
            holder.image.setOnClickListener(v -> onAdd.run());
            // The long-press listener is cleared because a recycled holder may still carry one
            // from an image cell.
            holder.image.setOnLongClickListener(null);
            return;
        }
        // Each entry of images must be a Uri.
        holder.image.setImageURI((android.net.Uri) images.get(position));
        // The position is read at tap time rather than at bind time, so it stays right after
        // removals shift the cells.
        holder.image.setOnClickListener(v -> onOpen.onItem(holder.getAdapterPosition()));
        holder.image.setOnLongClickListener(v -> {
            onRemove.onItem(holder.getAdapterPosition());
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }
}
