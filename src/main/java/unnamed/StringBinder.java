/*
 * Holds a string and passes it to target.a whenever a is called, whatever the extra arguments.
 */
package unnamed;

public final class StringBinder implements we1 {

    public final String value;

    public StringBinder(ve1 owner, String value) {
        this.value = value;
    }

    @Override
    public final void a(sq2 target, Object... args) {
        target.a(value);
    }
}
