package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Adds no members beyond DialogFragment.
 */
public class DialogHost extends DialogFragment {
}
