/*
 * Adapts the gallery's GalleryPhoto entries to a grid of square cells, each itemWidth pixels wide
 * and high. The thumbnail loads through Glide, the album caption shows only for album entries, and
 * the selected-count badge shows only when the count is above zero. The list is held by reference
 * in the public photos field, so each count, item and bind reads whatever list that field holds at
 * that moment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.gallery.GalleryActivity;

import java.util.List;

/**
 * The gallery grid: square cells of the given width showing the entries in {@link #photos}
 * (albums with name and count, or photos), each with its selected-count badge.
 */
public class AlbumAdapter extends BaseAdapter {
    private final GalleryActivity activity;
    private final int itemWidth;
    public List<GalleryPhoto> photos;

    public AlbumAdapter(GalleryActivity activity, List<GalleryPhoto> photos, int itemWidth) {
        this.activity = activity;
        this.photos = photos;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).photoId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is given; the square layout params are set once here
        // and stay with the view as it is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.gallery_grid_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        GalleryPhoto photo = photos.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewThumbnail);
        // A new Glide load into the same ImageView replaces the request a recycled cell still had,
        // so a late image from an earlier position does not land in this one.
        Glide.with(activity).load(photo.thumbnailUri).apply(new RequestOptions().centerCrop()).into(imageView);

        View albumInfo = convertView.findViewById(R.id.layoutAlbumInfo);
        // Caption and badge are set on every bind, because a recycled cell may still show the
        // previous entry's values.
        albumInfo.setVisibility(photo.isAlbum ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.textViewAlbumName)).setText(photo.name);
        ((TextView) convertView.findViewById(R.id.textViewAlbumCount)).setText(photo.text);

        TextView countText = (TextView) convertView.findViewById(R.id.textViewSelectedItemCount);
        countText.setText(String.valueOf(photo.selectedCount));
        // INVISIBLE keeps the badge's space, so the cell's layout does not shift between a count
        // of 0 and a count of 3.
        countText.setVisibility(photo.selectedCount > 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
