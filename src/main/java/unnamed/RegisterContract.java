package unnamed;

/**
 * Action of the register dialog.
 */
public interface RegisterContract extends BaseView2<RegisterView> {

    void register(String name, String email, String password);
}
