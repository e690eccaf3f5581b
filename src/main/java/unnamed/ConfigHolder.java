/*
 * Abstract base that keeps a public, reassignable Config reference for subclasses.
 */
package unnamed;

public abstract class ConfigHolder {
    public Config config;

    public ConfigHolder(Config config) {
        super();
        this.config = config;
    }
}
