/*
 * Exports a book's chapters to the public Downloads folder, depending on options either as a zip
 * holding one HTML file per chapter or as a single HTML file. loadChapters does the whole export
 * inside one Observable, emitting Chapter2 progress items (a percent plus a label) and then
 * completing. The builder methods produce the HTML fragments it writes, reading chapter content
 * through getChapterContent and formatting choices from options.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;
import okio.BufferedSink;
import okio.Okio;

public class ExportBookTask extends ChapterSource {

    public ExportBookTask(String bookUrl) {
        super(bookUrl);
    }

    @Override
    public Observable<Chapter2> loadChapters() {
        return Observable.create(emitter -> {
            List<ChapterRecord> chapters = getChapterList();
            File tempFile = null;

            if (options.isZip()) {
                tempFile = StorageHelper.getFileInRoot("/temp.zip");
                // A leftover temp file from an earlier export is removed, so this run starts from
                // an empty archive.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                List<ZipEntrySource> entries = new ArrayList<>();

                float progress = 0;
                String title = App.getInstance().getString(R.string.prepair_text);
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Chapter2(progress, title));
                }
                for (int i = 0; i < chapters.size(); i++) {
                    // Building entries fills 0 to 60 percent in equal steps; with 3 chapters,
                    // progress goes 20, 40, 60.
                    progress += 60f / chapters.size();
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new Chapter2(progress, title));
                    }

                    ChapterRecord chapter = chapters.get(i);
                    // The alternative name is used unless ignoreAltName is set or the name is
                    // empty. The same rule picks titles in the single-file path and in the table
                    // of contents.
                    String chapterText = options.ignoreAltName() || TextUtils.isEmpty(chapter.getAltName()) ? chapter.getName() : chapter.getAltName();
                    // Entry names are 1-based (C1.html, C2.html and so on), each a complete HTML
                    // document whose title is the escaped chapter name.
                    entries.add(new ByteEntry("C" + (i + 1) + ".html", buildHtmlDocument(HtmlUtils.escape(chapterText), buildChapterHtml(i, chapterText)).getBytes(StandardCharsets.UTF_8)));

                }

                title = AppContextHolder.getContext().getString(R.string.zip_file);
                // Zipping covers the remaining 40%
                progress = 60f;
                BufferedOutputStream out = null;
                try {
                    out = new BufferedOutputStream(new FileOutputStream(tempFile));
                    ZipOutputStream out_zip = new ZipOutputStream(out);

                    for (int i = 0; i < entries.size(); i++) {
                        ZipWriter.writeEntry(entries.get(i), out_zip);
                        // With 2 entries this reports 80, then 100.
                        progress += 40f / entries.size();
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new Chapter2(progress, title));
                        }

                    }

                    // finish writes the end-of-archive data without closing the stream. The
                    // finally block then closes out, which flushes the buffered bytes to the temp
                    // file.
                    out_zip.finish();
                } catch (IOException io) {
                    throw io;
                } finally {
                    IoUtils.closeQuietly(out);
                }
                // The temp file is read back only after the finally block has closed it, so the
                // copy sees the complete archive.
                StorageHelper.saveStreamToDownloads(new FileInputStream(tempFile),
                        options.getFileName(), "application/zip", Environment.DIRECTORY_DOWNLOADS);
            } else {
                tempFile = StorageHelper.getFileInRoot("/temp.html");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                tempFile.createNewFile();

                String text = App.getInstance().getString(R.string.merge_text);

                // Try-with-resources closes the sink on exit, including when a write throws.
                try (BufferedSink buff = Okio.buffer(Okio.sink(tempFile))) {

                    buff.writeUtf8("<!DOCTYPE html>\n" +
                            "<html lang=\"vi\">\n" +
                            "<head>\n" +
                            "  <meta charset=\"utf-8\">\n" +
                            "  <title>" + HtmlUtils.escape(options.getSubtitle()) + "</title>\n" +
                            "</head>\n" +
                            "<body>");

                    if (options.includeTableOfContents()) {
                        buff.writeUtf8(buildTableOfContents(chapters));
                    }

                    if (!TextUtils.isEmpty(options.getDescription())) {
                        buff.writeUtf8(buildBookInfo(options.getSubtitle(), options.getDescription()));
                    }

                    for (int i = 0; i < chapters.size(); i++) {

                        ChapterRecord chapter = chapters.get(i);
                        String chapterText = options.ignoreAltName() || TextUtils.isEmpty(chapter.getAltName()) ? chapter.getName() : chapter.getAltName();

                        // Build Html
                        buff.writeUtf8(buildChapterHtml(i, chapterText));
                        buff.writeUtf8("\n\n");

                        if (!emitter.isDisposed()) {
                            // Reported after each chapter as (i+1)*100/n; with 4 chapters it
                            // goes 25, 50, 75, 100.
                            emitter.onNext(new Chapter2(((i + 1) * 100f) / chapters.size(), text));
                        }
                    }

                    buff.writeUtf8("</body>\n" +
                            "</html>");

                    // Flushing before the FileInputStream opens makes every buffered byte reach
                    // the file first; otherwise the saved copy could lack the end of the document.
                    buff.flush();
                    StorageHelper.saveStreamToDownloads(new FileInputStream(tempFile), options.getFileName(), "text/html", Environment.DIRECTORY_DOWNLOADS);
                }
            }
            // Reached only when no step threw. Observable.create passes a thrown exception to
            // onError, and the temp file then stays until the next export deletes it.
            tempFile.delete();

            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Inserts title and body as given, so callers pass an already escaped title, as loadChapters
     * does.
     */
    public final String buildHtmlDocument(String title, String body) {
        return "<!DOCTYPE html>\n" +
                "<html lang=\"vi\">\n" +
                "<head>\n" +
                "  <meta charset=\"utf-8\">\n" +
                "  <title>" + title + "</title>\n" +
                "</head>\n" +
                "<body>\n" +
                body +
                "</body>\n" +
                "</html>";
    }

    public final String buildBookInfo(String title, String desc) {
        StringBuilder builder = new StringBuilder();

        if (options.showTitles()) {
            builder.append("<h1>");
            builder.append(HtmlUtils.escape(title));
            builder.append("</h1>\n");
            builder.append("<br/>\n");
        }

        // A null description adds no paragraphs; otherwise each line of the cleaned text becomes
        // one paragraph, placed without escaping.
        if (desc != null) {
            String[] descLines = cleanText(desc).split("\n");
            for (String line : descLines) {
                builder.append("<p>");
                builder.append(line);
                builder.append("</p>\n");
            }
        }

        return builder.toString();
    }

    /**
     * Lists every chapter as a link to #chapter-N, where N is the 1-based position. These links
     * match the heading ids that buildChapterHtml writes only when showTitles is on.
     */
    public final String buildTableOfContents(List<ChapterRecord> chapters) {
        StringBuilder builder = new StringBuilder();

        builder.append("<h1>");
        builder.append(App.getInstance().getString(R.string.table_of_content));
        builder.append("</h1>");

        for (int i = 0; i < chapters.size(); i++) {
            ChapterRecord chapter = chapters.get(i);
            String title = options.ignoreAltName() || TextUtils.isEmpty(chapter.getAltName()) ? chapter.getName() : chapter.getAltName();

            // link to chapter anchor
            builder.append("<a href=\"#chapter-");
            builder.append(i + 1);
            builder.append("\">");
            builder.append(HtmlUtils.escape(title));
            builder.append("</a>\n");
            builder.append("<br/>\n");
        }

        return builder.toString();
    }

    /**
     * index is 0-based and becomes the 1-based chapter-N heading id. When getChapterContent
     * returns null, only the heading, if any, is produced.
     */
    public final String buildChapterHtml(int index, String text) {
        ChapterText chapter = getChapterContent(index);
        StringBuilder builder = new StringBuilder();

        if (options.showTitles()) {
            // anchor
            builder.append("<h1 id=\"chapter-" + (index + 1) + "\">");

            // chapter title
            builder.append(HtmlUtils.escape(text));
            builder.append("</h1>\n");
            builder.append("<br/>\n");
        }
        // append lines
        if (chapter != null) {
            // Alternative content wins whenever it is non-empty.
            String content = TextUtils.isEmpty(chapter.getAltContent()) ? chapter.getContent() : chapter.getAltContent();

            String[] lines = ExportBookTask.this.cleanText(content).split("\n");
            for (String line : lines) {
                builder.append("<p>");
                builder.append(line);
                builder.append("</p>\n");
            }
        }

        return builder.toString();
    }
}
