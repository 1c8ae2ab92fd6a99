/*
 * Fragment that shows songs in a one-column grid and fills it either from a repository or from a
 * fixed local list. newInstance stores the list type in the arguments. onViewCreated creates the
 * adapter, reads the type back and picks the loader. The online path sets a listener on the
 * repository before starting the load, and the local path builds five entries and hands them
 * straight to the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;

import java.util.ArrayList;

public class MusicListFragment extends BaseFragment {
    public RecyclerView songList;
    public SongAdapter adapter;
    /**
     * Bundle key shared by newInstance and onViewCreated; both must use it for the type to
     * round-trip.
     */
    public static String musicTypeKey = "musicType";
    public int musicType = SongInfo.TYPE_ONLINE;

    public static SongAdapter getAdapter(MusicListFragment fragment) {
        return fragment.adapter;
    }

    public static MusicListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(musicTypeKey, type);
        MusicListFragment musicListFragment = new MusicListFragment();
        musicListFragment.setArguments(args);
        return musicListFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list_music;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        songList = view.findViewById(R.id.listSongs);
        // The adapter is created and attached before either loader runs, because loadLocalSongs
        // writes to it directly.
        adapter = new SongAdapter(getActivity(), null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        songList.setLayoutManager(gridLayoutManager);
        songList.setAdapter(adapter);
        // The arguments must exist, as newInstance sets them. A missing key reads as 0, and a type
        // matching neither constant loads nothing.
        musicType = getArguments().getInt(musicTypeKey);
        if (musicType == SongInfo.TYPE_ONLINE) {
            loadOnlineSongs();
        } else if (musicType == SongInfo.TYPE_LOCAL) {
            loadLocalSongs();
        }
    }

    public final void loadOnlineSongs() {
        MusicRepository repository = MusicRepository.getInstance();
        // The listener is set statically on the repository before loadSongs is called.
        MusicRepository.setListener(new OnlineSongsListener(this));
        repository.loadSongs(getActivity(), -1L, MusicRepository.Filter.All, "");
    }

    public final void loadLocalSongs() {
        ArrayList<SongInfo> localSongs = new ArrayList<>();

        localSongs.add(new SongInfo(1, SongInfo.TYPE_LOCAL,
                "Sỹ Luân", "Anh yêu em nhiều lắm",
                "music/anh_yeu_em_nhieu_lam.mp3", "35"));
        localSongs.add(new SongInfo(2, SongInfo.TYPE_LOCAL,
                "Bảo Thy", "Em yêu anh nhiều lắm",
                "music/em_yeu_anh_nhieu_lam.mp3", "38"));
        localSongs.add(new SongInfo(3, SongInfo.TYPE_LOCAL,
                "LK ft PA", "Ngôi sao lẻ loi",
                "music/ngoi_sao_le_loi.mp3", "27"));
        localSongs.add(new SongInfo(4, SongInfo.TYPE_LOCAL,
                "<unknown>", "Rhythm of the rain",
                "music/rhythm_of_the_rain.mp3", "32"));
        localSongs.add(new SongInfo(5, SongInfo.TYPE_LOCAL,
                "Hoàng Sơn", "Vụt tan",
                "music/vut_tan.mp3", "32"));

        adapter.setSongs(localSongs);
    }
}
