/*
 * Pairs a Topic header with its list of diffable items; items stays null until setItems is called.
 */
package unnamed;

import java.util.List;

public class SectionData {
    public List<DiffableItem> items;
    public Topic header;

    public SectionData(Topic header) {
        this.header = header;
    }

    public List<DiffableItem> getItems() {
        return items;
    }

    public Topic getHeader() {
        return header;
    }

    public void setItems(List<DiffableItem> items) {
        this.items = items;
    }
}
