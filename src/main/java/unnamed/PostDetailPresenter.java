/*
 * Drives a topic detail screen: it loads a topic, turns its content into a flat list of display
 * items, then pages in its replies and merges them into the same list. Network and parsing work
 * runs on the io scheduler, and results go to the view on the main scheduler, with every chain
 * registered through addDisposable. The parsed topic lives in currentPost and the replies live in
 * comments, keyed by post id. buildItems combines both into the list the view shows, and it is
 * synchronized with addComment so io-thread pipelines can't interleave their edits. Flags loading
 * and hasMore and the page counter gate how further pages are requested.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailPresenter extends BasePresenter<PostDetailView> implements PostDetailActions {

    /**
     * Topic id passed to the topic-level repository calls: fetch, reply paging, like, lock,
     * unlock, pin and delete.
     */
    public final int sourceId;

    /**
     * Reply blocks keyed by post id, so re-adding a post with the same id replaces its block
     * instead of duplicating it. It is read and written under this object's lock.
     */
    public final Map<Long, CommentBlock> comments = new LinkedHashMap<>();

    /**
     * Next reply page to request. It starts at 1, is reset on each refresh and is advanced only
     * after a full page.
     */
    public int page = 1;

    /**
     * True while a topic or reply request is in flight; loadNextPage won't request while it is
     * set.
     */
    public boolean loading = false;
    /**
     * Set from the last reply page: true only when that page held exactly the page size.
     */
    public boolean hasMore = false;
    /**
     * Whether onScrolled has switched the toolbar title on; it flips only when the scroll
     * direction changes.
     */
    public boolean preloading = false;
    /**
     * Parsed topic, holding its header and its display items; null until a parse succeeds.
     */
    public SectionData currentPost;

    public final ForumApi repository;
    public final HtmlParser htmlParser;

    public PostDetailPresenter(int sourceId) {
        this.repository = ApiClient.getRepository();
        this.sourceId = sourceId;
        this.htmlParser = HtmlUtils.createParser();
    }

    @Override
    public void refresh() {
        refreshDetail(false);
    }

    @Override
    public void forceRefresh() {
        refreshDetail(true);
    }

    /**
     * Loads the topic and parses it on the io thread, then on success clears the replies and
     * starts again from page 1. On success loading stays true until requestComments' result clears
     * it; only the error path clears it here.
     */
    public final void refreshDetail(boolean refresh) {
        loading = true;
        addDisposable(repository.getTopic(sourceId)
                .map(apiPacket -> {
                    // A failed response is thrown so the error handler runs; a successful one with
                    // no data keeps whatever currentPost already holds.
                    if (apiPacket.isSuccess()) {
                        if (apiPacket.getData() != null) {
                            parsePost(apiPacket.getData());
                        }
                    } else {
                        throw new RuntimeException();
                    }

                    // Turns a parse that failed silently in parsePost, with no earlier post to
                    // fall back on, into an error.
                    if (currentPost == null) {
                        throw new RuntimeException();
                    }

                    return buildItems();
                })
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(items -> {
                    // Cleared under the lock because addComment and buildItems run on io threads
                    // and touch the same map.
                    synchronized (this) {
                        comments.clear();

                        page = 1;
                    }

                    view.showPost(currentPost.getHeader());
                    // Passes the field page, just reset to 1, and the caller's flag on to
                    // showItems.
                    requestComments(page, refresh);
                }, err -> loading = false));
    }

    /**
     * Any exception thrown by the category parsers is swallowed, and a category other than 1, 2 or
     * 3 leaves currentPost untouched.
     */
    public final void parsePost(Topic book) {
        try {
            // By category: 1 JSON post (shared book), 2 HTML post, 3 feedback post (its type is the report kind)
            switch (book.getCategory()) {
                case 3:
                    buildFeedbackPost(book);
                    break;
                case 2:
                    parseHtmlPost(book);
                    break;
                case 1:
                    parseJsonPost(book);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a header card from the JSON fields name, name_trans, cover, url and message.
     * currentPost is assigned only after every field read succeeds, so a missing key throws
     * JSONException first and leaves the previous post in place.
     */
    public final void parseJsonPost(Topic book) {
        try {
            PostHeader postHeader = new PostHeader();
            JSONObject json = new JSONObject(book.getContent());

            String name = json.getString("name");

            // When name_trans is present the translation comes first: name "A" and name_trans "B"
            // give "B - A".
            postHeader.setTitle(json.has("name_trans") ?
                    json.getString("name_trans") + " - " + name : name);
            postHeader.setCover(json.getString("cover"));
            postHeader.setUrl(json.getString("url"));
            postHeader.setMessage(json.getString("message"));

            currentPost = new SectionData(book);

            List<DiffableItem> items = new ArrayList<>();
            items.add(new TopicTitleItem(book.getTitle()));
            items.add(new UserItem(book.getUser(), book.getTime()));
            items.add(postHeader);

            currentPost.setItems(items);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Converts the HTML body to a Spanned and splits it into text and link items. It has no try
     * block, so parse failures reach parsePost's catch.
     */
    public final void parseHtmlPost(Topic book) {
        Spanned spanned = HtmlUtils.parse(htmlParser, book.getContent());
        currentPost = new SectionData(book);

        List<DiffableItem> items = new ArrayList<>();
        items.add(new TopicTitleItem(book.getTitle()));
        items.add(new UserItem(book.getUser(), book.getTime()));
        items.addAll(parseSpannedToItems(spanned));

        currentPost.setItems(items);
    }

    /**
     * Splits styled text into TextItem and LinkItem entries in reading order, using each
     * LinkSpan's range as a cut point, and trims text runs and drops the blank ones. For example,
     * "Hi " + a 6-char link over 3..9 + " bye" (13 chars) gives TextItem "Hi", the LinkItem, then
     * TextItem "bye".
     */
    public final List<DiffableItem> parseSpannedToItems(Spanned spanned) {
        List<DiffableItem> result = new ArrayList<>();
        LinkSpan[] linkSpans = spanned.getSpans(0, spanned.length(), LinkSpan.class);

        // Records each span's range on the span itself so the sort and the slicing below can read
        // it.
        for (LinkSpan linkSpan : linkSpans) {
            int start = spanned.getSpanStart(linkSpan);
            int end = spanned.getSpanEnd(linkSpan);
            linkSpan.setStart(start);
            linkSpan.setEnd(end);
        }

        // Sorted by start so the text is walked left to right and previousEnd only moves forward.
        Arrays.sort(linkSpans, new Comparator<LinkSpan>() {
            @Override
            public int compare(LinkSpan o1, LinkSpan o2) {
                return Integer.compare(o1.getStart(), o2.getStart());
            }
        });

        int previousEnd = 0;
        for (LinkSpan linkSpan : linkSpans) {
            // A link at offset 0 has no text before it, so no slice is taken.
            if (linkSpan.getStart() > 0) {
                CharSequence subStr = spanned.subSequence(previousEnd, linkSpan.getStart());
                subStr = StringUtils.trim(subStr);

                if (!StringUtils.isBlank(subStr)) {
                    result.add(new TextItem(subStr));
                }
            }

            // Text after this link starts at its end, so the link's own characters never land in a
            // TextItem.
            previousEnd = linkSpan.getEnd();

            // Add link item
            LinkItem linkItem = new LinkItem();
            linkItem.setUrl(linkSpan.getUrl());
            linkItem.setTitle(linkSpan.getTitle());
            linkItem.setType(linkSpan.getLinkType());
            linkItem.setImageSize(linkSpan.getWidth(), linkSpan.getHeight());

            result.add(linkItem);
        }

        // Emits whatever follows the last link; with no links this is the whole text from offset
        // 0.
        if (previousEnd < spanned.length()) {
            CharSequence subStr = spanned.subSequence(previousEnd, spanned.length());
            subStr = StringUtils.trim(subStr);

            if (!StringUtils.isBlank(subStr)) {
                result.add(new TextItem(subStr));
            }
        }

        return result;
    }

    /**
     * Builds a feedback topic: a status-aware title, the author line, then labelled sections that
     * Gson reads from the JSON body according to the feedback type. Each section is a
     * SectionTitleItem holding a localized label, followed by its value. Rich fields (steps,
     * description, other details) go through the HTML parser and parseSpannedToItems, and plain
     * fields become DetailTextItem. A type other than 1 to 4 gets only the title and the author.
     */
    public final void buildFeedbackPost(Topic book) {
        List<DiffableItem> items = new ArrayList<>();
        currentPost = new SectionData(book);
        items.add(new PostTitleItem(book.getTitle(), book.getState(), book.getFeedbackType()));
        items.add(new UserItem(book.getUser(), book.getTime()));

        // 1: bug report, 2: feature request, 4: source error, 3: source request
        if (book.getFeedbackType() == 1) {
            BugReport bugRp = new Gson().fromJson(book.getContent(), BugReport.class);

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.steps_to_reproduce)));
            Spanned steps = HtmlUtils.parse(htmlParser, bugRp.getSteps());
            items.addAll(parseSpannedToItems(steps));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.expected_behavior)));
            items.add(new DetailTextItem(bugRp.getExpected()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.actual_behavior)));
            items.add(new DetailTextItem(bugRp.getActual()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.app_version)));
            items.add(new DetailTextItem(bugRp.getAppVersion()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.device_information)));
            // Device and OS share one line: device "X" and version "13" give "X, Android 13".
            items.add(new DetailTextItem(bugRp.getDevice() + ", Android " + bugRp.getAndroidVersion()));
        } else if (book.getFeedbackType() == 2) {
            FeatureRequest featureRp = new Gson().fromJson(book.getContent(), FeatureRequest.class);

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.describe_your_suggested_feature)));
            Spanned description = HtmlUtils.parse(htmlParser, featureRp.getDescription());
            items.addAll(parseSpannedToItems(description));
        } else if (book.getFeedbackType() == 4) {
            SourceBugReport sourceBugRp = new Gson().fromJson(book.getContent(), SourceBugReport.class);

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.source_information)));
            items.add(new DetailTextItem(sourceBugRp.getSourceInfo()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.steps_to_reproduce)));
            Spanned steps = HtmlUtils.parse(htmlParser, sourceBugRp.getSteps());
            items.addAll(parseSpannedToItems(steps));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.expected_behavior)));
            items.add(new DetailTextItem(sourceBugRp.getExpected()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.actual_behavior)));
            items.add(new DetailTextItem(sourceBugRp.getActual()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.app_version)));
            items.add(new DetailTextItem(sourceBugRp.getAppVersion()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.device_information)));
            items.add(new DetailTextItem(sourceBugRp.getDevice() + ", Android " + sourceBugRp.getAndroidVersion()));
        } else if (book.getFeedbackType() == 3) {
            SourceRequest sourceRp = new Gson().fromJson(book.getContent(), SourceRequest.class);

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.source_name)));
            items.add(new DetailTextItem(sourceRp.getSourceName()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.source_link)));
            items.add(new DetailTextItem(sourceRp.getSourceLink()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.source_language)));
            items.add(new DetailTextItem(sourceRp.getSourceLanguage()));

            items.add(new SectionTitleItem(App.getInstance().getString(R.string.other_details)));
            Spanned from = HtmlUtils.parse(htmlParser, sourceRp.getOtherDetails());
            items.addAll(parseSpannedToItems(from));
        }

        currentPost.setItems(items);
    }

    /**
     * Shows the topic title when scrolling down and clears it when scrolling up, acting only when
     * the direction changes: two downward calls in a row update the view once. A dy of 0 counts as
     * upward.
     */
    @Override
    public void onScrolled(int dy) {
        if (dy > 0) {
            if (preloading) return;

            preloading = true;
            // The flag is set even when no post is loaded yet, so the title appears only after a
            // later up-then-down scroll.
            if (currentPost != null) {
                view.showTitle(currentPost.getHeader().getTitle());
            }
        } else {
            if (!preloading) return;

            preloading = false;
            view.showTitle("");
        }
    }

    /**
     * Flips the followed flag, moves the count by one and redraws before the request is sent, so
     * the view changes at once. The response body is ignored and errors are only logged, which
     * leaves the local change in place.
     */
    @Override
    public void toggleLike() {
        if (currentPost == null) return;

        Topic header = currentPost.getHeader();
        boolean state = !header.isFollowed();
        header.setFollowed(state);
        header.setFollowCount(header.getFollowCount() + (state ? 1 : -1));
        view.showPost(header);

        addDisposable(repository.likeTopic(sourceId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(apiResponse -> {
                }, AppLogger::log)
        );
    }

    /**
     * Fetches one post by id, adds it to comments on the io thread and shows the rebuilt list with
     * false as showItems' second argument. A failed response still rebuilds and shows the list
     * unchanged.
     */
    @Override
    public void loadPost(long postId) {
        addDisposable(repository.getPost(postId)
                .map(this::loadMoreComments)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showComments, AppLogger::log)
        );
    }

    /**
     * The same fetch and merge as loadPost, but it hands the list to showItems with true and drops
     * errors silently.
     */
    @Override
    public void loadCommentPage(long postId) {
        addDisposable(repository.getPost(postId)
                .map(this::fetchCommentsPage)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::appendComments, err -> {
                })
        );
    }

    /**
     * Sends the like request only; no local state or view changes.
     */
    @Override
    public void likeComment(Post post) {
        addDisposable(repository.likePost(post.getId())
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(apiResponse -> {
                }, AppLogger::log)
        );
    }

    /**
     * After a successful delete the post is re-added with level 2, which replaces its block by id;
     * the list is rebuilt and shown in either case.
     */
    @Override
    public void deleteComment(Post post) {
        addDisposable(repository.deletePost(post.getId())
                .map(apiPacket -> loadReply(post, apiPacket))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showPostItems, AppLogger::log));
    }

    /**
     * On success onFollowed sets the header state to 1 and redraws; unlockTopic below does the
     * same with state 0.
     */
    @Override
    public void lockTopic() {
        addDisposable(repository.lockTopic(this.sourceId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::onFollowed, AppLogger::log));
    }

    @Override
    public void unlockTopic() {
        addDisposable(repository.unlockTopic(this.sourceId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::onUnfollowed, AppLogger::log));
    }

    /**
     * On success the response's Boolean becomes the header's subscribed flag.
     */
    @Override
    public void pinTopic() {
        addDisposable(repository.pinTopic(this.sourceId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::onSubscribedChanged, AppLogger::log));
    }

    /**
     * Switches the header state and redraws before the request, which sends true when the new
     * state is 5. For example, state 4 becomes 5 and the request carries true. On success, a
     * returned id other than -1 goes to loadCommentPage, so that post is fetched and merged.
     */
    @Override
    public void vote(String reason) {
        if (currentPost == null) return;

        Topic book = currentPost.getHeader();
        // toggles the state between 4 and 5
        book.setState(book.getState() == 4 ? 5 : 4);

        view.showPost(book);

        addDisposable(repository.resolveTopic(book.getId(), book.getState() == 5, reason)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::onCommentLiked, err -> {
                }));
    }

    /**
     * On success the view is asked to close the screen.
     */
    @Override
    public void deleteTopic() {
        addDisposable(repository.deleteTopic(this.sourceId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::onRefreshed, AppLogger::log));
    }

    /**
     * Collects the link URLs from the post and its replies off the main thread, then hands them to
     * the view with the title.
     */
    @Override
    public void loadLinks(String title) {
        addDisposable(Single.create(this::collectLinks)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(links -> showSearchLinks(title, links), AppLogger::log));
    }

    /**
     * Finds the first extension, in getExtensions order, whose name occurs in the title as given
     * or URL-normalized, and reports its id. No match, or an empty title, ends in an error, so
     * showSearchError runs.
     */
    @Override
    public void searchSource(String title) {
        addDisposable(Single.<String>create(emitter -> {
            if (!TextUtils.isEmpty(title)) {
                String normalizedTitle = UrlUtils.normalizeUrl(title);
                for (ExtensionInfo info : PluginManager.getInstance().getExtensions()) {
                    if (StringUtils.contains(title, info.getName())
                            || StringUtils.contains(normalizedTitle, info.getName())) {
                        // The isDisposed checks keep a result from being delivered after the
                        // subscription was cancelled.
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(info.getId());
                        }

                        // Returning here stops the scan so only one result is emitted.
                        return;
                    }
                }
            }

            if (!emitter.isDisposed()) {
                emitter.onError(new NullPointerException());
            }
        })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(
                        o -> showSearchResult(title, o),
                        err -> showSearchError(title, err))
        );
    }

    /**
     * The position is not used; reaching the end just asks for the next page.
     */
    @Override
    public void loadMore(int lastVisiblePosition) {
        loadNextPage();
    }

    /**
     * Opens the URL in-app when it, or its normalized form, matches any extension's source URL,
     * and otherwise hands it to the browser. Matching runs on io, and a thrown error is only
     * logged and opens nothing.
     */
    @Override
    public void handleUrl(String url) {
        addDisposable(Single.fromCallable(() -> {
            String normalized = UrlUtils.normalizeUrl(url);
            for (ExtensionInfo extension : PluginManager.getInstance().getExtensions()) {
                if (StringUtils.matches(url, extension.getSourceUrl())
                        || StringUtils.matches(normalized, extension.getSourceUrl())) {
                    return true;
                }
            }
            return false;
        })
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(supported -> {
                    if (supported) {
                        view.openDetail(url);
                    } else {
                        view.openBrowser(url);
                    }
                }, AppLogger::log));
    }

    /**
     * Requests the current page only when no request is running and the last page was full.
     */
    @Override
    public void loadNextPage() {
        if (!loading && hasMore) {
            requestComments(page, false);
        }
    }

    /**
     * Fetches a page of 10 replies, merges them into comments and rebuilds the list, all under the
     * lock on the io thread. The parameter page is the page sent; this.page is the field advanced
     * for the next call. Example: 10 posts on page 1 move the field to 2 with hasMore true; 4
     * posts on page 2 then set hasMore false and leave it at 2. On error only loading is cleared.
     */
    public final void requestComments(int page, boolean refresh) {
        loading = true;
        addDisposable(repository.getTopicPosts(sourceId, page, 10)
                .map(apiPacket -> {
                    synchronized (this) {
                        if (apiPacket.isSuccess()) {
                            List<Post> posts = apiPacket.getData();
                            // A failed or empty response leaves hasMore and page as they were but
                            // still rebuilds the list.
                            if (posts != null) {
                                // a full page of 10 means more may follow
                                hasMore = posts.size() == 10;

                                if (hasMore) {
                                    this.page++;
                                }

                                for (Post post : posts) {
                                    addComment(post);
                                }
                            }
                        }

                        return buildItems();
                    }
                })
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(items -> showPageItems(refresh, items), err -> loading = false)
        );
    }

    /**
     * Turns one reply into a display block and stores it by id, replacing any earlier block for
     * that id. It needs currentPost set, since it reads the header's category. There are three
     * layouts: on a category 3 topic a reply with status 4 or 5 becomes a single status item,
     * status 2 becomes a deleted placeholder, and anything else gets an author line, a quoted
     * parent, body items and an action row.
     */
    public final synchronized void addComment(Post comment) {
        CommentBlock block = new CommentBlock(comment);
        Topic book = currentPost.getHeader();
        List<DiffableItem> items = new ArrayList<>();
        if (book.getCategory() == 3
                && (comment.getStatus() == 4
                || comment.getStatus() == 5)) {
            items.add(new ReportStatusItem(comment.getId(), comment.getUser(),
                    comment.getStatus(), comment.getContent()));
        } else if (comment.getStatus() != 2) {
            Spanned content = HtmlUtils.parse(htmlParser, comment.getContent());

            items.add(new UserItem(comment.getUser(), comment.getTimestamp()));

            // A quoted parent shows its own parsed, trimmed text, or the deleted-post string when
            // the parent's status is 2.
            Post parent = comment.getParent();
            if (parent != null) {
                if (parent.getStatus() != 2) {
                    CharSequence parentContent = HtmlUtils.parse(htmlParser, parent.getContent());
                    parentContent = StringUtils.trim(parentContent);
                    items.add(new ReplyItem(parent.getUser(), parentContent));
                } else {
                    String textDeleted = App.getInstance().getString(R.string.post_deleted);
                    items.add(new ReplyItem(parent.getUser(), htmlParser.plain(textDeleted)));
                }
            }

            items.addAll(parseSpannedToItems(content));

            // Login state is read when the block is built and is stored in the action item.
            boolean canReply = UserSession.getInstance().isLoggedIn();
            items.add(new CommentActionItem(comment, canReply));
        } else {
            String textDelete = App.getInstance().getString(R.string.post_deleted);
            items.add(new DeletedPostItem(htmlParser.plain(textDelete)));
        }

        block.setItems(items);
        this.comments.put(comment.getId(), block);
    }

    /**
     * Assembles the full list in a fixed order: post items and a tag row, a load-more row when
     * hasMore, then each reply block oldest first with a 3dp divider before it, and a final 72dp
     * divider as bottom padding. It is synchronized so the comments map can't change while its
     * values are copied.
     */
    public final synchronized List<DiffableItem> buildItems() {
        List<DiffableItem> items = new ArrayList<>();

        if (currentPost != null) {
            items.addAll(currentPost.getItems());
            items.add(new TagItem(
                    currentPost.getHeader().getCategory(),
                    new TopicItem(currentPost.getHeader()).getTags(),
                    currentPost.getHeader().getTime()));
        }

        if (hasMore) {
            items.add(new LoadMoreItem());
        }

        final int dividerHeight = DisplayUtils.dpToPx(3.0F);
        final int dividerColor = ThemeUtils.getAttrColor(R.attr.colorDivider);

        if (!comments.isEmpty()) {
            // Copying the values lets them be sorted by timestamp whatever the map's insertion
            // order.
            List<CommentBlock> blocks = new ArrayList<>(comments.values());
            ListUtils.sort(blocks, new Comparator<CommentBlock>() {
                @Override
                public int compare(CommentBlock o1, CommentBlock o2) {
                    long t1 = o1.getComment().getTimestamp();
                    long t2 = o2.getComment().getTimestamp();

                    // A three-way compare equal to Long.compare, putting the oldest first.
                    return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
                }
            });

            for (CommentBlock block : blocks) {
                items.add(new DividerItem(dividerHeight, dividerColor));
                items.addAll(block.getItems());
            }
        }

        items.add(new DividerItem(DisplayUtils.dpToPx(72.0F)));

        return items;
    }

    private void showSearchLinks(String title, List<String> links) {
        view.showLinks(links, title);
    }

    private void showSearchResult(String title, String novels) {
        view.showResult(title);
    }

    private void showSearchError(String title, Throwable error) {
        view.showError(title);
    }

    /**
     * Gathers LinkItem URLs from the post, then from the replies oldest first. The LinkedHashSet
     * drops repeats and keeps first-seen order, so a URL found in both the post and a reply is
     * listed once, at the post's position.
     */
    private void collectLinks(SingleEmitter<List<String>> emitter) {
        Set<String> links = new LinkedHashSet<>();

        if (currentPost != null
                && currentPost.getItems() != null) {
            for (DiffableItem item : currentPost.getItems()) {
                if (item instanceof LinkItem) {
                    links.add(((LinkItem) item).getUrl());
                }
            }
        }

        List<CommentBlock> blocks;
        // The copy is taken under the lock so iterating can't race addComment on another thread;
        // sorting and scanning then run without the lock.
        synchronized (this) {
            blocks = new ArrayList<>(comments.values());
        }
        ListUtils.sort(blocks, (o1, o2) -> {
            long t1 = o1.getComment().getTimestamp();
            long t2 = o2.getComment().getTimestamp();

            return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
        });

        List<DiffableItem> items;
        for (CommentBlock block : blocks) {
            // Blocks without items are skipped.
            if ((items = block.getItems()) == null) continue;

            for (DiffableItem item : items) {
                if (item instanceof LinkItem) {
                    links.add(((LinkItem) item).getUrl());
                }
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(new ArrayList<>(links));
        }
    }

    private void showComments(List<DiffableItem> items) {
        view.showItems(items, false);
    }

    /**
     * Adds the fetched post on success; the list is rebuilt either way.
     */
    private List<DiffableItem> loadMoreComments(ApiResponse<Post> apiPacket) {
        if (apiPacket.isSuccess()) {
            addComment(apiPacket.getData());
        }

        return buildItems();
    }

    private List<DiffableItem> loadReply(Post post, ApiResponse<?> apiPacket) {
        if (apiPacket.isSuccess()) {
            post.setLevel(2);
            addComment(post);
        }

        return buildItems();
    }

    /**
     * The same merge as loadMoreComments; the callers differ only in how the view receives the
     * list.
     */
    private List<DiffableItem> fetchCommentsPage(ApiResponse<Post> apiPacket) {
        if (apiPacket.isSuccess()) {
            addComment(apiPacket.getData());
        }

        return buildItems();
    }

    private void appendComments(List<DiffableItem> diffItems) {
        view.showItems(diffItems, true);
    }

    private void showPostItems(List<DiffableItem> diffItems) {
        view.showItems(diffItems, false);
    }

    /**
     * Runs after vote; a response id other than -1 names a post to fetch and append.
     */
    private void onCommentLiked(ApiResponse<Integer> voteId) {
        if (voteId.isSuccess()) {
            if (voteId.getData() != -1) {
                loadCommentPage(voteId.getData());
            }
        }
    }

    /**
     * Reads currentPost without a null check, so it relies on a topic having loaded.
     */
    private void onFollowed(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            Topic header = currentPost.getHeader();
            header.setState(1);
            view.showPost(header);
        }
    }

    private void onSubscribedChanged(ApiResponse<Boolean> apiResponse) {
        if (apiResponse.isSuccess()) {
            Topic header = currentPost.getHeader();
            header.setSubscribed(apiResponse.getData());
            view.showPost(header);
        }
    }

    private void onUnfollowed(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            Topic header = currentPost.getHeader();
            header.setState(0);
            view.showPost(header);
        }
    }

    /**
     * Clears loading only after the view has the items, ending the in-flight state begun by
     * refreshDetail or requestComments.
     */
    private void showPageItems(boolean refresh, List<DiffableItem> items) {
        view.showItems(items, refresh);
        loading = false;
    }

    private void onRefreshed(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            view.closeScreen();
        }
    }
}
