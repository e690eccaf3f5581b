package unnamed;

/**
 * A source run and its conversion (null when the run still has to be converted another way).
 */
public class SegmentPair {
    public final String source;
    public final String target;

    public SegmentPair(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }
}
