/*
 * Drives the community screens end to end under Robolectric against a fresh local stub server,
 * which ForumSeed fills with topics and comments before the app opens them. Each test then acts as
 * a user would, by tapping tabs, rows, popups and dialogs. It checks either the views or the
 * stored state it reads back from the stub through the seed. Moving to a new screen goes through
 * next, which takes the intent the current activity started and builds a BlankActivity from it.
 * Because next consumes that intent, tests that only wait for navigation use
 * peekNextStartedActivity first and call next once per started screen.
 */
package com.cyvivia.app.community;

import static com.cyvivia.app.start.UserTaps.tap;
import static com.cyvivia.app.community.UserAccountTest.open;
import static com.cyvivia.app.community.UserAccountTest.signUp;
import static com.cyvivia.app.community.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.ui.community.CommunityTabFragment;
import com.cyvivia.app.ui.community.community.CommunityFragment;
import com.cyvivia.app.ui.community.community.add.CreateTopicFragment;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.community.share.ShareBookFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.ui.community.community.detail.PostDetailFragment;
import com.cyvivia.app.ui.community.community.detail.edit.EditPostDialogFragment;
import com.cyvivia.app.ui.community.community.detail.holders.ImageViewHolder;
import com.cyvivia.app.ui.community.community.edit.EditTopicFragment;
import com.cyvivia.app.ui.community.preview.image.PreviewImageFragment;
import com.cyvivia.app.ui.community.community.detail.reply.ReplyPostDialogFragment;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.view.base.BlankActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;
import unnamed.BookEntity;
import unnamed.BookRepository;
import unnamed.ExtensionDownloader;
import unnamed.PluginInfo;
import unnamed.PluginManager;
import unnamed.TopicItem;
import unnamed.UserSession;

