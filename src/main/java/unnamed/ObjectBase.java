/*
 * An empty class that joins BasePresenter of Object with ObjectListener.
 */
package unnamed;

public class ObjectBase extends BasePresenter<Object> implements ObjectListener
{
}
