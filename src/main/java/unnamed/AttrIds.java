/*
 * Holds int constants used as attribute ids. Java inlines static final int constants like these
 * into every class that reads them, so a changed value only reaches callers once they are
 * recompiled as well.
 */
package unnamed;

/**
 * The class is final and has only static constants, so nothing here is created or stored at run
 * time.
 */
public final class AttrIds {
	
    /**
     * Each value is a plain literal; none is derived or checked in this code.
     */
    public static final int alpha = 2130968653;
    public static final int fastScrollEnabled = 2130969028;
    public static final int fastScrollHorizontalThumbDrawable = 2130969029;
    public static final int fastScrollHorizontalTrackDrawable = 2130969030;
    public static final int fastScrollVerticalThumbDrawable = 2130969031;
    public static final int fastScrollVerticalTrackDrawable = 2130969032;
    public static final int font = 2130969066;
    public static final int fontProviderAuthority = 2130969068;
    public static final int fontProviderCerts = 2130969069;
    public static final int fontProviderFetchStrategy = 2130969070;
    public static final int fontProviderFetchTimeout = 2130969071;
    public static final int fontProviderPackage = 2130969072;
    public static final int fontProviderQuery = 2130969073;
    public static final int fontStyle = 2130969075;
    public static final int fontVariationSettings = 2130969077;
    public static final int fontWeight = 2130969078;
    public static final int layoutManager = 2130969183;
    public static final int recyclerViewStyle = 2130969481;
    public static final int reverseLayout = 2130969488;
    public static final int spanCount = 2130969538;
    public static final int stackFromEnd = 2130969550;
    public static final int ttcIndex = 2130969753;
	
}
