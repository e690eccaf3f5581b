package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A comment of a forum topic. Status 2 is deleted; on a report, 4 and 5 are the rows that reopen
 * and close it (content is the reason). parent is the quoted comment.
 */
public class Post {

    @SerializedName("id")
    private long id;

    @SerializedName("topic_id")
    private int topicId;

    @SerializedName("user")
    private ItemData user;

    @SerializedName("content")
    private String content;

    @SerializedName("status")
    private int status;

    @SerializedName("time")
    private long time;

    @SerializedName("edited_time")
    private long editedTime;

    @SerializedName("like_count")
    private int likeCount;

    @SerializedName("liked")
    private boolean liked;

    @SerializedName("parent")
    private Post parent;

    public long getId() {
        return id;
    }

    public int getTopicId() {
        return topicId;
    }

    public ItemData getUser() {
        return user == null ? new ItemData() : user;
    }

    public ItemData getAuthor() {
        return getUser();
    }

    public String getAuthorName() {
        return getUser().getName();
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getStatus() {
        return status;
    }

    /** Sets the status; 2 shows the comment as deleted. */
    public void setLevel(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return time;
    }

    public long getCreatedTime() {
        return time;
    }

    public long getEditedTime() {
        return editedTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public Post getParent() {
        return parent;
    }
}
