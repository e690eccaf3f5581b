/*
 * Layout kinds with their text labels, e.g. "pre-paginated" for PREPAGINATED.
 */
package unnamed;

public enum RenditionLayout {

    REFLOWABLE("reflowable"),
    PREPAGINATED("pre-paginated"),
    ;

    public String label;

    RenditionLayout(String label) {
        this.label = label;
    }

    /**
     * Exact, case-sensitive label match; an unknown label, or null, throws
     * IllegalArgumentException carrying that label.
     */
    public static RenditionLayout fromLabel(String label) {

        for (RenditionLayout renditionLayout : RenditionLayout.values()) {

            if (renditionLayout.label.equals(label)) {
                return renditionLayout;
            }

        }

        throw new IllegalArgumentException(label);
    }

}
