package unnamed;

/**
 * Key events the browser screen gets from its activity (ThemeActivity hands them to each
 * KeyEventHandler fragment first).
 */
public interface BrowserStateListener extends KeyEventHandler {
}
