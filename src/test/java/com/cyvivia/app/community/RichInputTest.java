/*
 * Checks that an image inserted into the topic editor's rich input is posted as HTML holding an
 * img tag with its URL. It also checks that the posted topic's detail screen then lists that URL
 * as a link row. A second test checks that a half-typed title survives recreation of the create
 * screen. Each test signs a user up against a fresh stub and opens the hub's second tab, the page
 * for category 2.
 */
package com.cyvivia.app.community;

import static com.cyvivia.app.community.CommunityTest.next;
import static com.cyvivia.app.start.UserTaps.tap;
import static com.cyvivia.app.community.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;

import androidx.fragment.app.Fragment;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.community.CommunityTabFragment;
import com.cyvivia.app.ui.community.community.CommunityFragment;
import com.cyvivia.app.ui.community.community.add.CreateTopicFragment;
import com.cyvivia.app.ui.community.community.detail.PostDetailFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import unnamed.DrawableSpan;
import unnamed.LinkItem;

/** An image put into the rich input goes out as HTML, and the posted topic shows it. */
@RunWith(RobolectricTestRunner.class)
public class RichInputTest {
    /**
     * The URL that is inserted, then expected both in the posted HTML and among the detail rows.
     */
    private static final String IMAGE = "https://novel.example/cover/3.png";
    private StubServer stub;
    private ForumSeed forum;

    @Before
    public void setUp() throws Exception {
        UserAccountTest.resetSession();
        stub = StubServer.start();
        forum = new ForumSeed(stub);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Signs a new user up and opens the forum's second tab, the page of category 2. */
    private static CommunityFragment signedInTopicsPage() throws Exception {
        UserAccountTest.signUp("Gus", "gus@example.com");
        CommunityTabFragment hub = UserAccountTest.open(CommunityTabFragment.class, null);
        tap(hub.communityTab.getTabAt(1).view);
        // Stays null if no category-2 page is among the hub's children, and the caller then fails
        // on first use.
        CommunityFragment page = null;
        for (Fragment f : hub.getChildFragmentManager().getFragments()) {
            // If several pages match, the last one in the list is kept.
            if (f instanceof CommunityFragment && ((CommunityFragment) f).category == 2) {
                page = (CommunityFragment) f;
            }
        }
        return page;
    }

    private static boolean showsImage(PostDetailFragment detail) {
        // Scans the detail adapter for a LinkItem whose URL equals IMAGE.
        for (int i = 0; i < detail.postAdapter.getItemCount(); i++) {
            if (detail.postAdapter.getItemAt(i) instanceof LinkItem
                    && IMAGE.equals(((LinkItem) detail.postAdapter.getItemAt(i)).getUrl())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void imageInTheInputIsPostedAndShown() throws Exception {
        CommunityFragment page = signedInTopicsPage();
        tap(page.btnAdd);
        CreateTopicFragment create = next(page.requireActivity(), CreateTopicFragment.class);
        create.etTitle.setText("Look at this");
        create.richInputView.getEditText().setText("A picture: ");
        // What a pick in the emoji/sticker panel does.
        create.richInputView.insertImageFromUrl(IMAGE);
        // Waits until a DrawableSpan is in the text, which shows the image is in place before the
        // topic is sent.
        waitFor(() -> ((Spanned) create.richInputView.getEditText().getText())
                .getSpans(0, create.richInputView.getEditText().length(), DrawableSpan.class).length > 0);
        tap(create.btnSend);
        // A started screen marks the end of the send, and only then is the topic read back from
        // the server.
        waitFor(() -> shadowOf(create.requireActivity()).peekNextStartedActivity() != null);
        // The first topic of category 2 is taken to be the one just posted.
        String content = forum.topics(2).getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString();
        // The content is the assertion message, so a failure shows what was sent.
        assertTrue(content, content.contains("<img") && content.contains(IMAGE));

        // The topic shows the posted image as an image row of its own.
        PostDetailFragment detail = next(create.requireActivity(), PostDetailFragment.class);
        waitFor(() -> showsImage(detail));
        assertTrue(showsImage(detail));
    }

    /** A topic half written is still there when its screen is recreated, as on a rotation. */
    @Test
    public void topicBeingWrittenSurvivesRecreation() throws Exception {
        CommunityFragment page = signedInTopicsPage();
        tap(page.btnAdd);
        // The create screen's intent is run in an activity built by the test, so the test can
        // recreate it.
        Intent intent = shadowOf(page.requireActivity()).getNextStartedActivity();
        ActivityController<BlankActivity> screen = Robolectric.buildActivity(BlankActivity.class, intent).setup();
        ((CreateTopicFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.base_container))
                .etTitle.setText("Half a title");
        // recreate destroys and rebuilds the activity, and idling the looper lets the new fragment
        // restore its state.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up again, since the one found before recreation belonged to the
        // old activity.
        CreateTopicFragment create = (CreateTopicFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(R.id.base_container);
        assertEquals("Half a title", create.etTitle.getText().toString());
    }
}
