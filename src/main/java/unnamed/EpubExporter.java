/*
 * Builds an EPUB 2 book from a stored book's chapters and exports it to the device's Downloads
 * folder, reporting progress as a stream of Chapter2 values. writeEpub gathers every generated
 * page, image, cover, NCX and OPF into a list of zip entry sources. It then writes a template
 * archive's entries, followed by those sources, into a temporary zip. The build methods share the
 * inherited options and the coverIncluded flag, so buildOpf must run after the cover load has set
 * that flag. Progress runs from 0 to 60 across chapters, images add up to 20 more, and zipping
 * moves from 80 to 100.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipOutputStream;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class EpubExporter extends ChapterSource {

    /**
     * Tracks whether the cover image made it into the archive; writeEpub resets it on each run and
     * clears it when loading fails, and buildOpf reads it to decide whether to declare the cover
     * meta and manifest item.
     */
    private boolean coverIncluded = true;

    public EpubExporter(String bookId) {
        super(bookId);
    }

    /**
     * Nothing runs until subscription; writeEpub then runs on whatever thread subscribes, and an
     * IOException it throws reaches the subscriber as an error instead of a completion.
     */
    @Override
    public Observable<ChapterSource.Chapter2> loadChapters() {
        return Observable.create(emitter -> writeEpub(emitter));
    }

    /**
     * Emits progress values only, never chapter data; each Chapter2 here carries a percentage and
     * a message. Every onNext and the final onComplete check isDisposed, so a disposed subscriber
     * stops receiving events while the export itself keeps going.
     */
    private void writeEpub(ObservableEmitter<ChapterSource.Chapter2> emitter) throws IOException {
        List<Chapter2> chapters = buildChapters();
        List<ZipEntrySource> zipSources = new ArrayList<>();

        // One random id per run, shared by the NCX dtb:uid and the OPF identifier so both files
        // name the same book.
        String id = UUID.randomUUID().toString();
        String prepareMessage = App.getInstance()
                .getString(R.string.prepair_text);

        if (!emitter.isDisposed()) {
            emitter.onNext(new ChapterSource.Chapter2(0f, prepareMessage));
        }

        // Chapters share 60 points evenly: with 3 chapters each adds 20, reaching 60. With no
        // chapters the loop body never runs, so nothing divides by zero and the value stays at 0.
        float percent = 0;
        for (int i = 0; i < chapters.size(); i++) {
            Chapter2 chapter = chapters.get(i);
            // The loop index doubles as the content position, so chapter order must match the
            // order buildChapters produced.
            String html = buildChapterPage(i, chapter.getTitle());
            // This path matches the href Text/ plus file name that buildOpf and buildNcx write,
            // which resolve relative to OEBPS.
            zipSources.add(new ByteEntry("OEBPS/Text/" + chapter.getFileName(), html.getBytes(StandardCharsets.UTF_8)));
            percent += (60f / chapters.size());
            if (!emitter.isDisposed()) {
                emitter.onNext(new ChapterSource.Chapter2(percent, prepareMessage));
            }
        }

        // The same folder is listed again in buildOpf; manifest items only line up with these zip
        // entries if the folder does not change in between.
        File imagesFolder = StorageHelper.getFileInRoot("/books/" + bookId + "/Images");
        if (imagesFolder.exists()) {
            File[] imageFiles = imagesFolder.listFiles();
            if (imageFiles != null) {
                for (File file : imageFiles) {
                    zipSources.add(new FileZipEntry("OEBPS/Images/" + file.getName(), file));
                    // Images share 20 points: 4 files add 5 each, taking 60 to 80.
                    percent += (20f / imageFiles.length);
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new ChapterSource.Chapter2(percent, prepareMessage));
                    }
                }
            }
        }

        // Zipping progress always continues from 80%.
        float zipPercent = 80f;
        coverIncluded = true;
        try {
            // submit().get() blocks until the bitmap is ready, so this method must run off the
            // main thread. Any exception from loading or compressing only drops the cover instead
            // of failing the export.
            Bitmap bitmap = Glide.with(App.getInstance())
                    .asBitmap()
                    .load(options.getCoverUrl())
                    .placeholder(R.drawable.no_cover)
                    .submit().get();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encoded as PNG to match the image/png media type that buildOpf declares for
            // Images/cover.png.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] data = stream.toByteArray();
            zipSources.add(new ByteEntry("OEBPS/Images/cover.png", data));
        } catch (Exception ignored) {
            coverIncluded = false;
        }

        // Built after the cover attempt because buildOpf reads the coverIncluded value set just
        // above.
        zipSources.add(new ByteEntry("OEBPS/toc.ncx", buildNcx(id, chapters).getBytes(StandardCharsets.UTF_8)));
        zipSources.add(new ByteEntry("OEBPS/content.opf", buildOpf(id, chapters).getBytes(StandardCharsets.UTF_8)));
        // Uses the same non-empty test as buildOpf and buildNcx, so the introduction page, its
        // manifest item and its nav point appear together or not at all.
        if (!TextUtils.isEmpty(options.getIntroduction())) {
            zipSources.add(new ByteEntry("OEBPS/Text/introduction.xhtml", buildIntroduction(options.getSubtitle(), options.getIntroduction()).getBytes(StandardCharsets.UTF_8)));
        }
        if (options.isIncludeToc()) {
            zipSources.add(new ByteEntry("OEBPS/Text/toc.xhtml", buildToc(chapters).getBytes(StandardCharsets.UTF_8)));
        }

        String finishMessage = App.getInstance()
                .getString(R.string.zip_file);
        // Output goes to a fixed temp.zip in the storage root, deleted first so each export starts
        // from an empty file.
        File outputFile = StorageHelper.getFileInRoot("/temp.zip");
        if (outputFile.exists()) outputFile.delete();
        // The template asset is copied to a system temp file so ZipWriter can read it as a File;
        // the temp file is deleted once its entries are copied.
        File inputFile = File.createTempFile("temp", ".zip");
        StorageHelper.writeFile(inputFile.getAbsolutePath(), StorageHelper.readAssetBytes("res/epub2.epub"), false);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(outputFile));
            ZipOutputStream zipOutputStream = new ZipOutputStream(bos);
            // Copying template entries first places them at the start of the archive, ahead of
            // every generated entry.
            ZipWriter.copyEntries(inputFile, zipOutputStream);
            inputFile.delete();

            for (int i = 0; i < zipSources.size(); i++) {
                ZipEntrySource zipEntrySource = zipSources.get(i);
                ZipWriter.writeEntry(zipEntrySource, zipOutputStream);
                // The last 20 points are split over the entries: 10 entries add 2 each, ending at
                // 100.
                zipPercent += (20f / zipSources.size());
                if (!emitter.isDisposed()) {
                    emitter.onNext(new ChapterSource.Chapter2(zipPercent, finishMessage));
                }
            }
            // finish completes the zip structure; closing bos in finally then flushes and closes
            // the file, even when a write fails.
            zipOutputStream.finish();
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(bos);
        }

        // Reached only after the archive is complete; an exception above skips this copy and
        // leaves temp.zip in place.
        saveToDownloads(outputFile);
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * Manifest and spine are built together, so reading order is introduction, table of contents,
     * then chapters C1, C2 and so on. The bookId parameter is the run's UUID and shadows the
     * inherited field, which is why the images folder uses this.bookId.
     */
    public final String buildOpf(String bookId, List<Chapter2> chapters) {
        StringBuilder manifestBuilder = new StringBuilder();
        StringBuilder spineBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(options.getIntroduction())) {
            manifestBuilder.append("    <item id=\"")
                    .append("introduction")
                    .append("\" href=\"Text/")
                    .append("introduction.xhtml")
                    .append("\" media-type=\"application/xhtml+xml\"/>\n");

            spineBuilder.append("    <itemref idref=\"")
                    .append("introduction")
                    .append("\"/>\n");
        }
        if (options.isIncludeToc()) {
            manifestBuilder.append("    <item id=\"")
                    .append("toc")
                    .append("\" href=\"Text/")
                    .append("toc.xhtml")
                    .append("\" media-type=\"application/xhtml+xml\"/>\n");

            spineBuilder.append("    <itemref idref=\"")
                    .append("toc")
                    .append("\"/>\n");
        }

        for (int i = 0; i < chapters.size(); i++) {
            Chapter2 chapter = chapters.get(i);
            manifestBuilder.append("    <item id=\"")
                    .append(chapter.getId())
                    .append("\" href=\"Text/")
                    .append(chapter.getFileName())
                    .append("\" media-type=\"application/xhtml+xml\"/>\n");

            spineBuilder.append("    <itemref idref=\"")
                    .append(chapter.getId())
                    .append("\"/>\n");
        }

        // Each image's file name serves as both manifest id and href, matching the OEBPS/Images
        // entries that writeEpub added from the same folder.
        File imagesFolder = StorageHelper.getFileInRoot("/books/" + this.bookId + "/Images");
        if (imagesFolder.exists()) {
            File[] imageFiles = imagesFolder.listFiles();
            if (imageFiles != null) {
                for (File file : imageFiles) {
                    manifestBuilder.append("    <item id=\"")
                            .append(file.getName())
                            .append("\" href=\"Images/")
                            .append(file.getName())
                            .append("\" media-type=\"image/jpeg\"/>\n");
                }
            }
        }

        // Author and subtitle pass through HtmlUtils.escape before entering the XML. The ncx and
        // stylesheet items are fixed, while both cover entries appear only when coverIncluded is
        // set.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<package version=\"2.0\" unique-identifier=\"BookId\" xmlns=\"http://www.idpf.org/2007/opf\">\n" +
                "  <metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:opf=\"http://www.idpf.org/2007/opf\">\n" +
                "    <dc:creator>" + HtmlUtils.escape(options.getAuthor()) + "</dc:creator>\n" +
                "    <dc:language>vi</dc:language>\n" +
                "    <dc:title>" + HtmlUtils.escape(options.getSubtitle()) + "</dc:title>\n" +
                "    <dc:identifier id=\"BookId\" opf:scheme=\"UUID\">urn:uuid:" + bookId + "</dc:identifier>\n" +
                (coverIncluded ? "    <meta name=\"cover\" content=\"cover\" />" : "") +
                "  </metadata>\n" +
                "  <manifest>\n" +
                manifestBuilder.toString() +
                "    <item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\n" +
                (coverIncluded ? "    <item id=\"cover\" href=\"Images/cover.png\" media-type=\"image/png\"/>\n" : "") +
                "    <item id=\"stylesheet.css\" href=\"Styles/stylesheet.css\" media-type=\"text/css\"/>" +
                "  </manifest>\n" +
                "  <spine toc=\"ncx\">\n" +
                spineBuilder.toString() +
                "  </spine>\n" +
                "</package>";
    }

    /**
     * Wraps a body fragment in an XHTML 1.1 page. The title is escaped here, but bodyContent is
     * inserted as given, so callers escape their own text. The stylesheet link climbs from
     * OEBPS/Text to OEBPS/Styles.
     */
    public final String buildXhtml(String title, String bodyContent) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\"\n" +
                "  \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\">\n\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "  <title>" + HtmlUtils.escape(title) + "</title>\n" +
                "  <link href=\"../Styles/stylesheet.css\" rel=\"stylesheet\" type=\"text/css\"/>\n" +
                "  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "</head>\n" +
                "<body>\n" +
                bodyContent +
                "</body>\n" +
                "</html>";
    }

    /**
     * The heading follows the same show-chapter-title option as chapter pages. Each line of the
     * cleaned introduction becomes one paragraph, appended as is; a null introduction yields a
     * page with at most the heading.
     */
    public final String buildIntroduction(String tile, String introduction) {
        StringBuilder builder = new StringBuilder();
        if (options.isShowChapterTitle()) {
            builder.append("<h1>")
                    .append(HtmlUtils.escape(tile))
                    .append("</h1>\n" + "<br/>" + "\n");
        }

        if (introduction != null) {
            introduction = cleanText(introduction);
            String[] paragraphs = introduction.split("\n");
            for (String paragraph : paragraphs) {
                builder.append("<p>")
                        .append(paragraph)
                        .append("</p>\n");
            }
        }
        return buildXhtml(tile, builder.toString());
    }

    /**
     * The raw title wins when the option asks for it or when the display title is empty. Ids and
     * file names are numbered from 1 in record order, so the third record becomes id C3 in
     * C3.xhtml.
     */
    public final List<Chapter2> buildChapters() {
        List<Chapter2> chapters = new ArrayList<>();
        List<ChapterRecord> records = getChapterList();
        for (int i = 0; i < records.size(); i++) {
            ChapterRecord chapterRecord = records.get(i);
            String title;
            if (options.isUseRawTitle()
                    || TextUtils.isEmpty(chapterRecord.getDisplayTitle())) {
                title = chapterRecord.getRawTitle();
            } else {
                title = chapterRecord.getDisplayTitle();
            }
            parseChapterNumber(title);

            Chapter2 chapter = new Chapter2();
            chapter.setTitle(title);
            chapter.setId("C" + (i + 1));
            chapter.setFileName("C" + (i + 1) + ".xhtml");
            chapters.add(chapter);
        }
        return chapters;
    }

    /**
     * Links use ../Text/ relative to the toc page's own folder, and the page is titled with the
     * book subtitle.
     */
    public final String buildToc(List<Chapter2> chapters) {
        StringBuilder builder = new StringBuilder();
        builder.append("<h1>")
                .append(App.getInstance().getString(R.string.table_of_content))
                .append("</h1>\n" + "<br/>" + "\n");

        for (int i = 0; i < chapters.size(); i++) {
            Chapter2 chapter = chapters.get(i);
            builder.append("<a href=\"../Text/")
                    .append(chapter.getFileName())
                    .append("\">")
                    .append(HtmlUtils.escape(chapter.getTitle()))
                    .append("</a>" + "\n" + "<br/>" + "\n");
        }

        return buildXhtml(options.getSubtitle(), builder.toString());
    }

    /**
     * playCount numbers nav points from 1 in spine order. With both an introduction and a table of
     * contents, the first chapter gets playOrder 3; without either, it gets 1.
     */
    public final String buildNcx(String bookId, List<Chapter2> chapters) {
        int playCount = 1;
        StringBuilder ncxChapters = new StringBuilder();
        if (!TextUtils.isEmpty(options.getIntroduction())) {
            ncxChapters.append("<navPoint id=\"nav-")
                    .append(playCount)
                    .append("\" playOrder=\"")
                    .append(playCount)
                    .append("\">\n");

            ncxChapters.append("  <navLabel>\n");
            ncxChapters.append("    <text>")
                    .append(App.getInstance().getString(R.string.introduction))
                    .append("</text>\n");
            ncxChapters.append("  </navLabel>\n");
            ncxChapters.append("  <content src=\"Text/")
                    .append("introduction.xhtml")
                    .append("\" />\n");
            ncxChapters.append("</navPoint>\n");

            playCount++;
        }

        if (options.isIncludeToc()) {
            ncxChapters.append("<navPoint id=\"nav-")
                    .append(playCount)
                    .append("\" playOrder=\"")
                    .append(playCount)
                    .append("\">\n");

            ncxChapters.append("  <navLabel>\n");
            ncxChapters.append("    <text>")
                    .append(App.getInstance().getString(R.string.table_of_content))
                    .append("</text>\n");
            ncxChapters.append("  </navLabel>\n");
            ncxChapters.append("  <content src=\"Text/")
                    .append("toc.xhtml")
                    .append("\" />\n");
            ncxChapters.append("</navPoint>\n");

            playCount++;
        }

        for (int i = 0; i < chapters.size(); i++) {
            Chapter2 chapter = chapters.get(i);
            ncxChapters.append("<navPoint id=\"nav-")
                    .append(playCount)
                    .append("\" playOrder=\"")
                    .append(playCount)
                    .append("\">\n");

            ncxChapters.append("  <navLabel>\n");
            ncxChapters.append("    <text>")
                    .append(HtmlUtils.escape(chapter.getTitle()))
                    .append("</text>\n");
            ncxChapters.append("  </navLabel>\n");
            ncxChapters.append("  <content src=\"Text/")
                    .append(chapter.getFileName())
                    .append("\" />\n");
            ncxChapters.append("</navPoint>\n");

            playCount++;
        }

        // dtb:uid must equal the OPF identifier, so both use the same urn:uuid form of the run's
        // id.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<!DOCTYPE ncx PUBLIC \"-//NISO//DTD ncx 2005-1//EN\"\n" +
                "   \"http://www.daisy.org/z3986/2005/ncx-2005-1.dtd\">\n" +
                "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">\n" +
                "  <head>\n" +
                "    <meta name=\"dtb:uid\" content=\"urn:uuid:" + bookId + "\" />\n" +
                "    <meta name=\"dtb:depth\" content=\"0\" />\n" +
                "    <meta name=\"dtb:totalPageCount\" content=\"0\" />\n" +
                "    <meta name=\"dtb:maxPageNumber\" content=\"0\" />\n" +
                "  </head>\n" +
                "<docTitle>\n" +
                "  <text>" + HtmlUtils.escape(options.getSubtitle()) + "</text>\n" +
                "</docTitle>\n" +
                "<navMap>\n" +
                ncxChapters.toString() +
                "</navMap>\n" +
                "</ncx>";
    }

    /**
     * Display content is preferred, with raw content used when display is empty. Lines starting
     * with "<img " pass through followed by a line break, and every other line is wrapped in a
     * paragraph. A null chapter gives only the optional heading.
     */
    public final String buildChapterPage(int pos, String title) {
        ChapterText chapterContent = getChapterContent(pos);
        StringBuilder bodyBuilder = new StringBuilder();

        if (options.isShowChapterTitle()) {
            bodyBuilder.append("<h1>")
                    .append(HtmlUtils.escape(title))
                    .append("</h1>\n" + "<br/>" + "\n");
        }

        if (chapterContent != null) {
            String content = chapterContent.getDisplayContent();
            if (TextUtils.isEmpty(content)) {
                content = chapterContent.getRawContent();
            }
            content = cleanText(content);

            String[] paragraphs = content.split("\n");
            for (String paragraph : paragraphs) {
                if (paragraph.startsWith("<img ")) {
                    bodyBuilder
                            .append(paragraph)
                            .append("<br/>");
                } else {
                    bodyBuilder.append("<p>")
                            .append(paragraph)
                            .append("</p>\n");
                }
            }
        }

        return buildXhtml(title, bodyBuilder.toString());
    }

    /**
     * Takes the digits after Ch, any two characters, ng and optional whitespace, so a title
     * containing Chxxng 12 returns 12. No match, or digits too large for an int, give -1.
     */
    public final int parseChapterNumber(String title) {
        String numericString = RegexUtils.findGroup(title, "Ch..ng\\s*(\\d+)", 1);
        try {
            return Integer.parseInt(numericString);
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Streams the finished archive to Downloads under the options' file name with the EPUB MIME
     * type, then deletes the temporary copy.
     */
    public void saveToDownloads(File outputFile) throws FileNotFoundException {
        InputStream inFileInputStream = new FileInputStream(outputFile);
        StorageHelper.saveStreamToDownloads(inFileInputStream,
                options.getFileName(),
                "application/epub+zip",
                Environment.DIRECTORY_DOWNLOADS);
        outputFile.delete();
    }
}
