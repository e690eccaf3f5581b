/*
 * A serializable table-of-contents entry that holds a list of nested child entries of the same
 * type. toString prints the inherited title and the children, and each child prints its own
 * children in turn.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TocLink extends ManifestItem implements Serializable
{
    public List<TocLink> children;
    
    public TocLink() {
        // The list starts empty, so a new entry has no children until some are added.
        this.children = new ArrayList<TocLink>();
    }
    
    @Override
    public String toString() {
        return "TOCLink{sectionTitle='" + this.title + '\'' + ", tocLinks=" + this.children + '}';
    }
}
