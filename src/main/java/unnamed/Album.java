package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One media-store bucket: its photo ids and orientations (index-aligned, newest first), its cover,
 * and the grid entries built from them.
 */
public class Album {
    public int bucketId;
    public String name;
    public int coverPhotoId;
    public Uri coverUri;
    public List<Integer> photoIds = new ArrayList<>();
    public List<Integer> orientations = new ArrayList<>();
    public List<GalleryPhoto> photos;
}
