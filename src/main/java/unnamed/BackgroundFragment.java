/*
 * Builds the background panel as a row of thumbnails, one per entry of BACKGROUND_IDS, when
 * loadData runs. A tap marks that thumbnail by showing its viewSelect overlay and hiding the
 * overlays of all the others, then passes the choice to EditorActivity.setBlurBackground, with -1
 * for the first entry.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.ui.EditorActivity;

/**
 * The "background" panel: a tap on a picture fills the background behind the photo with it,
 * blurred to the blur bar's level; position 0 (none) puts the photo's own copy back.
 */
public class BackgroundFragment extends BaseFragment {
    /**
     * Index 0 is the "none" icon, not a texture, so selectBackground maps it to -1; indices 1 to
     * 23 are passed on as their drawable ids.
     */
    public static final int[] BACKGROUND_IDS = {R.drawable.icon_none, R.drawable.texture_01, R.drawable.texture_02,
            R.drawable.texture_03, R.drawable.texture_04, R.drawable.texture_05, R.drawable.texture_06,
            R.drawable.texture_07, R.drawable.texture_08, R.drawable.texture_09, R.drawable.texture_10,
            R.drawable.texture_11, R.drawable.texture_12, R.drawable.texture_13, R.drawable.texture_14,
            R.drawable.texture_15, R.drawable.texture_16, R.drawable.texture_17, R.drawable.texture_18,
            R.drawable.texture_19, R.drawable.texture_20, R.drawable.texture_21, R.drawable.texture_22,
            R.drawable.texture_23};

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_background;
    }

    @Override
    public void loadData() {
        super.loadData();
        // getView must be non-null here, so loadData needs to run after onCreateView has returned
        // the inflated layout.
        LinearLayout backgroundList = getView().findViewById(R.id.llBackground);
        for (int i = 0; i < BACKGROUND_IDS.length; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_background_parent, backgroundList, false);
            ImageView imageView = itemView.findViewById(R.id.ivImage);
            imageView.setImageResource(BACKGROUND_IDS[i]);
            // The loop index is copied into a local that never changes, so each listener keeps its
            // own position.
            int position = i;
            imageView.setOnClickListener(v -> selectBackground(backgroundList, position));
            backgroundList.addView(itemView);
        }
    }

    public final void selectBackground(LinearLayout backgroundList, int position) {
        // The child at index i is taken to be BACKGROUND_IDS[i], which holds because loadData adds
        // the items in array order.
        for (int i = 0; i < backgroundList.getChildCount(); i++) {
            backgroundList.getChildAt(i).findViewById(R.id.viewSelect).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        ((EditorActivity) getActivity()).setBlurBackground(position == 0 ? -1 : BACKGROUND_IDS[position]);
    }
}
