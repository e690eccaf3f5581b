package unnamed;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter presenter of the Chinese reader. Before the pages are laid out, the chapter is converted
 * with the book's dictionaries in the translation mode of TranslateConfig (0 VietPhrase,
 * 1 Hán Việt, 2 raw Chinese). The tokens are kept, and each laid-out character gets the index of
 * the token it came from, so a selection maps back to the Chinese words.
 */
public class ChineseChapterPresenter extends ChapterPresenter {
    public List<ConvertedToken> tokens = new ArrayList<>();

    public ChineseChapterPresenter(@Nullable BookSource bookSource, String bookId) {
        super(bookSource, bookId);
    }

    public List<ConvertedToken> getTokens() {
        return tokens;
    }

    @Override
    public List<Object> splitChapter(@NonNull ChapterContent chapterContent, int windowW, int windowH) {
        ChineseTextConverter converter = bookSource instanceof BookSourceProxy
                ? ((BookSourceProxy) bookSource).getBookConfig() : ChineseTextConverter.getInstance();
        // The book's rules (a trash rule from a selection holds Chinese) apply to the source text.
        String content = applyFilters(Html.fromHtml(chapterContent.getContent())).toString();
        String title = chapterContent.getTitle();
        List<ConvertedToken> list = new ArrayList<>();
        int mode = TranslateConfig.getInstance().getTranslateMode();
        if (!TextUtils.isEmpty(title)) {
            switch (mode) {
                case 1:
                    list.addAll(converter.tokenizeChars(title));
                    break;
                case 2:
                    list.addAll(TranslateUtils.toTokens(title));
                    break;
                default:
                    list.add(new ConvertedToken(title, converter.formatTitle(title), 1));
                    break;
            }
            list.add(new ConvertedToken("\n", "\n", 0));
        }
        switch (mode) {
            case 1:
                list.addAll(converter.tokenizeChars(content));
                break;
            case 2:
                list.addAll(TranslateUtils.toTokens(content));
                break;
            default:
                list.addAll(converter.tokenize(content, true));
                break;
        }
        tokens = list;

        List<ConvertedChunk> chars = TranslateUtils.layoutTokens(list);
        String text = TranslateUtils.joinText(chars);
        String html = TextUtils.htmlEncode(text).replace("\n", "<br>");
        List<Object> pages = super.splitChapter(new ChapterContent("", html), windowW, windowH);
        // The laid-out text lost some whitespace (and what the rules removed): each of its
        // characters is matched to the next equal one of the converted text.
        int[] at = alignTo(applyFilters(tagHandlers.parse(html)).toString(), text);
        for (Object page : pages) {
            if (page instanceof PageInfo) {
                for (ConvertedChunk chunk : ((PageInfo) page).getPages()) {
                    int position = Integer.parseInt(chunk.getIndex());
                    String index = position < at.length && at[position] >= 0 ? chars.get(at[position]).getIndex() : null;
                    chunk.setIndex(index != null ? index : "");
                }
            }
        }
        return pages;
    }

    /**
     * For each character of laid, its position in text (-1 when none follows): the next equal
     * character, any whitespace matching any whitespace.
     */
    public static int[] alignTo(String laid, String text) {
        int[] at = new int[laid.length()];
        int next = 0;
        for (int i = 0; i < laid.length(); i++) {
            char c = laid.charAt(i);
            int k = next;
            while (k < text.length() && text.charAt(k) != c
                    && !(Character.isWhitespace(c) && Character.isWhitespace(text.charAt(k)))) {
                k++;
            }
            at[i] = k < text.length() ? k : -1;
            next = k < text.length() ? k + 1 : next;
        }
        return at;
    }
}
