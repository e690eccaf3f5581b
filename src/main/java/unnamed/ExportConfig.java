/*
 * Gathers the export screens' choices in a mutable Builder and turns them into a new
 * ChapterSource.Options through build; the outer class only holds the Builder.
 */
package unnamed;

import android.net.Uri;

/**
 * The choices of the export screens (ExportBookFragment, SendToKindleFragment), turned into the
 * exporters' options as ExportFragment sets them.
 */
public final class ExportConfig {
    /**
     * Never instantiated; only the nested Builder is used.
     */
    private ExportConfig() {
    }

    /**
     * Each option has a set-prefixed setter and, for most, a short alias; both write the same
     * public field and return this for chaining. Fields start as false or null until set.
     */
    public static class Builder {
        public boolean showChapterName;
        public boolean showTocPage;
        public boolean defaultType;
        public boolean originalText;
        public boolean forKindle;
        public String name;
        public String author;
        public Uri cover;

        public Builder setShowChapterName(boolean value) {
            showChapterName = value;
            return this;
        }

        /**
         * Alias of setShowChapterName; the other short forms below delegate to their setters in
         * the same way.
         */
        public Builder showChapterName(boolean value) {
            return setShowChapterName(value);
        }

        public Builder setShowTocPage(boolean value) {
            showTocPage = value;
            return this;
        }

        public Builder showTocPage(boolean value) {
            return setShowTocPage(value);
        }

        public Builder setDefaultType(boolean value) {
            defaultType = value;
            return this;
        }

        public Builder setOriginalText(boolean value) {
            originalText = value;
            return this;
        }

        public Builder useOriginalText(boolean value) {
            return setOriginalText(value);
        }

        /** The e-book is made to be mailed to a Kindle. */
        public Builder forKindle(boolean value) {
            forKindle = value;
            return this;
        }

        public Builder setName(String value) {
            name = value;
            return this;
        }

        public Builder name(String value) {
            return setName(value);
        }

        public Builder setAuthor(String value) {
            author = value;
            return this;
        }

        public Builder author(String value) {
            return setAuthor(value);
        }

        public Builder setCover(Uri value) {
            cover = value;
            return this;
        }

        public Builder cover(Uri value) {
            return setCover(value);
        }

        /**
         * Each call creates a new Options from the current fields, so the builder can be changed
         * and built again without touching earlier results.
         */
        public ChapterSource.Options build() {
            ChapterSource.Options options = new ChapterSource.Options();
            options.setDropFooter(showChapterName);
            options.setKeepImages(showTocPage);
            options.setDropHeader(defaultType);
            options.setTrimWhitespace(originalText);
            options.setSubtitle(name);
            options.setAuthor(author);
            options.setCover(cover);
            return options;
        }
    }
}
