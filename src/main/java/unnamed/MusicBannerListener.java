package unnamed;

import android.view.View;

/** Listener of the music screen's fallback banner: hides the banner container when it fails. */
public class MusicBannerListener extends AdLoadListener {
    public final MusicBannerLoader loader;

    public MusicBannerListener(MusicBannerLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loader.layout.setVisibility(View.GONE);
    }
}
