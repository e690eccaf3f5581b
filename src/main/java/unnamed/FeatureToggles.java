/*
 * Declares two boolean queries, one for enablement and one for debug enablement.
 */
package unnamed;

public interface FeatureToggles {

    boolean isEnabled();

    boolean isDebugEnabled();

}
