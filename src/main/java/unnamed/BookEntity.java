/*
 * Holds one book's record, which Room stores as a table row and Gson reads and writes as JSON,
 * with plain getters and setters over each field. Room names each column after its field, while
 * JSON uses the @SerializedName keys, so bookId is the column bookId but the JSON key book_id.
 * bookId is the primary key, so two instances with equal ids address the same row. autoRead lives
 * only in memory, and isChinese derives a flag from the name instead of storing one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class BookEntity {
        @NonNull
        @ColumnInfo
        @PrimaryKey
        @SerializedName("book_id")
        private String bookId = ""; // primary key

        @ColumnInfo
        @SerializedName("extension_id")
        private String extensionId;

        /**
         * Defaults to -1, which getBookFolder returns until setBookFolder is called; the other
         * numeric fields start at 0 and the booleans at false.
         */
        @ColumnInfo
        @SerializedName("book_folder")
        private long bookFolder = -1;

        @ColumnInfo
        @SerializedName("book_type")
        private int bookType;

        @ColumnInfo
        @SerializedName("book_status")
        private int bookStatus;

        @ColumnInfo
        @SerializedName("book_location")
        private int bookLocation;

        @ColumnInfo
        @SerializedName("path")
        private String path;

        @ColumnInfo
        @SerializedName("reference_path")
        private String referencePath;

        @ColumnInfo
        @SerializedName("book_source")
        private String bookSource;

        @ColumnInfo
        @SerializedName("name")
        private String name;

        @ColumnInfo
        @SerializedName("name_trans")
        private String nameTrans;

        @ColumnInfo
        @SerializedName("author")
        private String author;

        @ColumnInfo
        @SerializedName("author_trans")
        private String authorTrans;

        @ColumnInfo
        @SerializedName("tags")
        private String tags;

        @ColumnInfo
        @SerializedName("timestamp")
        private long timestamp;

        @ColumnInfo
        @SerializedName("cover")
        private String cover;

        @ColumnInfo
        @SerializedName("is_new")
        private boolean isNew;

        @ColumnInfo
        @SerializedName("hide_chap_name")
        private boolean hideChapterName; // hide chapter name

        @ColumnInfo
        @SerializedName("chapter_count")
        private int chapterCount; // chapter count

        @ColumnInfo
        @SerializedName("last_chapter")
        private String lastChapter;

        @ColumnInfo
        @SerializedName("last_chapter_trans")
        private String lastChapterTrans;

        @ColumnInfo
        @SerializedName("last_index")
        private int lastIndex;

        @ColumnInfo
        @SerializedName("last_position")
        private float lastPosition;

        @ColumnInfo
        @SerializedName("last_update")
        private long lastUpdate;

        @ColumnInfo
        @SerializedName("nsfw")
        private boolean nsfw;

        /**
         * setTotalReadingTime and setTotalTtsTime overwrite these totals; nothing in this class
         * adds to them.
         */
        @ColumnInfo
        @SerializedName("total_reading_time")
        private long totalReadingTime;

        @ColumnInfo
        @SerializedName("total_tts_time")
        private long totalTtsTime;

        @ColumnInfo
        @SerializedName("support_update")
        private boolean supportUpdate;

        @ColumnInfo
        @SerializedName("percent")
        private float percent;

        @ColumnInfo
        @SerializedName("follow_new_chap")
        private boolean followNewChap;

        /** Not a column of tb_books: the auto-read flag the book was last stored with (NovelStorage). */
        @Ignore
        private boolean autoRead;

        public boolean isHideChapterName() {
                return hideChapterName;
        }

        public boolean isNew() {
                return isNew;
        }

        public boolean isNsfw() {
                return nsfw;
        }

        public boolean isSupportUpdate() {
                return supportUpdate;
        }

        /**
         * Maps null to "", so an author passed through this setter is never null; setAuthorTrans,
         * setName and the other String setters keep null as given. A fresh instance still has a
         * null author, since the field has no initial value.
         */
        public void setAuthor(String author) {
                this.author = author == null ? "" : author;
        }

        public void setAuthorTrans(String authorTrans) {
                this.authorTrans = authorTrans;
        }

        public void setBookFolder(long bookFolder) {
                this.bookFolder = bookFolder;
        }

        public void setBookSource(String bookSource) {
                this.bookSource = bookSource;
        }

        public void setBookStatus(int bookStatus) {
                this.bookStatus = bookStatus;
        }

        public void setBookType(int bookType) {
                this.bookType = bookType;
        }

        public void setChapterCount(int chapterCount) {
                this.chapterCount = chapterCount;
        }

        /**
         * Same null-to-empty rule as setAuthor, so getCover after setCover(null) returns an empty
         * string, not null.
         */
        public void setCover(String cover) {
                this.cover = cover == null ? "" : cover;
        }

        public void setExtensionId(String extensionId) {
                this.extensionId = extensionId;
        }

        public void setFollowNewChap(boolean followNewChap) {
                this.followNewChap = followNewChap;
        }

        public void setAutoRead(boolean autoRead) {
                this.autoRead = autoRead;
        }

        public void setHideChapterName(boolean hideChapterName) {
                this.hideChapterName = hideChapterName;
        }

        /**
         * Changes the primary key; a later write of this object targets the row with the new id,
         * not the row it was loaded from.
         */
        public void setBookId(@NonNull String bookId) {
                this.bookId = bookId;
        }

        public void setLastChapter(String lastChapter) {
                this.lastChapter = lastChapter;
        }

        public void setLastChapterTrans(String lastChapterTrans) {
                this.lastChapterTrans = lastChapterTrans;
        }

        public void setLastIndex(int lastIndex) {
                this.lastIndex = lastIndex;
        }

        public void setLastPosition(float lastPosition) {
                this.lastPosition = lastPosition;
        }

        public void setLastUpdate(long lastUpdate) {
                this.lastUpdate = lastUpdate;
        }

        public void setBookLocation(int bookLocation) {
                this.bookLocation = bookLocation;
        }

        public void setName(String name) {
                this.name = name;
        }

        public void setNameTrans(String nameTrans) {
                this.nameTrans = nameTrans;
        }

        public void setNew(boolean aNew) {
                this.isNew = aNew;
        }

        public void setNsfw(boolean nsfw) {
                this.nsfw = nsfw;
        }

        public String getAuthor() {
                return author;
        }

        public void setPath(String path) {
                this.path = path;
        }

        public String getAuthorTrans() {
                return authorTrans;
        }

        /**
         * No range check here or in setLastIndex or setLastPosition: any value, negative or NaN
         * included, is stored as given.
         */
        public void setPercent(float percent) {
                this.percent = percent;
        }

        public long getBookFolder() {
                return bookFolder;
        }

        public void setReferencePath(String referencePath) {
                this.referencePath = referencePath;
        }

        public String getBookSource() {
                return bookSource;
        }

        public void setSupportUpdate(boolean supportUpdate) {
                this.supportUpdate = supportUpdate;
        }

        public int getBookStatus() {
                return bookStatus;
        }

        public void setTags(String tags) {
                this.tags = tags;
        }

        public int getBookType() {
                return bookType;
        }

        public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
        }

        public int getChapterCount() {
                return chapterCount;
        }

        public void setTotalReadingTime(long totalReadingTime) {
                this.totalReadingTime = totalReadingTime;
        }

        public String getCover() {
                return cover;
        }

        public void setTotalTtsTime(long totalTtsTime) {
                this.totalTtsTime = totalTtsTime;
        }

        public String getExtensionId() {
                return extensionId;
        }

        @NonNull
        public String getBookId() {
                return bookId;
        }

        public String getLastChapter() {
                return lastChapter;
        }

        public String getLastChapterTrans() {
                return lastChapterTrans;
        }

        public int getLastIndex() {
                return lastIndex;
        }

        public float getLastPosition() {
                return  lastPosition;
        }

        public long getLastUpdate() {
                return lastUpdate;
        }

        public int getBookLocation() {
                return bookLocation;
        }

        public String getName() {
                return name;
        }

        public String getNameTrans() {
                return nameTrans;
        }

        public String getPath() {
                return path;
        }

        public float getPercent() {
                return percent;
        }

        public String getReferencePath() {
                return referencePath;
        }

        public String getTags() {
                return tags;
        }

        public long getTimestamp() {
                return timestamp;
        }

        public long getTotalReadingTime() {
                return  totalReadingTime;
        }

        public long getTotalTtsTime() {
                return totalTtsTime;
        }

        public boolean isFollowNewChap() {
                return followNewChap;
        }

        /**
         * Nothing stored marks a file book as Chinese, so its name tells: a name with a Han
         * (Chinese) character is a Chinese book.
         */
        public boolean isChinese() {
                // Scans code points, not chars, so Han characters outside the Basic Multilingual
                // Plane also count. One Han code point is enough: a Latin name with a single Han
                // character returns true. A purely Latin name, an empty name or a null name
                // returns false.
                return name != null && name.codePoints()
                        .anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
        }

}
