/*
 * Inflates fragment_text through BaseFragment's layout id. It then wires the colour picker to
 * TextColorListener and the add button to the hosting editor.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.ui.EditorActivity;

/** The "Text" panel: the text typed in the box, in the colour picked, goes on the photo as a sticker. */
public class EditorView extends BaseFragment {
    public EditText textView;

    /**
     * Static accessor for the text box. It is null until onViewCreated assigns it.
     */
    public static TextView getTextView(EditorView editorView) {
        return editorView.textView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.textView = view.findViewById(R.id.etText);
        ((ColorPicker) view.findViewById(R.id.colorPicker)).setOnColorSelectedListener(new TextColorListener(this));
        view.findViewById(R.id.btnAddText).setOnClickListener(v -> {
            // The cast assumes the fragment is hosted by EditorActivity. The sticker is added from
            // the current EditText before the panel is hidden.
            EditorActivity editorActivity = (EditorActivity) getActivity();
            editorActivity.addTextSticker(this.textView);
            editorActivity.hideEditPanel();
        });
    }
}
