/*
 * Handles a tap on one category icon of FilterFragment: records its index, moves the selection
 * marker to this icon and gives the adapter that category's drawables.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanix.photovideomaker.R;

/** A category icon: marks itself as the selected one and lists that category's drawables. */
public class IconClickListener implements View.OnClickListener {
    public final FilterFragment fragment;
    public final int index;
    public final ImageView selectedMarker;

    /**
     * The index must be a valid position in the fragment's filter items, because onClick looks it
     * up there.
     */
    public IconClickListener(FilterFragment fragment, int index, ImageView selectedMarker) {
        this.fragment = fragment;
        this.index = index;
        this.selectedMarker = selectedMarker;
    }

    @Override
    public void onClick(View view) {
        FilterFragment.setSelectedIndex(this.fragment, this.index);
        LinearLayout icons = FilterFragment.getIconContainer(this.fragment);
        for (int i = 0; i < icons.getChildCount(); i++) {
            icons.getChildAt(i).findViewById(R.id.viewSelect).setVisibility(View.GONE);
        }
        // This marker is shown only after every icon's marker is hidden, so exactly one stays
        // visible even if it is among those children.
        this.selectedMarker.setVisibility(View.VISIBLE);
        FilterFragment.FilterItem item = (FilterFragment.FilterItem) FilterFragment.getFilterItems(this.fragment).get(this.index);
        FilterFragment.getAdapter(this.fragment).setDrawableIds(item.values);
    }
}
