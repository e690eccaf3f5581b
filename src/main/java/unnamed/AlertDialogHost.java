/*
 * Declares a subclass of BaseAlertDialog that adds no members.
 */
package unnamed;

public class AlertDialogHost extends BaseAlertDialog {
}
