/*
 * List item for an extension search result, compared by a diffing layer: identity rests on the id
 * string alone, while content equality only looks at whether both items, or neither, have a
 * children list.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public class ExtensionSearchItem implements DiffableItem<ExtensionSearchItem> {
  public String id;
  public String title;
  public String subtitle;
  public List<ChildItem> children;

  public int position;

  public ExtensionSearchItem(String id, String title, String subtitle) {
    this.id = id;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public boolean areItemsTheSame(@NonNull ExtensionSearchItem newListItem) {
    return id.equals(newListItem.id);
  }

  @Override public boolean isSameInstance(Object object) {
    // True for any ExtensionSearchItem, not just this object.
    return object instanceof ExtensionSearchItem;
  }

  /**
   * Children lists are never compared element by element: null against null, or non-null against
   * non-null, counts as unchanged, and one null with one non-null counts as changed.
   */
  @Override
  public boolean areContentsTheSame(@NonNull ExtensionSearchItem newListItem) {
    if(children == null && newListItem.children == null) {
      return true;
    }

    if(children == null || newListItem.children == null) {
      return false;
    }

    // Both items have children: the contents are treated as the same
    return true;
  }

  /**
   * The copy carries only id, title and subtitle, so its children are null and its position is 0.
   */
  public ExtensionSearchItem copy() {
    return new ExtensionSearchItem(id, title, subtitle);
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public List<ChildItem> getChildren() {
    return children;
  }

  public void setChildren(List<ChildItem> children) {
    this.children = children;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }
}
