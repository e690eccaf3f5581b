/*
 * AutoValue type that bundles a transport name, an encoded payload, a transport context, an event
 * encoding and a transformer to bytes, created through its Builder.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TransportRequest {
  /**
   * Start here: set each property on the returned builder, then call build.
   */
  public static Builder builder() {
    return new TransportRequestImpl.TransportRequestBuilderImpl();
  }

  public abstract String getTransportName();

  public abstract EncodedPayload<?> getEncodedPayload();

  public abstract TransportContext getTransportContext();

  public abstract Encoding getEvent();

  public abstract Transformer<?, byte[]> getTransformer();

  public byte[] encode() {
    // Goes through a raw Transformer, so the compiler does not check that the transformer accepts
    // the payload's type; a mismatch shows up only when encode runs.
    return (byte[]) ((Transformer) getTransformer()).apply(getEncodedPayload().getPayload());
  }

  /** Builder for {@link TransportRequest}. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setTransportName(String transportName);

    public abstract Builder setEncodedPayload(EncodedPayload<?> encodedPayload);

    public abstract Builder setTransportContext(TransportContext transportContext);

    public abstract Builder setEvent(Encoding event);

    public abstract Builder setTransformer(Transformer<?, byte[]> transformer);

    public abstract TransportRequest build();
  }
}
