package unnamed;

/**
 * A chapter row of an online book's table of contents: its URL (the id), name and translated name.
 */
public class ChapterItem implements DiffableItem<ChapterItem> {

    public final String id;
    public final String name;
    public final String nameTrans;

    public ChapterItem(String id, String name, String nameTrans) {
        this.id = id;
        this.name = name;
        this.nameTrans = nameTrans;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameTrans() {
        return nameTrans;
    }

    @Override
    public boolean areItemsTheSame(ChapterItem newItem) {
        return String.valueOf(id).equals(newItem.id);
    }

    @Override
    public boolean areContentsTheSame(ChapterItem newItem) {
        return String.valueOf(name).equals(newItem.name) && String.valueOf(nameTrans).equals(newItem.nameTrans);
    }
}
