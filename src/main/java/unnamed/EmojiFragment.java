/*
 * In loadData, fills the llEmoji row with one ImageView per EMOJI_IDS entry, in array order. A tap
 * asks the hosting EditorActivity to add that drawable as a sticker.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.ui.EditorActivity;

/** The sticker panel: a tap on an emoji puts it on the photo as a sticker. */
public class EmojiFragment extends BaseFragment {
    public static final int[] EMOJI_IDS = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
            R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8};

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_emoji;
    }

    @Override
    public void loadData() {
        super.loadData();
        // getView() must be non-null here, so loadData has to run after the view exists. The views
        // are appended to the row, not replaced.
        LinearLayout emojiList = getView().findViewById(R.id.llEmoji);
        // Each cell is a square of this dimension, padded by an eighth on every side; a 120px size
        // gives 15px of padding.
        int size = (int) getResources().getDimension(R.dimen._60sdp);
        for (int resId : EMOJI_IDS) {
            ImageView emojiView = new ImageView(getContext());
            emojiView.setImageResource(resId);
            emojiView.setPadding(size / 8, size / 8, size / 8, size / 8);
            emojiView.setOnClickListener(v -> ((EditorActivity) getActivity()).addSticker(resId));
            emojiList.addView(emojiView, new LinearLayout.LayoutParams(size, size));
        }
    }
}
