package unnamed;

/**
 * Adds no members beyond DialogFragmentBase.
 */
public class DialogHost extends DialogFragmentBase {
}
