package unnamed;

/**
 * Contract for a timed curve: a duration, a value per elapsed time, and a completion flag.
 */
public interface AnimationCurve {
  /**
   * Time interval the animation will take.
   *
   * @return the span of time the animation will take
   */
  float getDuration();

  /**
   * Get the interpolation value for a specified time.
   *
   * @param time The passed time
   * @return interpolation
   */
  float getInterpolation(float time);

  /**
   * @return whether the animation is complete
   */
  boolean isComplete();
}
