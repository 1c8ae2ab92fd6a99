/*
 * Backs a RecyclerView with an array of drawable ids, which setDrawableIds swaps when the category
 * changes. Each item inflates item_background_parent, shows its drawable and reports taps to
 * FilterClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;

/** The drawables of one filter category, one round thumbnail each; a tap goes to the listener. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    public final Context context;
    /**
     * Not final, because setDrawableIds replaces the whole array.
     */
    public int[] drawableIds;
    public final FilterClickListener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.ivImage);
        }
    }

    public FilterAdapter(Context context, int[] drawableIds, FilterClickListener listener) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.listener = listener;
    }

    /** Shows the drawables of another category. */
    public void setDrawableIds(int[] drawableIds) {
        this.drawableIds = drawableIds;
        // Rebinds every item, since the new array may differ in both length and content.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_background_parent, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(this.drawableIds[position]);
        // Passes the position captured at bind time together with its id. FilterClickListener
        // treats position 0 as removing the filter from the bottom layer.
        holder.imageView.setOnClickListener(v -> this.listener.onItemClick(position, this.drawableIds[position]));
    }

    @Override
    public int getItemCount() {
        return this.drawableIds.length;
    }
}
