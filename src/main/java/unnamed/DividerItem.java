package unnamed;

/**
 * A gap between the blocks of a topic detail, in a colour (transparent by default).
 */
public class DividerItem extends SpaceItem {

    public DividerItem(int height) {
        super(height);
    }

    public DividerItem(int height, int color) {
        super(height, color);
    }
}
