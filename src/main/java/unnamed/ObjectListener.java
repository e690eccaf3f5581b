package unnamed;

/**
 * Binds BaseView2 to Object and adds no methods of its own.
 */
public interface ObjectListener extends BaseView2<Object> {
}
