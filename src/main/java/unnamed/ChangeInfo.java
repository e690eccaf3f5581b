/*
 * Mutable holder for a source and a target rectangle, each as integer left and top plus float
 * width and height; toString lists all eight fields in declaration order.
 */
package unnamed;

public class    ChangeInfo {
    public int    targetLeft;
    public int    targetTop;
    public float  targetWidth;
    public float  targetHeight;
    public int    sourceLeft;
    public int    sourceTop;
    public float  sourceWidth;
    public float  sourceHeight;

    @Override
    public String toString() {
        return "ChangeInfo{" +
                "targetLeft=" + targetLeft +
                ", targetTop=" + targetTop +
                ", targetWidth=" + targetWidth +
                ", targetHeight=" + targetHeight +
                ", sourceLeft=" + sourceLeft +
                ", sourceTop=" + sourceTop +
                ", sourceWidth=" + sourceWidth +
                ", sourceHeight=" + sourceHeight +
                '}';
    }
}
