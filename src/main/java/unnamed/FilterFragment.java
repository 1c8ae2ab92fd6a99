/*
 * Shows a picker for three overlay categories: a row of category icons in iconContainer and a
 * horizontal RecyclerView listing the drawables of the selected category. onCreate stores the host
 * activity as context and as editorActivity. onCreateView inflates the layout and calls initViews.
 * initViews loads filterItems before building the icons and the list, because both read it. Each
 * icon gets an IconClickListener with its index. List clicks go to a FilterClickListener. The
 * static accessors let those outside classes read and change the fragment's state. show() removes
 * the fragment.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.ui.EditorActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FilterFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "_za";
    /**
     * Holds three entries in the order overlay, texture, gradient; an entry's position is used as
     * its icon's view id and as selectedIndex.
     */
    public ArrayList<FilterItem> filterItems;
    /**
     * Index 0 of this array and of the overlay and texture arrays is icon_none, so each list
     * starts with the same item.
     */
    public int[] gradientIds = {R.drawable.icon_none, R.drawable.grad1, R.drawable.grad2, R.drawable.grad3, R.drawable.grad4, R.drawable.grad5, R.drawable.grad16, R.drawable.grad17, R.drawable.grad6, R.drawable.grad7, R.drawable.grad8, R.drawable.grad9, R.drawable.grad14, R.drawable.grad15, R.drawable.grad10, R.drawable.grad11, R.drawable.grad12, R.drawable.grad13, R.drawable.grad18, R.drawable.grad19, R.drawable.grad20};
    public LinearLayout iconContainer;
    public FilterAdapter adapter;
    public Context context;
    public EditorActivity editorActivity;
    public int[] overlayIds = {R.drawable.icon_none, R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5, R.drawable.overlay_6, R.drawable.overlay_7, R.drawable.overlay_8, R.drawable.overlay_9, R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12, R.drawable.overlay_13, R.drawable.overlay_14, R.drawable.overlay_15, R.drawable.overlay_16, R.drawable.overlay_17, R.drawable.overlay_18, R.drawable.overlay_19, R.drawable.overlay_20, R.drawable.overlay_21};
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so the overlay category is selected first.
     */
    public int selectedIndex = 0;
    /**
     * Set only by show(); nothing here clears it.
     */
    public boolean shown;
    public int[] textureIds = {R.drawable.icon_none, R.drawable.texture_01, R.drawable.texture_02, R.drawable.texture_03, R.drawable.texture_04, R.drawable.texture_05, R.drawable.texture_06, R.drawable.texture_07, R.drawable.texture_08, R.drawable.texture_09, R.drawable.texture_10, R.drawable.texture_11, R.drawable.texture_12, R.drawable.texture_13, R.drawable.texture_14, R.drawable.texture_15, R.drawable.texture_16, R.drawable.texture_17, R.drawable.texture_18, R.drawable.texture_19, R.drawable.texture_20, R.drawable.texture_21, R.drawable.texture_22, R.drawable.texture_23};

    public static class FilterItem {
        public int resId;
        public int[] values;

        public FilterItem(int resId, int[] values) {
            this.resId = resId;
            this.values = values;
        }
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setSelectedIndex(FilterFragment fragment, int selectedIndex) {
        fragment.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static ArrayList getFilterItems(FilterFragment fragment) {
        return fragment.filterItems;
    }

    public static LinearLayout getIconContainer(FilterFragment fragment) {
        return fragment.iconContainer;
    }

    public static int getSelectedIndex(FilterFragment fragment) {
        return fragment.selectedIndex;
    }

    public static FilterAdapter getAdapter(FilterFragment fragment) {
        return fragment.adapter;
    }

    public static EditorActivity getEditorActivity(FilterFragment fragment) {
        return fragment.editorActivity;
    }

    public static String getTagName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        // If inflation yields null, the base class's view is returned and initViews is skipped.
        if (view != null) {
            initViews(view);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Views must be looked up first, because populateIcons and setupRecyclerView write into them.
     */
    public final void initViews(View view) {
        this.iconContainer = view.findViewById(R.id.llIcon);
        this.recyclerView = view.findViewById(R.id.recyclerView_filter);
        loadFilterItems();
        populateIcons();
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // Throws ClassCastException if the host activity is not an EditorActivity.
        this.editorActivity = (EditorActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
    }

    public boolean isShown() {
        return this.shown;
    }


    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // selectedIndex must be 0 to 2, because filterItems holds three entries; the adapter
        // receives that category's whole drawable array.
        this.adapter = new FilterAdapter(this.context, this.filterItems.get(this.selectedIndex).values, new FilterClickListener(this));
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public final void loadFilterItems() {
        this.filterItems = new ArrayList<>();
        this.filterItems.add(new FilterItem(R.drawable.overlay_thumb, this.overlayIds));
        this.filterItems.add(new FilterItem(R.drawable.texture_thumb, this.textureIds));
        this.filterItems.add(new FilterItem(R.drawable.grap_thumb, this.gradientIds));
    }

    public final void populateIcons() {
        // The measured dimension is discarded.
        this.context.getResources().getDimension(R.dimen._60sdp);
        this.iconContainer.removeAllViews();
        for (int i = 0; i < this.filterItems.size(); i++) {
            // With a null parent, the layout_ attributes of the item's XML root are ignored, and
            // addView applies the container's default params.
            View mainView = LayoutInflater.from(getContext()).inflate(R.layout.item_background_parent, null);
            CircleImageView iconImageView = mainView.findViewById(R.id.ivImage);
            ImageView selectedView = mainView.findViewById(R.id.viewSelect);
            // The view id equals the category index, so the row's children can be matched to
            // filterItems by id.
            mainView.setId(i);
            iconImageView.setImageResource(this.filterItems.get(i).resId);
            // Only the selected category shows its marker view.
            if (i == this.selectedIndex) {
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.GONE);
            }
            // The listener receives both the index and this row's marker, so it can toggle the
            // marker.
            iconImageView.setOnClickListener(new IconClickListener(this, i, selectedView));
            this.iconContainer.addView(mainView);
        }
    }

    /**
     * Sets shown and commits a transaction that removes this fragment. The context must be a
     * FragmentActivity, or the cast throws.
     */
    public void show() {
        this.shown = true;
        FragmentTransaction fragmentTransaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.remove(this);
        // commit only schedules the removal; it runs later on the main thread, not before this
        // method returns.
        fragmentTransaction.commit();
    }
}
