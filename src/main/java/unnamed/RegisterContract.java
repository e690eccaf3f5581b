package unnamed;

/**
 * Action of the register dialog.
 */
public interface RegisterContract extends MvpPresenter<RegisterView> {

    void register(String name, String email, String password);
}
