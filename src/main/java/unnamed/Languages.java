package unnamed;

/**
 * Interface languages offered in the settings, after "System default": the list position minus
 * one is the index here (see R.array.pref_language_entries).
 */
public final class Languages {
    public static final String[] CODES = {"en", "vi"};

    private Languages() {
    }
}
