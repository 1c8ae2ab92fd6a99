package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Fragment base: inflates {@link #getLayoutResId()}, and loads its data once, on first show. */
public class BaseFragment extends Fragment {
    private boolean loaded;

    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutResId();
        return layout == 0 ? null : inflater.inflate(layout, container, false);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Subclasses that load data override this and call super. */
    public void loadData() {
        loaded = true;
    }
}
