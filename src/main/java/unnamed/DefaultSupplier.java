/*
 * Stateless singleton supplier whose zza returns the value of Clock.a.
 */
package unnamed;

public final class DefaultSupplier implements ValueSupplier {

	public static final ValueSupplier INSTANCE = new DefaultSupplier();

	@Override
	public final Object zza() {

		TypedKey<Long> key = KeyHolder.b;

		return Clock.a();
	}

}
