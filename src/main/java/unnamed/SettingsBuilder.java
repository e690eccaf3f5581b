/*
 * Builder that sets level and options on the w21 message it holds.
 */
package unnamed;

public final class SettingsBuilder extends dj1<w21, SettingsBuilder> implements pv0 {


    public SettingsBuilder() {
        super(w21.B());
    }

    public final SettingsBuilder setLevel(int level) {
        // While p is set, i() runs and p is cleared before o is written, so this happens at most
        // once between resets.
        if (p){
            i();
            p=false;
        }
        w21.F((w21) o, level);
        return this;
    }

    public final SettingsBuilder setOptions(z21 options) {
        if (p) {
            i();
            p = false;
        }
        w21.E((w21) o, options);
        return this;
    }

    /**
     * The u21 argument is ignored, and this builds the same way as the no-argument constructor.
     */
    public SettingsBuilder(u21 u) {
        super(w21.B());
    }
}
