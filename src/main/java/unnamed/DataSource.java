/*
 * Gives access to the data entries, wrapped in a task result, and to the data configuration.
 */
package unnamed;

public interface DataSource {

    TaskResult<DataEntry> getEntries();

    DataConfig getConfig();
}
