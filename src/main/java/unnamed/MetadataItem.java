/*
 * Serializable metadata entry with nested children; getMetadataValue returns the cleaned value of
 * the first entry whose property equals "#" plus the name ignoring case, e.g. "title" matches
 * "#Title", or null when none does.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 *  A single metadata entry
 */
public class MetadataItem implements Serializable {

  public String property;
  public String value;
  public List<MetadataItem> children;

  public static String getMetadataValue(List<MetadataItem> metadata, String property) {

    for (MetadataItem item : metadata) {
      if (item.property.equalsIgnoreCase("#" + property)) {
        String value = item.value;
        return TextUtil.clean(value);
      }
    }

    return null;
  }

  @Override
  public String toString() {
    return "MetadataItem{" +
        "property='" + property + '\'' +
        ", value='" + value + '\'' +
        ", children=" + children +
        '}';
  }
}
