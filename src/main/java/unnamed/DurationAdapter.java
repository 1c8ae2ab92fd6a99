/*
 * Feeds an array of duration strings to a grid. Each cell shows its value with an "s" suffix. A
 * tap starts SelectAudioActivity with the raw string as the "duration_val" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanix.photovideomaker.DurationActivity;
import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.SelectAudioActivity;

/** The grid of seconds-per-picture choices; a tap opens the video maker with the tapped value. */
public class DurationAdapter extends BaseAdapter {
    private final DurationActivity activity;
    private final String[] durations;

    public DurationAdapter(DurationActivity activity, String[] durations) {
        this.activity = activity;
        this.durations = durations;
    }

    @Override
    public int getCount() {
        return durations.length;
    }

    @Override
    public Object getItem(int position) {
        return durations[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; otherwise the old cell is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_duration, parent, false);
        }
        String duration = durations[position];
        ((TextView) convertView.findViewById(R.id.textDuration)).setText(duration + "s");
        // The click listener is replaced on each bind, so a recycled cell sends the value of its
        // new position, not its old one.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SelectAudioActivity.class);
            // Sent without the suffix: "3" is shown as "3s" and sent as "3".
            intent.putExtra("duration_val", duration);
            activity.startActivity(intent);
        });
        return convertView;
    }
}
