package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;
import okio.BufferedSink;
import okio.Okio;

/**
 * Exports the book's chapters as plain text: one .txt file, or with the zip option a zip of one
 * C1.txt, C2.txt... per chapter; progress is reported as Chapter2 values, like ExportBookTask does
 * for HTML.
 */
public class TxtExporter extends ChapterSource {

    public TxtExporter(String bookId) {
        super(bookId);
    }

    @Override
    public Observable<Chapter2> loadChapters() {
        return Observable.create(emitter -> {
            List<ChapterRecord> chapters = getChapterList();
            File tempFile = StorageHelper.getFileInRoot(options.isZip() ? "/temp.zip" : "/temp.txt");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            String text = App.getInstance().getString(R.string.prepair_text);
            if (options.isZip()) {
                List<ZipEntrySource> entries = new ArrayList<>();
                for (int i = 0; i < chapters.size(); i++) {
                    entries.add(new ByteEntry("C" + (i + 1) + ".txt", buildChapterText(i, chapterTitle(chapters.get(i))).getBytes(StandardCharsets.UTF_8)));
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new Chapter2((i + 1) * 60f / chapters.size(), text));
                    }
                }
                String zipText = App.getInstance().getString(R.string.zip_file);
                try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile))) {
                    ZipOutputStream zip = new ZipOutputStream(out);
                    for (int i = 0; i < entries.size(); i++) {
                        ZipWriter.writeEntry(entries.get(i), zip);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new Chapter2(60f + (i + 1) * 40f / entries.size(), zipText));
                        }
                    }
                    zip.finish();
                }
                StorageHelper.saveStreamToDownloads(new FileInputStream(tempFile), options.getFileName(), "application/zip", Environment.DIRECTORY_DOWNLOADS);
            } else {
                String mergeText = App.getInstance().getString(R.string.merge_text);
                try (BufferedSink sink = Okio.buffer(Okio.sink(tempFile))) {
                    sink.writeUtf8(options.getSubtitle()).writeUtf8("\n\n");
                    if (!TextUtils.isEmpty(options.getDescription())) {
                        sink.writeUtf8(cleanText(options.getDescription())).writeUtf8("\n\n");
                    }
                    for (int i = 0; i < chapters.size(); i++) {
                        sink.writeUtf8(buildChapterText(i, chapterTitle(chapters.get(i)))).writeUtf8("\n\n");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new Chapter2(((i + 1) * 100f) / chapters.size(), mergeText));
                        }
                    }
                }
                StorageHelper.saveStreamToDownloads(new FileInputStream(tempFile), options.getFileName(), "text/plain", Environment.DIRECTORY_DOWNLOADS);
            }
            tempFile.delete();
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    private String chapterTitle(ChapterRecord chapter) {
        return options.ignoreAltName() || TextUtils.isEmpty(chapter.getAltName()) ? chapter.getName() : chapter.getAltName();
    }

    /** The chapter's title line (when titles are shown) and its text. */
    public final String buildChapterText(int index, String title) {
        ChapterText chapter = getChapterContent(index);
        StringBuilder builder = new StringBuilder();
        if (options.showTitles()) {
            builder.append(title).append("\n\n");
        }
        if (chapter != null) {
            String content = TextUtils.isEmpty(chapter.getAltContent()) ? chapter.getContent() : chapter.getAltContent();
            builder.append(cleanText(content));
        }
        return builder.toString();
    }
}
