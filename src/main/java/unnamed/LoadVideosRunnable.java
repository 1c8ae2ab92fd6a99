package unnamed;

import com.landanix.photovideomaker.MyVideoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the saved videos (the .mp4 files in the app folder, not the video maker's hidden temporary
 * files), newest first, off the UI thread, and hands them to the screen's handler.
 */
public class LoadVideosRunnable implements Runnable {
    private final MyVideoActivity activity;

    public LoadVideosRunnable(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<ScoredItem> videos = new ArrayList<>();
        for (File file : new File(StoragePaths.getMergeDir()).listFiles()) {
            String name = file.getName();
            if (file.isFile() && !name.startsWith(".") && name.endsWith(".mp4")) {
                videos.add(new ScoredItem(file.getAbsolutePath(), file.lastModified()));
            }
        }
        ViewUtils.sortByScoreDesc(videos);
        MyVideoActivity.setVideos(activity, videos);
        activity.messageHandler.sendEmptyMessage(0);
    }
}
