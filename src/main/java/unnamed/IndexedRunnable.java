/*
 * Captures a target and an index so that running it later calls af0.a.i with both.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
  public final af0.a target;
  public final int index;

  public IndexedRunnable(af0.a target, int index) {
    this.target = target;
    this.index = index;
  }

  @Override
  public final void run() {
    af0.a.i(this.target, this.index);
  }
}
