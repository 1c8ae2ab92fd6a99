package unnamed;

/** One saved video of "My videos": its path, and a score (the time it was saved) that orders the list. */
public class ScoredItem {
    private final String path;
    private final long score;

    public ScoredItem(String path, long score) {
        this.path = path;
        this.score = score;
    }

    public String getPath() {
        return path;
    }

    public long getScore() {
        return score;
    }
}
