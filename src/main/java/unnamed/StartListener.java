/*
 * Two-method callback notified on stop and on start.
 */
package unnamed;

public interface StartListener {
    public void onStop();
    public void  onStart();
}
