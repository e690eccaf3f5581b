/*
 * Every load, poll and send ends the same way: the whole row list is rebuilt from the shared
 * message map and handed to the view's showMessages. The first load, older pages and polls all
 * fill that map from background threads, so the methods that fill it or read it as a whole are
 * synchronized on the presenter. start must run first: it resets the map and the page, and polling
 * begins only once the first page has been shown. stop ends polling and nothing else. quote shows
 * a message for quoting, and setQuoteId picks the id that the next send attaches.
 */
package unnamed;

import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * The community chat on the app server's chat API: loads the newest page (then older ones on
 * demand), asks for new messages every few seconds while the screen runs, and sends text, rich
 * text and image messages, optionally quoting one. Messages in a row from one author are grouped
 * (position 0 first, 1 middle, 2 last, 3 alone), with a date row where the day changes.
 */
public class ChatPresenter extends BasePresenter<ChatView> {

    /**
     * Page length asked for, and also the test for more: a full page of 30 rows means older ones
     * may exist, and a shorter page ends further loading.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Used both as the delay before the first poll and as the gap between polls.
     */
    public static final long POLL_SECONDS = 5;

    public final ForumApi api = ApiClient.getApi();
    public final HtmlParser htmlParser = HtmlUtils.createParser();
    /** Messages by id, oldest first. */
    public final TreeMap<Long, ChatMessage> messages = new TreeMap<>();
    public int page = 1;
    /**
     * Set while a page request runs, so loadMore starts no second one; doFinally clears it after
     * success or error.
     */
    public boolean loading = false;
    public boolean hasMore = false;
    /** The quoted message's id; 0 for none. */
    public long quoteId = 0L;
    /**
     * The running poll subscription; null when not polling.
     */
    public Disposable polling;

