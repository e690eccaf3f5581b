package unnamed;

import android.graphics.Color;

/**
 * An empty row of a StateRecyclerView list: a gap of the height in pixels, in a colour.
 */
public class SpaceItem implements DiffableItem<SpaceItem> {
    private final int height;
    private final int color;

    public SpaceItem(int height) {
        this(height, Color.TRANSPARENT);
    }

    public SpaceItem(int height, int color) {
        this.height = height;
        this.color = color;
    }

    public int getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean areItemsTheSame(SpaceItem newItem) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(SpaceItem newItem) {
        return height == newItem.height && color == newItem.color;
    }
}
