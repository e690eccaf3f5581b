package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The author shown on forum topics, comments and chat messages: the server's short user object.
 */
public class ItemData {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("role")
    private int role;

    @SerializedName("premium")
    private boolean premium;

    /** A name colour (#rrggbb) the server may give; empty for the theme colour. */
    @SerializedName("color")
    private String color;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRole() {
        return role;
    }

    public boolean isPremium() {
        return premium;
    }

    public String getColor() {
        return color;
    }
}
