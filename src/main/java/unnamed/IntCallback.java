/*
 * Callback that receives one int as the selected value.
 */
package unnamed;

public interface IntCallback {

    void onSelected(int value);

}
