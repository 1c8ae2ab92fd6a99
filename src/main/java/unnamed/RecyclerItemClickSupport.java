package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;

/**
 * Item clicks for a RecyclerView: sets a click listener on each item view as it is attached and
 * reports the item's position. One instance per RecyclerView (kept in a view tag), so attaching
 * again only replaces the listener.
 */
public class RecyclerItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClicked(recyclerView, recyclerView.getChildViewHolder(view).getAdapterPosition(), view);
            }
        }
    };

    private RecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static RecyclerItemClickSupport attach(RecyclerView recyclerView) {
        RecyclerItemClickSupport support = (RecyclerItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new RecyclerItemClickSupport(recyclerView);
        }
        return support;
    }

    public RecyclerItemClickSupport setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
