/*
 * Shows each entry of items as a row of text and reports taps through Listener. Entries are held
 * as Object and cast to ItemData when bound or tapped, so the list has to hold only ItemData.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;

import java.util.List;

/** The suggestions list; a tap hands the tapped suggestion to the listener. */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {
    public interface Listener {
        void onSuggestionClick(String suggestion);
    }

    public final Context context;
    public final List<Object> items;
    public final Listener listener;

    public SuggestionAdapter(Context context, List<Object> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.textView.setText(((ItemData) items.get(position)).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvSuggestion);
            // One click listener is set per holder when it is created. The row is looked up again
            // on each click, so recycled holders report their current item.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the item's current place in the list; the listener receives
            // only the text, not the item or its position.
            listener.onSuggestionClick(((ItemData) items.get(getAdapterPosition())).text);
        }
    }
}
