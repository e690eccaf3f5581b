/*
 * Fluent builder for Frame messages; each setter calls i and clears p when p is set, then writes
 * its field into o through Frame's static setters.
 */
package unnamed;

public final class FrameBuilder extends GeneratedBuilder<Frame, FrameBuilder> implements MessageOrBuilder {

	public FrameBuilder() {
		super(Frame.B());
	}

	public final FrameBuilder setPayload(Payload value) {

		if (p) {
			i();
			p = false;
		}

		Frame.D((Frame) o, value);

		return this;
	}

	public final FrameBuilder setCode(int value) {

		if (p) {
			i();
			p = false;
		}

		Frame.C((Frame) o, value);

		return this;
	}

	public FrameBuilder(FrameAccessor accessor) {
		super(Frame.B());
	}

}
