/*
 * Base for components with a one-shot setup step tracked by initialized; a second initialization
 * call of either kind throws.
 */
package unnamed;

public abstract class InitializableBase extends ComponentBase {

	public boolean initialized;

	public InitializableBase(ErrorSink errorSink) {
		super(errorSink);
		this.a.o();
	}

	public abstract boolean isSupported();

	public void onInitialize() {
	}

	public final boolean isInitialized() {
		return this.initialized;
	}

	public final void checkInitialized() {

		if (!isInitialized()) {
			throw new IllegalStateException("Not initialized");
		}

	}

	/**
	 * Only when isSupported returns false does this mark the component initialized, without
	 * calling onInitialize; when supported it changes nothing, so initializeNow can still run.
	 */
	public final void initializeIfSupported() {

		if (this.initialized) {
			throw new IllegalStateException("Can't initialize twice");
		} else if (!isSupported()) {
			this.a.p();
			this.initialized = true;
		}

	}

	public final void initializeNow() {

		if (this.initialized) {
			throw new IllegalStateException("Can't initialize twice");
		}

		// The hook runs before a.p and the flag, so checkInitialized fails while it runs, and an
		// exception from it leaves the flag false.
		onInitialize();
		this.a.p();
		this.initialized = true;
	}

}
