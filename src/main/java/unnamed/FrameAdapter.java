package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.SelectAudioActivity;

/**
 * A strip of pictures (frames or effects) of which one is chosen: the chosen item gets the
 * selected background, the others the plain one, and the listener hears the chosen position.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    /** Hears which position of the strip was chosen. */
    public interface OnFrameSelectListener {
        void onFrameSelected(int position);
    }

    private final SelectAudioActivity activity;
    private final int[] drawableIds;
    private final OnFrameSelectListener listener;
    private final int selectedBg;
    private final int bg;
    private final boolean cropImages;
    private final boolean markSelected;
    private int selected = 0;

    /**
     * @param cropImages   whether the pictures fill their square (cropped) rather than fit in it
     * @param markSelected whether the chosen item gets the selected background
     */
    public FrameAdapter(SelectAudioActivity activity, int[] drawableIds, OnFrameSelectListener listener, int selectedBg, int bg,
                        boolean cropImages, boolean markSelected) {
        this.activity = activity;
        this.drawableIds = drawableIds;
        this.listener = listener;
        this.selectedBg = selectedBg;
        this.bg = bg;
        this.cropImages = cropImages;
        this.markSelected = markSelected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setScaleType(cropImages ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        holder.image.setImageResource(drawableIds[position]);
        holder.itemView.setBackgroundColor(markSelected && position == selected ? selectedBg : bg);
        holder.itemView.setOnClickListener(v -> {
            int chosen = holder.getAdapterPosition();
            int previous = selected;
            selected = chosen;
            notifyItemChanged(previous);
            notifyItemChanged(chosen);
            listener.onFrameSelected(chosen);
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageFrame);
        }
    }
}
