/*
 * Backs the editor's border strip. The adapter binds each resource id to an inflated item_border
 * view and keeps one selected index, its only mutable state. On a tap it repaints the old and the
 * new item, then passes the choice to BorderSelectListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.ui.EditorActivity;

/**
 * The border strip: one thumbnail per drawable; a tap hands the position and drawable to the
 * listener and, when markSelected, puts selectedColor behind the chosen item (normalColor
 * behind the others). cropThumbs crops thumbnails to their square instead of fitting them.
 */
public class BorderAdapter extends RecyclerView.Adapter<BorderAdapter.Holder> {
    public final EditorActivity activity;
    public final int[] resIds;
    public final BorderSelectListener listener;
    public final int selectedColor, normalColor;
    public final boolean cropThumbs, markSelected;
    /**
     * Index of the highlighted item. It starts at 0, so the first item is marked until a tap moves
     * it.
     */
    public int selected = 0;

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivBorderItem);
        }
    }

    public BorderAdapter(EditorActivity activity, int[] resIds, BorderSelectListener listener, int selectedColor, int normalColor, boolean cropThumbs, boolean markSelected) {
        this.activity = activity;
        this.resIds = resIds;
        this.listener = listener;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.cropThumbs = cropThumbs;
        this.markSelected = markSelected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_border, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The scale type is set on every bind, because a recycled ImageView may still carry the
        // other setting.
        holder.image.setScaleType(cropThumbs ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        holder.image.setImageResource(resIds[position]);
        // The background is also set on every bind, so a recycled view never keeps another item's
        // highlight.
        holder.itemView.setBackgroundColor(markSelected && position == selected ? selectedColor : normalColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position when the tap happens, not the one captured at bind time.
                int position = holder.getAdapterPosition();
                // The old item is notified before selected changes, so its rebind paints it with
                // normalColor and the new one gets selectedColor. Tapping the marked item again
                // notifies the same position twice.
                notifyItemChanged(selected);
                selected = position;
                notifyItemChanged(position);
                // BorderSelectListener treats position 0 as taking the border off, whatever
                // resIds[0] holds.
                listener.onBorderSelected(position, resIds[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }
}
