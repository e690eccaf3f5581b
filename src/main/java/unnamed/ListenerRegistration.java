package unnamed;

/**
 * Binds an event listener to a lifecycle source.
 */
public final class ListenerRegistration {

    /**
     * Lifecycle
     */
    public final LifecycleSource lifecycle;

    /**
     * Lifecycle observer
     */
    public final RegistrationObserver observer;

    /**
     * Event listener
     */
    public final EventDispatcher.EventListener listener;

    /**
     * Constructor
     *
     * @param lifecycle lifecycle
     * @param listener  event listener
     */
    public ListenerRegistration(LifecycleSource lifecycle, EventDispatcher.EventListener listener) {
        this.listener = listener;
        this.lifecycle = lifecycle;
        // The listener and lifecycle are assigned before the observer is created. That way, the
        // observer receives a fully set registration.
        this.observer = new RegistrationObserver(this);
        // Registration happens inside the constructor, so the lifecycle holds this object from the
        // moment it is built.
        this.lifecycle.addObserver(observer);

    }

    /**
     * Getter for {@link #listener}
     *
     * @param subject instance
     * @return {@link #listener}
     */
    public static EventDispatcher.EventListener getListener(ListenerRegistration subject) {
        return subject.listener;
    }

}
