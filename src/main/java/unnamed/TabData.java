package unnamed;

import com.cyvivia.app.extensions.models.Novel;

import java.util.ArrayList;
import java.util.List;

/**
 * What a Discovery tab has loaded so far (its books and the next page token), kept by the
 * Discovery screen so a recreated tab shows it again without reloading.
 */
public class TabData {

    public final List<Novel> novels = new ArrayList<>();

    public String nextPage = "";
}
