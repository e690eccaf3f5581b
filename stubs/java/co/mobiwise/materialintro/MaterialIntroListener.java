// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which Maven Central does not serve.
package co.mobiwise.materialintro;

/**
 * Told when the user dismisses an intro.
 */
public interface MaterialIntroListener {
    void onUserClicked(String materialIntroViewId);
}
