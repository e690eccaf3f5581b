package unnamed;

/**
 * A reading theme from asset theme.json: its index as id, the text colour and the background
 * colour (both "#RRGGBB").
 */
public class ReadTheme {
    public final int id;
    public final String textColor;
    public final String background;

    public ReadTheme(int id, String textColor, String background) {
        this.id = id;
        this.textColor = textColor;
        this.background = background;
    }

    public int getId() {
        return id;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackground() {
        return background;
    }
}
