/*
 * Fluent builder for Envelope messages: each setter first checks flag p and, if it is set, calls i
 * and clears p, then writes its field into the message o through Envelope's static setters and
 * returns this for chaining.
 */
package unnamed;

public final class EnvelopeBuilder extends GeneratedBuilder<Envelope, EnvelopeBuilder> implements MessageOrBuilder {

	public EnvelopeBuilder() {
		super(Envelope.B());
	}

	public final EnvelopeBuilder setData(ByteString value) {

		if (p) {
			i();
			p = false;
		}

		Envelope.I((Envelope) o, value);

		return this;
	}

	public final EnvelopeBuilder setSettings(Settings value) {

		if (p) {
			i();
			p = false;
		}

		Envelope.H((Envelope) o, value);

		return this;
	}

	public final EnvelopeBuilder setFlags(int value) {

		if (p) {
			i();
			p = false;
		}

		Envelope.G((Envelope) o, value);

		return this;
	}

	public EnvelopeBuilder(EnvelopeAccessor accessor) {
		super(Envelope.B());
	}

}
