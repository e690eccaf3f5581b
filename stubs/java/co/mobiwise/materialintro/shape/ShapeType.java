// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which Maven Central does not serve.
package co.mobiwise.materialintro.shape;

/**
 * Shape of the highlight around the target.
 */
public enum ShapeType {
    CIRCLE, RECTANGLE
}
