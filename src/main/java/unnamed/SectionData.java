package unnamed;

import java.util.List;

/**
 * A header book with its items. items stays null until setItems is called.
 */
public class SectionData {
    public List<DiffItem2> items;
    public Topic header;

    public SectionData(Topic header) {
        this.header = header;
    }

    public List<DiffItem2> getItems() {
        return items;
    }

    public Topic getHeader() {
        return header;
    }

    public void setItems(List<DiffItem2> items) {
        this.items = items;
    }
}