    /** Loads the newest messages and starts asking for new ones. */
    public void start() {
        // Stopping first keeps a restart from leaving two polls running.
        stop();
        if (UserSession.getInstance().isLoggedIn()) {
            view.hideLoginPrompt();
            view.showInput();
        } else {
            view.showLoginPrompt();
            view.hideInput();
        }
        synchronized (this) {
            messages.clear();
        }
        page = 1;
        loading = true;
        // Polling starts only after this first page is shown; if this request fails, the error is
        // logged and no polling begins.
        addDisposable(api.getChats(page, PAGE_SIZE)
                .map(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        hasMore = response.getData().size() >= PAGE_SIZE;
                        addMessages(response.getData());
                    }
                    return buildItems();
                })
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .doFinally(() -> loading = false)
                .subscribe(items -> {
                    view.showMessages(items);
                    startPolling();
                }, AppLogger::logError));
    }

    /** Stops asking for new messages. */
    public void stop() {
        if (polling != null) {
            polling.dispose();
            polling = null;
        }
    }

    public final void startPolling() {
        stop();
        // A failed poll is logged and replaced by the rows already held, so one error does not end
        // the interval.
        polling = Observable.interval(POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS, ioScheduler())
                .flatMapSingle(tick -> fetchNew().doOnError(AppLogger::logError).onErrorReturn(e -> buildItems()))
                .observeOn(mainScheduler())
                .subscribe(items -> view.showMessages(items), AppLogger::logError);
        // Also registered with the presenter's disposables, so it is disposed with them.
        addDisposable(polling);
    }

    /** Adds the messages after the newest one held; gives all rows. */
    public final synchronized Single<List<DiffableItem>> fetchNew() {
        // The keys are ids in order, so lastKey is the highest id held, and 0 is passed when none
        // are held; for ids 10, 11 and 15 the request gets 15.
        long last = messages.isEmpty() ? 0 : messages.lastKey();
        return api.getNewChats(last).map(response -> {
            if (response.isSuccess() && response.getData() != null) {
                addMessages(response.getData());
            }
            return buildItems();
        });
    }

    /** Loads the next older page once the list is scrolled up to its first rows. */
    public void loadMore(int lastVisiblePosition) {
        // Returns at once while a request runs or after a short page.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        addDisposable(api.getChats(page + 1, PAGE_SIZE)
                .map(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        // page moves on only after a successful response, so a failed request asks
                        // for the same page next time.
                        page++;
                        hasMore = response.getData().size() >= PAGE_SIZE;
                        addMessages(response.getData());
                    }
                    return buildItems();
                })
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .doFinally(() -> loading = false)
                .subscribe(items -> view.showMessages(items), AppLogger::logError));
    }

    /** Shows the message with this id as the one the next message quotes. */
    public void quote(long id) {
        ChatMessage message = messages.get(id);
        if (message != null) {
            // Position 3 draws the message as a standalone row.
            view.showQuote(toItem(message, 3));
        }
    }

    /** A dialog of the chat screen closed with its result: shows the chat again as the session now stands. */
    public void onDialogResult(ReaderSettings settings) {
        // start runs in full again: the login state again decides between the input and the
        // sign-in prompt, and the messages reload from page one.
        start();
    }

    public void setQuoteId(long id) {
        this.quoteId = id;
    }

    public void sendText(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // htmlEncode escapes markup characters, so typed text stays literal inside the HTML
        // content; "a<b" is sent as "a&lt;b".
        send(Single.just(TextUtils.htmlEncode(text)), ChatMessage.TYPE_TEXT);
    }

    public void sendMessage(Spanned text) {
        if (TextUtils.isEmpty(text.toString().trim())) {
            return;
        }
        send(HtmlUtils.toHtml(text), ChatMessage.TYPE_TEXT);
    }

    public void sendImage(Uri uri) {
        // The image is uploaded first, and its url, width and height become the JSON content.
        send(ImageUploader.uploadImageFromUri(uri).map(ChatMessage::imageContent), ChatMessage.TYPE_IMAGE);
    }

    public final void send(Single<String> content, int type) {
        // Captured before the reset below; 0 becomes null so that the request carries no quote.
        Long quote = quoteId == 0L ? null : quoteId;
        // The input and the quote are cleared as soon as send is called, before the content is
        // ready or the request runs.
        view.clearInput();
        view.hideQuote();
        quoteId = 0L;
        // After the send reply, fetchNew pulls messages above the highest id held, and the view
        // gets all rows.
        addDisposable(content
                .flatMap(value -> api.sendChat(value, type, quote))
                .flatMap(response -> fetchNew())
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(items -> view.showMessages(items), AppLogger::logError));
    }

    public final synchronized void addMessages(List<ChatMessage> list) {
        for (ChatMessage message : list) {
            // An id already held is replaced, so a message that arrives with both a page and a
            // poll appears once.
            messages.put(message.getId(), message);
        }
    }

    public final synchronized List<DiffableItem> buildItems() {
        List<DiffableItem> items = new ArrayList<>();
        List<ChatMessage> list = new ArrayList<>(messages.values());
        String lastDay = null;
        for (int i = 0; i < list.size(); i++) {
            ChatMessage message = list.get(i);
            // Rows are grouped by the formatted day string; a date row comes before the first
            // message of each day.
            String day = KeyboardUtils.formatDate(message.getTime());
            boolean newDay = !day.equals(lastDay);
            if (newDay) {
                items.add(new ContentItem(day));
                lastDay = day;
            }
            boolean joinsPrevious = !newDay && i > 0
                    && list.get(i - 1).getUser().getId().equals(message.getUser().getId());
            boolean joinsNext = i + 1 < list.size()
                    && list.get(i + 1).getUser().getId().equals(message.getUser().getId())
                    && KeyboardUtils.formatDate(list.get(i + 1).getTime()).equals(day);
            // For one day with authors A, A, B the positions are 0, 2, 3; A, A, A gives 0, 1, 2.
            // joinsPrevious is false right after a date row, so a run never crosses a day.
            int position = joinsPrevious ? (joinsNext ? 1 : 2) : (joinsNext ? 0 : 3);
            items.add(toItem(message, position));
        }
        return items;
    }

    public final ChatMessageItem toItem(ChatMessage message, int position) {
        CopyableItem item;
        UploadResult image = message.getImage();
        if (image != null) {
            UriRange range = new UriRange();
            range.setUri(Uri.parse(image.getUrl()));
            // Image rows carry the width in start and the height in end.
            range.setStart(image.getWidth());
            range.setEnd(image.getHeight());
            item = range;
        } else {
            TextMessage text = new TextMessage();
            text.setText(StringUtils.trim(htmlParser.parseInline(message.getContent())));
            text.setQuote(toQuote(message.getQuote()));
            item = text;
        }
        item.setId(message.getId());
        // The key "chat." plus the id lets areItemsTheSame match a rebuilt row to the row it
        // replaces.
        item.setKey("chat." + message.getId());
        item.setData(message.getUser());
        item.setTimestamp(message.getTime());
        item.setPosition(position);
        // hidden is true for the signed-in user's own messages; rows that differ in hidden never
        // count as the same item.
        item.setHidden(message.getUser().getId().equals(UserSession.getInstance().getUid()));
        return item;
    }

    public final Quote toQuote(ChatMessage quoted) {
        if (quoted == null) {
            return null;
        }
        Quote quote;
        UploadResult image = quoted.getImage();
        if (image != null) {
            ImageQuote imageItem = new ImageQuote();
            imageItem.setImageUri(Uri.parse(image.getUrl()));
            imageItem.setIndex(image.getWidth());
            // The height is kept at least 1, so a missing height, which optInt reads as 0, becomes
            // 1.
            imageItem.setPosition(Math.max(1, image.getHeight()));
            quote = imageItem;
        } else {
            TextValue textValue = new TextValue();
            textValue.setText(StringUtils.trim(htmlParser.parseInline(quoted.getContent())));
            quote = textValue;
        }
        quote.setAuthor(quoted.getUser());
        return quote;
    }
}
