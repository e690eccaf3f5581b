/*
 * Supplies a text label through getLabel.
 */
package unnamed;

public interface Labeled<T> {
    public String getLabel();
}
