// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which Maven Central does not serve.
package co.mobiwise.materialintro.shape;

/**
 * Which part of the target the highlight is centred on.
 */
public enum FocusGravity {
    LEFT, CENTER, RIGHT
}
