package unnamed;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Provides the supported feature names and the converter between webkit and compat objects.
 */
public interface FeatureProvider {
    /**
     * Returns an array of the features that this Provider supports.
     */
    String[] getSupportedFeatures();

    /**
     * Returns a {@link WebkitToCompatConverterBoundaryInterface}
     */
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
