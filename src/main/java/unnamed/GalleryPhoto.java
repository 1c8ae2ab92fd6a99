package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * One grid entry of the gallery: a photo of an album, or (isAlbum) an album of the album list
 * with its name and photo count. selectedCount is how often the photo sits in the footer strip.
 */
public class GalleryPhoto {
    public String name;
    public String text;
    public boolean isAlbum;
    public int photoId;
    public Uri thumbnailUri;
    public int selectedCount;

    public GalleryPhoto(Context context, String name, String text, boolean isAlbum, int photoId, int orientation) {
        this.name = name;
        this.text = text;
        this.isAlbum = isAlbum;
        this.photoId = photoId;
    }

    public GalleryPhoto(Context context, String name, String text, boolean isAlbum, int photoId, int orientation, Uri thumbnailUri) {
        this(context, name, text, isAlbum, photoId, orientation);
        this.thumbnailUri = thumbnailUri;
    }
}
