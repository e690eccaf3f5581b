/*
 * Holds a single named int id constant.
 */
package unnamed;

public final class IntegerIds {

   public static final int cancel_button_image_alpha = 2131361796;
}
