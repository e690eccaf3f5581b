/*
 * Holds one book's display data: title, author, cover, chapter count, four flags (read, locked,
 * downloaded, favorite), and the address, type and translated name and author. of builds an
 * instance from a BookEntity through fill, which copies eight values from the entity. The four
 * flags are not copied, so a new instance from of has all four false until the setters change
 * them. Several getters read the same fields under two names.
 */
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

	// The book as the export screens show it (ExportBookFragment): its address, type and
	// translated name and author, taken from the shelf book.
	public String url;
	public int type;
	public String translatedName;
	public String translatedAuthor;

	public static BookInfo of(BookEntity book) {
		return fill(new BookInfo(), book);
	}

	/**
	 * Writes the eight entity values into the given instance and returns that same object. Because
	 * T can be any BookInfo subclass, subclasses can reuse it and get back their own type.
	 */
	static <T extends BookInfo> T fill(T info, BookEntity book) {
		info.title = book.getName();
		info.author = book.getAuthor();
		info.coverUrl = book.getCover();
		info.chapterCount = book.getChapterCount();
		info.url = book.getPath();
		info.type = book.getBookType();
		info.translatedName = book.getNameTrans();
		info.translatedAuthor = book.getAuthorTrans();
		return info;
	}

	/**
	 * Reads the same field as getTitle.
	 */
	public String getName() {
		return title;
	}

	/**
	 * Reads the same field as getCoverUrl.
	 */
	public String getCover() {
		return coverUrl;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	public String getTranslatedName() {
		return translatedName;
	}

	public String getTranslatedAuthor() {
		return translatedAuthor;
	}

	/**
	 * Both null and "" count as no translation. Only the name is checked: a translated author
	 * without a translated name gives false.
	 */
	public boolean hasTranslation() {
		return translatedName != null && !translatedName.isEmpty();
	}
}
