package unnamed;

public class BookInfo {
	public String author;
	public String coverUrl;
	public int chapterCount;
	public boolean downloaded;
	public boolean favorite;
	public boolean locked;
	public boolean read;
	public String title;

	public String getAuthor() {
		return this.author;
	}

	public String getCoverUrl() {
		return this.coverUrl;
	}

	public int getChapterCount() {
		return this.chapterCount;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isRead() {
		return this.read;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public boolean isDownloaded() {
		return this.downloaded;
	}

	public boolean isFavorite() {
		return this.favorite;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setChapterCount(int chapterCount) {
		this.chapterCount = chapterCount;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
