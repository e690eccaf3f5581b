/*
 * Gson-mapped forum topic whose getters give the text fields and the author back as empty values
 * when the JSON lacks them. Several pairs of accessors read and write the same field: author and
 * user, feedback type and type, state and status, subscribed and pinned, follow count and like
 * count, followed and liked. So a setter of one name changes what its twin getter returns. Tags
 * stay as the raw string, which can be null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A forum topic of the app server: category 1 shared book (content is JSON), 2 discussion
 * (content is HTML), 3 report (type 1-4 is the report kind, content is the report's JSON).
 * Status: 0 open, 1 locked; reports 4 open, 5 closed. Tags are comma-separated indexes into
 * R.array.community_tags.
 */
public class Topic {

    /**
     * Each field is filled by Gson from the JSON key named in its annotation; a missing key leaves
     * the Java default (0, false or null).
     */
    @SerializedName("id")
    private int id;

    @SerializedName("user")
    private ItemData user;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("tag")
    private String tag;

    @SerializedName("category")
    private int category;

    @SerializedName("type")
    private int type;

    @SerializedName("status")
    private int status;

    @SerializedName("pinned")
    private boolean pinned;

    @SerializedName("time")
    private long time;

    @SerializedName("comment_count")
    private int commentCount;

    @SerializedName("like_count")
    private int likeCount;

    @SerializedName("liked")
    private boolean liked;

    public int getId() {
        return id;
    }

    public ItemData getUser() {
        // A null user gives a new empty ItemData on every call, and it is not stored, so changes
        // made to it are lost.
        return user == null ? new ItemData() : user;
    }

    public ItemData getAuthor() {
        return getUser();
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getTags() {
        // Unlike title and content this can return null, so callers such as TopicItem must check
        // before splitting.
        return tag;
    }

    public int getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    /** The report kind of a category-3 topic: 1 issue, 2 feature, 3 source request, 4 source issue. */
    public int getFeedbackType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads the same status field as getStatus; setState changes both.
     */
    public int getState() {
        return status;
    }

    public void setState(int status) {
        this.status = status;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Shares the pinned field: subscribing a topic also makes isPinned true.
     */
    public boolean isSubscribed() {
        return pinned;
    }

    public void setSubscribed(boolean pinned) {
        this.pinned = pinned;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamp() {
        return time;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Same counter as getLikeCount; setFollowCount overwrites the like count.
     */
    public int getFollowCount() {
        return likeCount;
    }

    public void setFollowCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Shares the liked field, so isLiked and isFollowed never differ.
     */
    public boolean isFollowed() {
        return liked;
    }

    public void setFollowed(boolean liked) {
        this.liked = liked;
    }
}