/** The community hub's discussion list, a topic with its comments, a new topic, staff actions. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and no seeded
     * data or logged requests carry over between tests.
     */
    private StubServer stub;
    /**
     * Seeding and inspection helper bound to this test's stub; tests create topics and comments
     * and read stored counts and statuses through it, not through the app.
     */
    private ForumSeed forum;
    /**
     * Value returned by forum.login for a seeded author, passed as the author argument of
     * createTopic and comment so content exists before the app user signs up.
     */
    private String alice;

    @Before
    public void setUp() throws Exception {
        // The session is reset before the new stub starts, so a signed-in state from an earlier
        // test cannot reach requests made against this one.
        UserAccountTest.resetSession();
        stub = StubServer.start();
        forum = new ForumSeed(stub);
        alice = forum.login("alice", "alice@example.com");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The hub (home tab_forum) with its discussion page (category 2) selected. */
    private static CommunityFragment discussions() throws Exception {
        // Category 2 is the discussion page; page() fails the test if the hub holds no page of
        // that category after the tap.
        return page(open(CommunityTabFragment.class, null), 2);
    }

    /** The hub's page of this category (1 shared books, 2 discussions), selected. */
    static CommunityFragment page(CommunityTabFragment hub, int category) {
        // Tab positions start at 0 while categories start at 1, so category 2 taps the tab at
        // index 1. The fragment is then found by its category field rather than by tab position.
        tap(hub.communityTab.getTabAt(category - 1).view);
        for (Fragment page : hub.getChildFragmentManager().getFragments()) {
            if (page instanceof CommunityFragment && ((CommunityFragment) page).category == category) {
                return (CommunityFragment) page;
            }
        }
        // Reached when no child fragment has the requested category, for example when the tap did
        // not create that page.
        throw new AssertionError("no page of category " + category);
    }

    /** The topic titles the list holds, in order. */
    private static List<String> titles(CommunityFragment page) {
        List<String> titles = new ArrayList<>();
        // Walks adapter positions, not laid-out views, so topics scrolled off screen still count;
        // positions whose item is not a TopicItem are skipped.
        for (int i = 0; i < page.postAdapter.getItemCount(); i++) {
            if (page.postAdapter.getItem2(i) instanceof TopicItem) {
                // The title is read through the item's getBook(), so the comparisons in the tests
                // use whatever that object holds.
                titles.add(((TopicItem) page.postAdapter.getItem2(i)).getBook().getTitle());
            }
        }
        return titles;
    }

    /** The screen name of the activity the app started last (FragmentNavigator's extra). */
    static String started(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so calling this and
        // next() for the same start would make the second call see a later intent or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Returns null when the extra is missing, which then fails the caller's assertEquals
        // against a class name.
        return intent.getStringExtra("fragment.name");
    }

    /** Follows the screen the activity started, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T next(Activity from, Class<T> type) {
        // Consumes the started intent, as started() does; callers that had to wait for it use
        // peekNextStartedActivity beforehand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // A navigation to the wrong screen or host fails on these two assertions instead of later
        // at the caller's cast.
        assertEquals(type.getCanonicalName(), intent.getStringExtra("fragment.name"));
        assertEquals(BlankActivity.class.getName(), intent.getComponent().getClassName());
        // Building BlankActivity from the app's own intent hands the fragment the extras the app
        // set, as a real launch would.
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        // Idling the main looper runs the pending fragment transactions, so base_container holds
        // the fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The unchecked cast relies on the name check above; another fragment type in the
        // container would throw ClassCastException at the caller's assignment.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text contains the
     * string as a substring, so a longer text holding the words also matches; returns null when
     * none does.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    static View row(View root, String text) throws Exception {
        // The search runs once more after waiting because the lambda's result is not kept.
        waitFor(() -> findText(root, text) != null);
        View view = findText(root, text);
        // Climbs to the direct child of the RecyclerView, so callers get the whole list item to
        // tap or to search for child views. Text outside any RecyclerView climbs past the root and
        // fails on the cast.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Whether a request for the path (host and path, as the stub logs it) has reached the stub server. */
    private boolean reached(String path) {
        // Streams while holding the list's monitor, so the iteration cannot overlap with code that
        // locks the same list to change it.
        synchronized (stub.requests) {
            // Matching only the end ignores the host part the stub logs; "/api/topic/5/lock"
            // matches the lock request for topic 5 but not one for topic 15.
            return stub.requests.stream().anyMatch(request -> request.endsWith(path));
        }
    }

    @Test
    public void hubListsDiscussionsAndLikesFromTheList() throws Exception {
        // Seeded before the page opens, so the first load of category 2 already includes the
        // topic.
        int id = forum.createTopic(alice, "Best fantasy novels", "Share your picks", 2);
        // Signing up makes the like an authenticated request; the guest test below shows the
        // unauthenticated path.
        signUp("Bob", "bob@example.com");
        CommunityFragment page = discussions();
        View topic = row(page.requireView(), "Best fantasy novels");

        tap(topic.findViewById(R.id.iv_like));
        // The count is read from the stub, not from the view, so the test passes only once the
        // like request has reached the server.
        waitFor(() -> like(id) == 1);
    }

    @Test
    public void guestsAreAskedToSignInBeforeLiking() throws Exception {
        int id = forum.createTopic(alice, "Best fantasy novels", "Share your picks", 2);
        CommunityFragment page = discussions();
        tap(row(page.requireView(), "Best fantasy novels").findViewById(R.id.iv_like));
        // A guest gets the not_login toast, and the stored like count stays at 0, so no like
        // request took effect.
        assertEquals(page.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
        assertEquals(0, like(id));
    }

    @Test
    public void hubPagesRefreshesAndSearches() throws Exception {
        // Twenty-one topics are one more than the 20 the first page shows (checked at 203), so
        // "Topic number 1" is expected to appear only after a second page loads.
        for (int i = 1; i <= 21; i++) {
            forum.createTopic(alice, "Topic number " + i, "Body " + i, 2);
        }
        CommunityTabFragment hub = open(CommunityTabFragment.class, null);
        CommunityFragment page = page(hub, 2);
        waitFor(() -> titles(page).size() == 20);
        // Scrolling by a distance far beyond the list's height reaches its end, which is what
        // loads the next page.
        page.postList.dataList.scrollBy(0, 100_000);
        waitFor(() -> titles(page).contains("Topic number 1"));

        forum.createTopic(alice, "Fresh news", "Just posted", 2);
        // After one more topic the stub holds 22; the test expects a refresh to show exactly 20
        // that include the new one, not the two pages loaded before.
        page.postList.setRefresh(true);
        waitFor(() -> titles(page).contains("Fresh news"));
        assertEquals(20, titles(page).size());

        // The first iv_search tap opens the hub's search view, and the second, inside that view,
        // submits the typed query.
        tap(hub.requireView().findViewById(R.id.iv_search));
        hub.searchView.inputView.setText("number 7");
        tap(hub.searchView.findViewById(R.id.iv_search));
        // "number 7" is a substring of "Topic number 7" only; "Topic number 17" contains "number
        // 17", so the filtered list has exactly one title.
        waitFor(() -> titles(page).equals(Collections.singletonList("Topic number 7")));
        assertEquals(View.VISIBLE, page.searchFilterView.getVisibility());
        // Tapping the search key in the visible filter bar clears the search, and the list returns
        // to a full first page of 20.
        tap(page.requireView().findViewById(R.id.iv_search_key));
        waitFor(() -> titles(page).size() == 20);
    }

    /**
     * Wraps the checked exception from forum.topic so this can be called inside the lambdas handed
     * to waitFor; pinned() and status() do the same.
     */
    private int like(int id) {
        try {
            return forum.topic(id).get("like_count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A tall screen, so that the whole thread is laid out. */
    private int postLikes(long id) {
        // Reads the like count of a single comment by the long id that forum.comment returns, not
        // a topic's count.
        try {
            return forum.post(id).get("like_count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The action row (time, like, more) of the comment that shows this text. */
    private static View actions(PostDetailFragment detail, String text) throws Exception {
        // A comment's text and its action row are separate list children, so the search starts
        // after the text row's index and takes the first later child that has iv_more. This relies
        // on child order matching the order on screen, so all rows must be laid out.
        RecyclerView list = detail.postList.dataList;
        View row = row(list, text);
        for (int i = list.indexOfChild(row) + 1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.iv_more) != null) {
                return list.getChildAt(i);
            }
        }
        // Also reached when the action row was never laid out, which a shorter screen could cause.
        throw new AssertionError("no action row after " + text);
    }

    /**
     * The w360dp-h2000dp qualifier makes the screen tall enough to lay out every row of the
     * thread, so row() and actions() can find comments a normal height would leave unbound.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void readsATopicWithItsCommentsAndLikesIt() throws Exception {
        // With the extension installed, the test expects the novel.example link in the body to
        // open DetailFragment; the share test below, with no extension, expects BrowserFragment
        // for its URL.
        installNovelExtension();
        int id = forum.createTopic(alice, "Translation quality", "Which sources are best? This one: "
                + "<a href=\"https://novel.example/book/3\">A Song of Stones</a>", 2);
        long first = forum.comment(alice, id, "First answer here");
        // The second comment comes from a second seeded author, so the thread shows answers from
        // two users.
        forum.comment(forum.login("carol", "carol@example.com"), id, "Second answer here");
        signUp("Gus", "gus@example.com");
        CommunityFragment page = discussions();
        tap(row(page.requireView(), "Translation quality"));

        PostDetailFragment detail = next(page.requireActivity(), PostDetailFragment.class);
        View root = detail.requireView();
        waitFor(() -> findText(root, "Which sources are best?") != null);
        // Both comments are waited for before liking, since they load after the topic body.
        waitFor(() -> findText(root, "First answer here") != null && findText(root, "Second answer here") != null);

        // ll_like is the topic's own like; the comment's like is reached through that comment's
        // action row.
        tap(root.findViewById(R.id.ll_like));
        waitFor(() -> like(id) == 1);
        tap(actions(detail, "First answer here").findViewById(R.id.iv_like));
        waitFor(() -> postLikes(first) == 1);

        // Link spans in a TextView react to a touch at a character position, so the tap is a down
        // and up at the link text rather than a click on the whole view.
        touch(findText(root, "A Song of Stones"), "A Song of Stones");
        // Peeks so the intent stays queued for next() to consume.
        waitFor(() -> shadowOf(detail.requireActivity()).peekNextStartedActivity() != null);
        DetailFragment book = next(detail.requireActivity(), DetailFragment.class);
        waitFor(() -> "A Song of Stones".equals(book.tvName.getText().toString()));
    }

    /** Puts a finger down and up on these words of the text, through its window as a screen does. */
    private static void touch(TextView text, String words) {
        Layout layout = text.getLayout();
        // Aims at the middle character of the words, away from the span's edges: "A Song of
        // Stones" has 16 characters, so the offset lands 8 past its start.
        int offset = text.getText().toString().indexOf(words) + words.length() / 2;
        int line = layout.getLineForOffset(offset);
        // Layout coordinates exclude padding, so both axes add the total padding; y is the
        // vertical middle of the line holding the offset.
        UserTaps.touch(text, text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset),
                text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void opensAPostImageFullScreenAndSavesIt() throws Exception {
        // The body mixes a paragraph with an img tag; the detail list is expected to render the
        // image as its own ImageViewHolder row.
        forum.createTopic(alice, "Cover art", "<p>Look at this</p><img src=\"https://i.imgur.com/cover1.png\""
                + " width=\"64\" height=\"64\">", 2);
        PostDetailFragment detail = openTopic("Cover art", "Look at this");
        RecyclerView list = detail.postList.dataList;
        View image = null;
        // Scans all laid-out children and keeps the last image row found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ImageViewHolder) {
                image = list.getChildAt(i);
            }
        }
        assertNotNull("no image row", image);
        // The ImageView is the first child of frame_image; the drawable is waited for, so the tap
        // opens an image that has loaded.
        ImageView shown = (ImageView) ((ViewGroup) image.findViewById(R.id.frame_image)).getChildAt(0);
        waitFor(() -> shown.getDrawable() != null);
        tap(image);

        PreviewImageFragment preview = next(detail.requireActivity(), PreviewImageFragment.class);
        tap(preview.btnDownload);
        // The expected toast text is built from the same string resource with the relative path
        // that ends in the image's file name.
        String saved = preview.getString(R.string.image_save_success, "Pictures/vBook/cover1.png");
        waitFor(() -> saved.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Robolectric's content resolver shadow records insert calls; the first recorded insert
        // should carry the PNG MIME type matching the .png source.
        ContentValues stored = shadowOf(preview.requireContext().getContentResolver()).getInsertStatements()
                .get(0).getContentValues();
        assertEquals("image/png", stored.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void followsTheBookLinkOfASharePost() throws Exception {
        // Category 1 posts carry a JSON string with name, cover, url and message, and the list row
        // shows the name, which is why the row is found by "Sky Castle".
        forum.createTopic(alice, "Great novel", "{\"name\":\"Sky Castle\",\"cover\":\"\","
                + "\"url\":\"https://books.example/sky-castle\",\"message\":\"Must read\"}", 1);
        CommunityFragment shares = page(open(CommunityTabFragment.class, null), 1);
        tap(row(shares.requireView(), "Sky Castle"));
        PostDetailFragment detail = next(shares.requireActivity(), PostDetailFragment.class);
        // v_book_info is the book card inside the post; with no extension for its URL, the test
        // expects it to open BrowserFragment.
        tap(row(detail.requireView(), "Sky Castle").findViewById(R.id.v_book_info));
        waitFor(() -> shadowOf(detail.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(BrowserFragment.class.getCanonicalName(), started(detail.requireActivity()));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aRefreshShowsTheEditedBookOfASharePost() throws Exception {
        // The shared prefix is reused, so only the message differs between the seeded post and the
        // edit.
        String share = "{\"name\":\"Sky Castle\",\"cover\":\"\",\"url\":\"https://books.example/sky-castle\",";
        int id = forum.createTopic(alice, "Great novel", share + "\"message\":\"Must read\"}", 1);
        CommunityFragment shares = page(open(CommunityTabFragment.class, null), 1);
        tap(row(shares.requireView(), "Sky Castle"));
        PostDetailFragment detail = next(shares.requireActivity(), PostDetailFragment.class);
        waitFor(() -> findText(detail.requireView(), "Must read") != null);

        // The topic changes on the stub without the app knowing; setRefresh makes the detail
        // reload and show the new message.
        forum.updateTopic(alice, id, "Great novel", share + "\"message\":\"Read it twice\"}");
        detail.postList.setRefresh(true);
        waitFor(() -> findText(detail.requireView(), "Read it twice") != null);
        assertNotNull(findText(detail.requireView(), "Read it twice"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void showsATopicsTagsUnderIt() throws Exception {
        // The fifth argument lists tag ids; the test expects ids 0 and 3 to render as the two
        // labels checked below, in that order.
        forum.createTopic(alice, "Weekly digest", "New releases this week", 2, "0,3");
        PostDetailFragment detail = openTopic("Weekly digest", "New releases this week");
        // tag_list is waited for because it is only in the view once the detail has bound.
        waitFor(() -> detail.requireView().findViewById(R.id.tag_list) != null);
        ViewGroup tags = detail.requireView().findViewById(R.id.tag_list);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals("tag views", 2, tags.getChildCount());
        assertEquals("#Question", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("#News", ((TextView) tags.getChildAt(1)).getText().toString());
    }

    @Test
    public void createsATopicWhenSignedIn() throws Exception {
        signUp("Dan", "dan@example.com");
        CommunityFragment page = discussions();
        // The add button shows for a signed-in user; guestsGetNoCreateButton checks that it is
        // GONE for a guest.
        assertEquals(View.VISIBLE, page.btnAdd.getVisibility());
        tap(page.btnAdd);

        CreateTopicFragment create = next(page.requireActivity(), CreateTopicFragment.class);
        create.etTitle.setText("My first topic");
        create.richInputView.getEditText().setText("Hello everyone");
        tap(create.btnSend);
        // After sending, the app opens the new topic's detail; next() consumes that start, and the
        // stub's first category-2 topic must carry the typed title.
        waitFor(() -> shadowOf(create.requireActivity()).peekNextStartedActivity() != null);
        next(create.requireActivity(), PostDetailFragment.class);
        JsonElement first = forum.topics(2).getAsJsonArray().get(0);
        assertEquals("My first topic", first.getAsJsonObject().get("title").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void repliesToATopic() throws Exception {
        int id = forum.createTopic(alice, "Reading apps", "What do you use?", 2);
        signUp("Finn", "finn@example.com");
        PostDetailFragment detail = openTopic("Reading apps", "What do you use?");
        tap(detail.requireView().findViewById(R.id.tv_input));
        // The reply dialog is looked up as a child of the detail fragment.
        ReplyPostDialogFragment reply = UserAccountTest.child(detail, ReplyPostDialogFragment.class);
        assertNotNull(reply);
        // The dialog raises the keyboard 200 ms after it opens; a user types after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        reply.etInput.getEditText().setText("This one, of course");
        tap(reply.btnSend);
        waitFor(() -> findText(detail.requireView(), "This one, of course") != null);
        // The stub's comment count confirms the reply was stored, not only shown.
        assertEquals(1, forum.topic(id).get("comment_count").getAsInt());
    }

    /** The popup the last tap opened. */
    private static PopupWindow popup() {
        // getLatestPopupWindow returns the most recent popup in the whole application, so each
        // call must directly follow the tap that opened the wanted popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void quotesEditsAndDeletesOwnComment() throws Exception {
        int id = forum.createTopic(alice, "Reading apps", "What do you use?", 2);
        // The seeded comment's id is kept to check that the reply records it as its parent.
        long quoted = forum.comment(alice, id, "Alice reads on paper");
        signUp("Finn", "finn@example.com");
        PostDetailFragment detail = openTopic("Reading apps", "What do you use?");
        View root = detail.requireView();

        tap(actions(detail, "Alice reads on paper").findViewById(R.id.iv_more));
        // ll_reply in the comment's popup opens the reply dialog quoting that comment.
        tap(popup().getContentView().findViewById(R.id.ll_reply));
        ReplyPostDialogFragment reply = UserAccountTest.child(detail, ReplyPostDialogFragment.class);
        // Waits past the dialog's delayed keyboard task before typing, as in repliesToATopic.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        reply.etInput.getEditText().setText("Paper is nice");
        tap(reply.btnSend);
        waitFor(() -> findText(root, "Paper is nice") != null);
        // The test takes index 1 of the topic's posts as the new reply and expects its parent id
        // to be the quoted comment's.
        JsonObject mine = forum.posts(id).get(1).getAsJsonObject();
        assertEquals(quoted, mine.getAsJsonObject("parent").get("id").getAsLong());

        tap(actions(detail, "Paper is nice").findViewById(R.id.iv_more));
        tap(popup().getContentView().findViewById(R.id.ll_edit));
        EditPostDialogFragment edit = UserAccountTest.child(detail, EditPostDialogFragment.class);
        // The edit dialog fills in the current text after it opens, so the test waits before
        // replacing it.
        waitFor(() -> edit.etInput.getEditText().getText().toString().contains("Paper is nice"));
        edit.etInput.getEditText().setText("Paper is best");
        tap(edit.btnSend);
        waitFor(() -> findText(root, "Paper is best") != null);

        tap(actions(detail, "Paper is best").findViewById(R.id.iv_more));
        tap(popup().getContentView().findViewById(R.id.ll_delete));
        // A deleted comment stays in the thread as the post_deleted text, and the stub marks the
        // post with status 2.
        waitFor(() -> findText(root, detail.getString(R.string.post_deleted)) != null);
        assertEquals(2, forum.post(mine.get("id").getAsLong()).get("status").getAsInt());
    }

    @Test
    public void editsOwnTopic() throws Exception {
        signUp("Gina", "gina@example.com");
        // The topic is seeded with the signed-in user's own token, so that user is its author and
        // is offered ll_edit.
        int id = forum.createTopic(UserAccountTest.token(), "Old title", "Old body", 2);
        PostDetailFragment detail = openTopic("Old title", "Old body");
        tap(moreActions(detail).getContentView().findViewById(R.id.ll_edit));

        // Peeked before next() consumes it; the same intent is needed later to deliver the edit
        // screen's result.
        Intent intent = shadowOf(detail.requireActivity()).peekNextStartedActivity();
        EditTopicFragment edit = next(detail.requireActivity(), EditTopicFragment.class);
        waitFor(() -> "Old title".equals(edit.etTitle.getText().toString()));
        edit.etTitle.setText("New title");
        tap(edit.btnSend);
        // Saving finishes the edit activity, after which the stub holds the new title.
        waitFor(() -> edit.requireActivity().isFinishing());
        assertEquals("New title", forum.topic(id).get("title").getAsString());

        // Robolectric's receiveResult hands RESULT_OK for that intent back to the detail's
        // activity, which is expected to reload the topic and show the new title.
        shadowOf(detail.requireActivity()).receiveResult(intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "New title".equals(detail.topic.getTitle()));
    }

    /**
     * Closes the reply dialog before its 200 ms keyboard task runs, then idles past that delay;
     * the task runs against a closed dialog, and the test expects no error and no dialog left.
     */
    @Test
    public void replyDialogClosedBeforeItsKeyboardTaskRuns() throws Exception {
        forum.createTopic(alice, "Quick one", "Close it fast", 2);
        signUp("Hal", "hal@example.com");
        PostDetailFragment detail = openTopic("Quick one", "Close it fast");
        tap(detail.requireView().findViewById(R.id.tv_input));
        ReplyPostDialogFragment reply = UserAccountTest.child(detail, ReplyPostDialogFragment.class);
        tap(reply.requireView().findViewById(R.id.iv_close));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(UserAccountTest.child(detail, ReplyPostDialogFragment.class));
    }

    /** Installs the stub repository's novel extension (https://novel.example/book/N). */
    static void installNovelExtension() throws Exception {
        // Fetches the stub repository's extension index and saves the plugin named "Sample
        // Novels"; if no entry has that name, nothing is installed and no error is raised.
        ExtensionDownloader downloader = new ExtensionDownloader();
        for (PluginInfo plugin : downloader.fetch("https://repo.example/extensions/index.json").getPlugins()) {
            if (plugin.getName().equals("Sample Novels")) {
                PluginManager.getInstance().save(downloader.findById(plugin.getPackageId()));
            }
        }
    }

    @Test
    public void sharesAShelfBookAndOpensItsBookFromTheList() throws Exception {
        installNovelExtension();
        BookEntity book = new BookEntity();
        book.setBookId("sky");
        book.setName("Sky Castle");
        book.setBookType(1);
        book.setBookLocation(1);
        book.setBookSource("https://novel.example/book/1");
        // The save runs on its own thread and is joined, so the book is stored before the share
        // sheet opens and looks it up by id.
        Thread save = new Thread(() -> BookRepository.getInstance().saveBook(book));
        save.start();
        save.join();
        signUp("Ivy", "ivy@example.com");

        // MainActivity only hosts the book sheet; the hub is opened separately after the share.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookDetailDialogFragment sheet = BookDetailDialogFragment.newInstance("sky");
        sheet.show(main.getSupportFragmentManager(), "");
        // Both the dialog and its share row appear only after the sheet has been shown and bound,
        // so the test waits for both.
        waitFor(() -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.ll_share) != null);
        tap(sheet.getDialog().findViewById(R.id.ll_share));
        ShareBookFragment share = UserAccountTest.child(sheet, ShareBookFragment.class);
        waitFor(() -> "Sky Castle".equals(share.tvBookName.getText().toString()));
        share.tvMessage.setText("Loved it");
        tap(share.btnShare);
        // Sending the share closes its dialog; either no dialog or a hidden one counts.
        waitFor(() -> share.getDialog() == null || !share.getDialog().isShowing());
        // The stored topic content is itself a JSON string, so it is parsed again to read the
        // message.
        JsonObject topic = forum.topics(1).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Loved it", JsonParser.parseString(topic.get("content").getAsString())
                .getAsJsonObject().get("message").getAsString());

        CommunityFragment shares = page(open(CommunityTabFragment.class, null), 1);
        // With the extension installed, the same kind of book card is expected to open
        // DetailFragment rather than a browser.
        tap(row(shares.requireView(), "Sky Castle").findViewById(R.id.v_book_info));
        waitFor(() -> shadowOf(shares.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(DetailFragment.class.getCanonicalName(), started(shares.requireActivity()));
    }

    @Test
    public void guestsGetNoCreateButton() throws Exception {
        CommunityFragment page = discussions();
        assertEquals(View.GONE, page.btnAdd.getVisibility());
    }

    @Test
    public void lockIsRefusedToAMemberAndAllowedToAModerator() throws Exception {
        int id = forum.createTopic(alice, "Off-topic thread", "Chat here", 2);
        signUp("Eve", "eve@example.com");
        PostDetailFragment detail = openTopic("Off-topic thread", "Chat here");
        // A member who is neither author nor staff gets an INVISIBLE more button, so onLock is
        // called directly to check the server's answer.
        assertEquals(View.INVISIBLE, detail.ivMore.getVisibility());
        detail.onLock();
        // Waits for the lock request itself to reach the stub, then expects the status to still be
        // 0, so the refusal comes from the server.
        waitFor(() -> reached("/api/topic/" + id + "/lock"));
        assertEquals(0, forum.topic(id).get("status").getAsInt());

        // After the stub changes the role, opening UserFragment is expected to refresh the session
        // until isStaff holds.
        stub.forum().setRole("eve@example.com", 2);
        open(UserFragment.class, null);
        waitFor(() -> UserSession.getInstance().isStaff());
        // The topic is reopened so the new detail screen is built with the staff session.
        detail = openTopic("Off-topic thread", "Chat here");
        View actions = moreActions(detail).getContentView();
        assertEquals(View.GONE, actions.findViewById(R.id.ll_pin).getVisibility());
        View lock = actions.findViewById(R.id.ll_lock);
        tap(lock);
        // Locking is expected to move the stored status from 0 to 1.
        waitFor(() -> status(id) == 1);
    }

    @Test
    public void anAuthorIsNotOfferedThePin() throws Exception {
        signUp("Pia", "pia@example.com");
        forum.createTopic(UserAccountTest.token(), "My thread", "All mine", 2);
        View actions = moreActions(openTopic("My thread", "All mine")).getContentView();
        assertEquals(View.VISIBLE, actions.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.GONE, actions.findViewById(R.id.ll_pin).getVisibility());
    }

    @Test
    public void adminPinsUnpinsAndDeletesATopic() throws Exception {
        int id = forum.createTopic(alice, "House rules", "Read first", 2);
        signUp("Ada", "ada@example.com");
        // Role 3 is set on the stub, and the session is refreshed through UserFragment until
        // isRoleAdmin holds.
        stub.forum().setRole("ada@example.com", 3);
        open(UserFragment.class, null);
        waitFor(() -> UserSession.getInstance().isRoleAdmin());
        PostDetailFragment detail = openTopic("House rules", "Read first");

        tap(moreActions(detail).getContentView().findViewById(R.id.ll_pin));
        // Waits for both the stub and the detail's own topic object, so the next popup is built
        // from the pinned state.
        waitFor(() -> pinned(id) && detail.topic.isPinned());
        PopupWindow again = moreActions(detail);
        // A pinned topic's popup shows the unpin_topic label in the same tv_pin view, and tapping
        // ll_pin again unpins it.
        assertEquals(detail.getString(R.string.unpin_topic),
                ((TextView) again.getContentView().findViewById(R.id.tv_pin)).getText().toString());
        tap(again.getContentView().findViewById(R.id.ll_pin));
        waitFor(() -> !pinned(id));

        tap(moreActions(detail).getContentView().findViewById(R.id.ll_delete));
        // Deleting finishes the detail activity, and the stub no longer has the topic.
        waitFor(() -> detail.requireActivity().isFinishing());
        assertFalse(forum.exists(id));
    }

    private boolean pinned(int id) {
        try {
            return forum.topic(id).get("pinned").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int status(int id) {
        try {
            return forum.topic(id).get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the topic as whoever is signed in at the time, so callers sign up or change roles
     * before calling this.
     */
    private static PostDetailFragment openTopic(String title, String content) throws Exception {
        CommunityFragment page = discussions();
        tap(row(page.requireView(), title));
        PostDetailFragment detail = next(page.requireActivity(), PostDetailFragment.class);
        // The body text arrives after the detail loads, so waiting for it means the screen is
        // ready for taps.
        waitFor(() -> findText(detail.requireView(), content) != null);
        return detail;
    }

    private static PopupWindow moreActions(PostDetailFragment detail) {
        // Unlike popup(), this also asserts that the popup is still showing after the tap on the
        // detail's more button.
        tap(detail.requireView().findViewById(R.id.iv_more));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }
}
