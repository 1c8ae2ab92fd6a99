/*
 * Applies a color chosen in a ColorPicker to the editor's text view, then invalidates the view so
 * it redraws in that color.
 */
package unnamed;

public class TextColorListener implements ColorPicker.OnColorSelectedListener {
    public final EditorView editor;

    public TextColorListener(EditorView editorView) {
        this.editor = editorView;
    }

    @Override
    public void onColorSelected(int color) {
        EditorView.getTextView(this.editor).setTextColor(color);
        EditorView.getTextView(this.editor).invalidate();
    }
}
