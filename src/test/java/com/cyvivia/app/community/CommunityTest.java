package com.cyvivia.app.community;

import static com.cyvivia.app.community.UserAccountTest.click;
import static com.cyvivia.app.community.UserAccountTest.open;
import static com.cyvivia.app.community.UserAccountTest.signUp;
import static com.cyvivia.app.community.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.community.CommunityTabFragment;
import com.cyvivia.app.ui.community.community.CommunityFragment;
import com.cyvivia.app.ui.community.community.add.CreateTopicFragment;
import com.cyvivia.app.ui.community.community.detail.PostDetailFragment;
import com.cyvivia.app.ui.community.community.detail.reply.ReplyPostDialogFragment;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.view.base.BlankActivity;
import com.google.gson.JsonElement;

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

import stubserver.StubServer;
import unnamed.UserSession;

/** U1-U4: the community hub's discussion list, a topic with its comments, a new topic, staff actions. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private StubServer stub;
    private ForumSeed forum;
    private String alice;

    @Before
    public void setUp() throws Exception {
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
        CommunityTabFragment hub = open(CommunityTabFragment.class, null);
        hub.communityPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : hub.getChildFragmentManager().getFragments()) {
            if (page instanceof CommunityFragment && ((CommunityFragment) page).category == 2) {
                return (CommunityFragment) page;
            }
        }
        throw new AssertionError("no discussion page");
    }

    /** Follows the screen the activity started, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getCanonicalName(), intent.getStringExtra("fragment.name"));
        assertEquals(BlankActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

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
        waitFor(() -> findText(root, text) != null);
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void idle(int millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void hubListsDiscussionsAndLikesFromTheList() throws Exception {
        int id = forum.createTopic(alice, "Best fantasy novels", "Share your picks", 2);
        signUp("Bob", "bob@example.com");
        CommunityFragment page = discussions();
        View topic = row(page.requireView(), "Best fantasy novels");

        click(topic.findViewById(R.id.iv_like));
        waitFor(() -> like(id) == 1);
    }

    @Test
    public void guestsAreAskedToSignInBeforeLiking() throws Exception {
        int id = forum.createTopic(alice, "Best fantasy novels", "Share your picks", 2);
        CommunityFragment page = discussions();
        click(row(page.requireView(), "Best fantasy novels").findViewById(R.id.iv_like));
        assertEquals(page.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
        idle(500);
        assertEquals(0, like(id));
    }

    private int like(int id) {
        try {
            return forum.topic(id).get("like_count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A tall screen, so that the whole thread is laid out. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void readsATopicWithItsCommentsAndLikesIt() throws Exception {
        int id = forum.createTopic(alice, "Translation quality", "Which sources are best?", 2);
        forum.comment(alice, id, "First answer here");
        forum.comment(forum.login("carol", "carol@example.com"), id, "Second answer here");
        signUp("Gus", "gus@example.com");
        CommunityFragment page = discussions();
        click(row(page.requireView(), "Translation quality"));

        PostDetailFragment detail = next(page.requireActivity(), PostDetailFragment.class);
        View root = detail.requireView();
        waitFor(() -> findText(root, "Which sources are best?") != null);
        waitFor(() -> findText(root, "First answer here") != null && findText(root, "Second answer here") != null);

        click(root.findViewById(R.id.ll_like));
        waitFor(() -> like(id) == 1);
    }

    @Test
    public void createsATopicWhenSignedIn() throws Exception {
        signUp("Dan", "dan@example.com");
        CommunityFragment page = discussions();
        assertEquals(View.VISIBLE, page.btnAdd.getVisibility());
        click(page.btnAdd);

        CreateTopicFragment create = next(page.requireActivity(), CreateTopicFragment.class);
        create.etTitle.setText("My first topic");
        create.richInputView.getEditText().setText("Hello everyone");
        click(create.btnSend);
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
        click(detail.requireView().findViewById(R.id.tv_input));
        ReplyPostDialogFragment reply = UserAccountTest.child(detail, ReplyPostDialogFragment.class);
        assertNotNull(reply);
        // The dialog raises the keyboard 200 ms after it opens; a user types after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        reply.etInput.getEditText().setText("This one, of course");
        click(reply.btnSend);
        waitFor(() -> findText(detail.requireView(), "This one, of course") != null);
        assertEquals(1, forum.topic(id).get("comment_count").getAsInt());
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
        assertEquals(View.GONE, moreActions(detail).getContentView().findViewById(R.id.ll_lock).getVisibility());
        detail.onLock();
        idle(1000);
        assertEquals(0, forum.topic(id).get("status").getAsInt());

        stub.forum().setRole("eve@example.com", 2);
        open(UserFragment.class, null);
        waitFor(() -> UserSession.getInstance().isStaff());
        detail = openTopic("Off-topic thread", "Chat here");
        View lock = moreActions(detail).getContentView().findViewById(R.id.ll_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        waitFor(() -> status(id) == 1);
    }

    private int status(int id) {
        try {
            return forum.topic(id).get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static PostDetailFragment openTopic(String title, String content) throws Exception {
        CommunityFragment page = discussions();
        click(row(page.requireView(), title));
        PostDetailFragment detail = next(page.requireActivity(), PostDetailFragment.class);
        waitFor(() -> findText(detail.requireView(), content) != null);
        return detail;
    }

    private static PopupWindow moreActions(PostDetailFragment detail) {
        click(detail.requireView().findViewById(R.id.iv_more));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }
}
