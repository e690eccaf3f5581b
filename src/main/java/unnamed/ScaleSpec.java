/*
 * Immutable holder of a count and an x and y float offset, fixed at construction.
 */
package unnamed;

public class ScaleSpec {

  public final int count;

  public final float offsetX;

  public final float offsetY;

  public ScaleSpec(int count, float offsetX, float offsetY) {
    this.count = count;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }
}
