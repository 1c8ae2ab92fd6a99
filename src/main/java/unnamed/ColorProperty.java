/*
 * Lets an animator read and write a PlayPauseView's colour. get and set delegate to the view's
 * static readColor and writeColor.
 */
package unnamed;

import android.util.Property;

import com.landanix.photovideomaker.music.PlayPauseView;

/** The circle colour of PlayPauseView, for its colour animator. */
public class ColorProperty extends Property<PlayPauseView, Integer> {
    public ColorProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(PlayPauseView view) {
        return PlayPauseView.readColor(view);
    }

    @Override
    public void set(PlayPauseView view, Integer color) {
        PlayPauseView.writeColor(view, color);
    }
}
