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
        String content = Html.fromHtml(chapterContent.getContent()).toString();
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
        for (Object page : pages) {
            if (page instanceof PageInfo) {
                for (ConvertedChunk chunk : ((PageInfo) page).getPages()) {
                    chunk.setIndex(tokenIndexAt(chars, chunk.getIndex()));
                }
            }
        }
        return pages;
    }

    /**
     * The token index of the laid-out character at the given text position, or "" when there is
     * none (a space put in between tokens).
     */
    public final String tokenIndexAt(List<ConvertedChunk> chars, String position) {
        try {
            int at = Integer.parseInt(position);
            if (at >= 0 && at < chars.size() && chars.get(at).getIndex() != null) {
                return chars.get(at).getIndex();
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
