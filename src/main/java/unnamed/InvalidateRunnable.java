package unnamed;

/** Redraws the grid once its hide delay has passed, so that it disappears. */
public class InvalidateRunnable implements Runnable {
    public final GridOverlayView view;

    public InvalidateRunnable(GridOverlayView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
