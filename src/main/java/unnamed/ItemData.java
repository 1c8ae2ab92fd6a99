package unnamed;

/** One suggestion of the suggestions screen. */
public class ItemData {
    public final String text;

    public ItemData(String text) {
        this.text = text;
    }
}
