/*
 * Reader page fragment that can also give out its list of converted tokens.
 */
package unnamed;

import java.util.List;

public interface ItemsHolder extends ReaderPageFragment {
    List<ConvertedToken> getItems();
}
