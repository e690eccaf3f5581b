/*
 * Key of three strings compared field by field, with its hash computed lazily and cached.
 */
package unnamed;

public final class TripleKey {

	public String namespace;
	public String key;
	public String value;
	public int cachedHash;

	public TripleKey(String namespace, String key, String value) {
		// -1 marks the hash as not yet computed; a combined hash that really is -1 is recomputed
		// on every call.
		this.cachedHash = -1;
		this.namespace = namespace;
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {

		if (!(o instanceof TripleKey)) {
			return false;
		}

		TripleKey that = (TripleKey) o;

		// Any null field makes this throw NullPointerException, and hashCode as well.
		return this.namespace.equals(that.namespace) && this.key.equals(that.key) && this.value.equals(that.value);
	}

	@Override
	public int hashCode() {

		if (this.cachedHash == -1) {
			this.cachedHash = namespace.hashCode() ^ key.hashCode() ^ value.hashCode();
		}

		return this.cachedHash;

	}

}
