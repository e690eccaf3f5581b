/*
 * Callback that receives one book entity for each handled event.
 */
package unnamed;

public interface EventHandler {
    void handle(BookEntity book);
}
