/*
 * Exports a book's cached comic images as a comic-book zip in Downloads and reports progress as
 * Chapter2 values from an Observable. Chapter contents are parsed as JSON arrays of image links (0
 * to 10), each link's cached file is found and named by position (10 to 30), and the files are
 * then written into the zip (30 to 90) before the stream completes.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComicExporter extends ChapterSource {

	public ComicExporter(String bookId) {
		super(bookId);
	}

	@Override
	public Observable<ChapterSource.Chapter2> loadChapters() {
		// The export runs synchronously on the subscribing thread.
		return Observable.create(emitter -> exportComicZip(emitter));
	}

	private void exportComicZip(ObservableEmitter<ChapterSource.Chapter2> emitter) {
		List<ChapterRecord> chapters = getChapterList();
		List<ZipEntrySource> sources = new ArrayList<>();
		List<String> links = new ArrayList<>();
		float progress = 0f;

		String imgMsg = App.getInstance().getString(R.string.prepair_image);
		for (int i = 0; i < chapters.size(); i++) {
			// Each chapter adds 10 / count, so four chapters report 2.5, 5, 7.5 and 10.
			progress = progress + 10f / (float) chapters.size();
			if (!emitter.isDisposed()) {
				emitter.onNext(new ChapterSource.Chapter2(progress, imgMsg));
			}

			ChapterText chapterContent2 = getChapterContent(i);

			// Chapters with no content, or content that is not a JSON array, add no links, and the
			// export carries on.
			if (chapterContent2 == null || TextUtils.isEmpty(chapterContent2.getContent())) {
				continue;
			}

			try {
				JSONArray jsonArray = new JSONArray(chapterContent2.getContent());
				List<String> imgLinks = parseImageLinks(jsonArray);
				links.addAll(imgLinks);
			} catch (Exception e) {
			}
		}

		float step1 = 10f;
		int c = 0;

		// Entries are numbered img_00000, img_00001 and so on. c counts only files actually added,
		// so the numbering has no gaps when cached images are missing.
		DecimalFormat format = new DecimalFormat("img_00000");
		for (int i = 0; i < links.size(); i++) {
			String link = links.get(i);
			// Cached images are looked up under books/<bookId>/Images by the MD5 hex of their
			// link; a missing file or an unrecognised image type is skipped.
			File file = PathResolver.getFileInRoot("/books/" + bookId + "/Images/" + CryptoUtils.md5Hex(link));
			if (file.exists()) {
				String ext = ImageTypeDetector.getImageExtension(file);
				if (!TextUtils.isEmpty(ext)) {
					FileZipEntry fileSource2 = new FileZipEntry(format.format(c) + "." + ext, file);
					sources.add(fileSource2);
					c++;
				}
			}

			// Adds 20 / links.size per link and ends at 30; with 40 links each step is 0.5.
			step1 = step1 + (20f / links.size());
			if (!emitter.isDisposed()) {
				emitter.onNext(new ChapterSource.Chapter2(step1, imgMsg));
			}
		}

		String zipMsg = App.getInstance().getString(R.string.zip_file);
		PathResolver.saveToStorage(options.getFileName(), "application/vnd.comicbook+zip", Environment.DIRECTORY_DOWNLOADS, outputStream -> {
			float p = 30f;
			try {
				ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
				for (int i = 0; i < sources.size(); i++) {
					ZipWriter.writeEntry(sources.get(i), zipOutputStream);
					// Spreads 60 points over the entries, so the last progress value is 90 before
					// onComplete.
					p = p + 60f / (float) sources.size();
					if (!emitter.isDisposed()) {
						emitter.onNext(new ChapterSource.Chapter2(p, zipMsg));
					}
				}

				// finish writes the zip's central directory without closing the stream given by
				// saveToStorage.
				zipOutputStream.finish();
				if (!emitter.isDisposed()) {
					emitter.onComplete();
				}

				// The callback returns true on success, or false after passing the error to the
				// emitter.
				return true;
			} catch (Exception e) {
				if (!emitter.isDisposed()) {
					emitter.onError(e);
				}
			}

			return false;
		});
	}

	/**
	 * Strings are trimmed and kept if non-empty, objects give their "link" field through fixLink,
	 * and other element types are ignored. A failure on one element skips only that element.
	 */
	public final List<String> parseImageLinks(JSONArray jsonArray) {
		List<String> links = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				Object element = jsonArray.get(i);
				if (element instanceof String) {
					if (!TextUtils.isEmpty((String) element)) {
						links.add(((String) element).trim());
					}
				} else if (element instanceof JSONObject) {
					JSONObject imgObj = (JSONObject) element;
					String link = imgObj.optString("link");
					links.add(fixLink(link));
				}
			} catch (Exception e) {
			}
		}
		return links;
	}

	public final String fixLink(String link) {
		if (link.startsWith("//")) {
			return "https:" + link;
		}
		return link;
	}
}
