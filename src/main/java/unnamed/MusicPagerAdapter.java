/*
 * Each position makes a MusicListFragment of the song type at that index and titles its tab from
 * the parallel array.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The music picker's two tabs: the device's songs and the songs bundled with the app. */
public class MusicPagerAdapter extends FragmentPagerAdapter {
    /**
     * TYPES and TITLES are read by the same position, so they must stay the same length; position
     * 0 gives TYPE_ONLINE with "On this device".
     */
    private static final int[] TYPES = {SongInfo.TYPE_ONLINE, SongInfo.TYPE_LOCAL};
    private static final String[] TITLES = {"On this device", "Bundled songs"};

    public MusicPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return MusicListFragment.newInstance(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
