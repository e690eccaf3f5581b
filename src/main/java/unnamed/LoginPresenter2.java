package unnamed;

public class LoginPresenter2 extends BasePresenter<BookMigrationView> implements BookMigrationPresenter {

    public BookEntity result;
    public BookRepository options;
    public String name;
    public String token;
    public TokenValidator validator;

    public LoginPresenter2(String name) {
        this.name = name;
        options = BookRepository.getInstance();
        validator = new TokenValidator();
    }

    @Override
    public void T1() {
        I2(options.k(name)
                .s(Schedulers.b())
                .o(Schedulers.e())
                .q(bookEntity -> {
					BookMigrationView view = this.a;
					result = bookEntity;
					view.E(bookEntity);
				}, Logger3::c));
    }

    @Override
    public void X0() {
        I2(Completable2.g(this::verifyToken)
                .o(J2())
                .j(K2())
                .m(this::onSuccess, this::onError));
    }

	@Override
    public void t1(String token) {
        this.token = token;
    }

    private void verifyToken(Callback callback) {
        try {
            ExtensionInfo extensionInfo = PluginManager.i().h(token);
            if (validator.a(result, token, extensionInfo)) {
                if (!callback.d()) callback.b();
                else if (!callback.d()) callback.a(new NullPointerException());
            }
        } catch (Exception e) {
            if (!callback.d()) callback.a(e);
        }
    }

    private void onSuccess() {
        a.t3();
    }

    private void onError(Throwable e) {
        Logger3.c(e);
        a.f1();
    }
}
