package unnamed;

/**
 * A dialog that hands a result back to the screen that opened it (OnDialogResultListener).
 */
public interface ResultDialog {
}
