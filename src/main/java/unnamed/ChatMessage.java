package unnamed;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A message of the community chat. Type 0 is text (HTML content), type 1 an image (content is
 * JSON: url, width, height). quote is the message it answers.
 */
public class ChatMessage {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    @SerializedName("id")
    private long id;

    @SerializedName("user")
    private ItemData user;

    @SerializedName("content")
    private String content;

    @SerializedName("type")
    private int type;

    @SerializedName("time")
    private long time;

    @SerializedName("quote")
    private ChatMessage quote;

    public long getId() {
        return id;
    }

    public ItemData getUser() {
        return user == null ? new ItemData() : user;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public ChatMessage getQuote() {
        return quote;
    }

    /** The image of an image message: url, width, height; null for a text message. */
    public UploadResult getImage() {
        if (type != TYPE_IMAGE) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(getContent());
            return new UploadResult(json.getString("url"), json.optInt("width"), json.optInt("height"));
        } catch (Exception e) {
            return null;
        }
    }

    /** The content of an image message. */
    public static String imageContent(UploadResult image) {
        try {
            return new JSONObject()
                    .put("url", image.getUrl())
                    .put("width", image.getWidth())
                    .put("height", image.getHeight())
                    .toString();
        } catch (Exception e) {
            return "";
        }
    }
}
