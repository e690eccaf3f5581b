// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which Maven Central does not serve.
package co.mobiwise.materialintro.shape;

/**
 * How much of the target the highlight covers.
 */
public enum Focus {
    ALL, MINIMUM, NORMAL
}
