/*
 * Robolectric tests that drive the community chat screen against a local stub server. Each test
 * gets a fresh session, a new StubServer seeded through ForumSeed, and a logged-in alice in setUp,
 * and the server is stopped in tearDown. Tests open the chat through the hub's chat icon and act
 * on its views directly. They then poll with waitFor until either the adapter's messages or the
 * server's stored chats, read as a JSON array from forum.chats(), reach the expected state. The
 * media tests write a small 40x30 PNG to the cache and hand it to the picker as its gallery.
 */
package com.cyvivia.app.community;

import static com.cyvivia.app.community.CommunityTest.findText;
import static com.cyvivia.app.community.CommunityTest.next;
import static com.cyvivia.app.community.CommunityTest.row;
import static com.cyvivia.app.start.UserTaps.tap;
import static com.cyvivia.app.community.UserAccountTest.open;
import static com.cyvivia.app.community.UserAccountTest.signUp;
import static com.cyvivia.app.community.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.emoij.ui.EmoFragment;
import com.cyvivia.app.emoij.ui.page.EmoPageFragment;
import com.cyvivia.app.ui.chatbox.ChatFragment;
import com.cyvivia.app.ui.chatbox.viewholder.sender.TextMessageSenderViewHolder;
import com.cyvivia.app.ui.community.CommunityTabFragment;
import com.cyvivia.app.ui.community.preview.image.PreviewImageFragment;
import com.cyvivia.app.view.mediapicker.media.MediaPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.DisplayUtils;
import unnamed.HtmlParser;
import unnamed.ImageMedia;
import unnamed.RemoteConfig;
import unnamed.TextMessage;

/** The community chat room, opened from the hub's chat icon, and its emoji picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChatTest {
    private StubServer stub;
    private ForumSeed forum;
    /**
     * Holds what forum.login returned, passed back to forum.chat so messages are posted as alice.
     */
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
        // Stopping here lets the next test's setUp start its own server.
        stub.stop();
    }

    /**
     * Opens the hub with no arguments, taps its chat icon, and returns the ChatFragment that
     * next() finds shown on the same activity.
     */
    private static ChatFragment openChat() throws Exception {
        CommunityTabFragment hub = open(CommunityTabFragment.class, null);
        tap(hub.requireView().findViewById(R.id.iv_chat));
        return next(hub.requireActivity(), ChatFragment.class);
    }

    /** The texts of the chat's text messages, oldest first. */
    private static List<String> texts(ChatFragment chat) {
        List<String> texts = new ArrayList<>();
        // Only TextMessage items are collected, so positions in the result do not match adapter
        // positions when other kinds of message are present.
        for (int i = 0; i < chat.chatAdapter.getItemCount(); i++) {
            if (chat.chatAdapter.getItem2(i) instanceof TextMessage) {
                texts.add(((TextMessage) chat.chatAdapter.getItem2(i)).getText().toString());
            }
        }
        return texts;
    }

    private JsonObject last() throws Exception {
        JsonArray all = forum.chats();
        // With an empty array the index is -1 and get throws, so callers read this only after at
        // least one chat is stored.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void loadsOlderPagesAndNewMessages() throws Exception {
        // The test expects the first load to end at Message 35 and a scroll to bring in the rest,
        // so the count must exceed what the first load shows.
        for (int i = 1; i <= 35; i++) {
            forum.chat(alice, "Message " + i);
        }
        ChatFragment chat = openChat();
        waitFor(() -> texts(chat).contains("Message 35"));
        // Scrolls up by far more than the list's height, which lands on the top and asks for older
        // messages.
        chat.listChat.dataList.scrollBy(0, -100_000);
        // Requiring exactly 35 with Message 1 first shows that the older pages arrived in order
        // without duplicates.
        waitFor(() -> texts(chat).size() == 35 && texts(chat).get(0).equals("Message 1"));

        // Posted on the server while the chat is open, so it must arrive without reopening the
        // screen.
        forum.chat(alice, "Hello from Alice");
        waitFor(() -> texts(chat).contains("Hello from Alice"));
    }

    @Test
    public void sendsTextQuotesAndImagesAndOpensAnImage() throws Exception {
        // The id of this message is kept to check the reply's quote later.
        long asked = forum.chat(alice, "Anyone reading tonight?");
        // Kim, not alice, sends the reply, so alice's message is one Kim received.
        signUp("Kim", "kim@example.com");
        ChatFragment chat = openChat();
        RecyclerView list = chat.listChat.dataList;
        View message = row(list, "Anyone reading tonight?");

        // A swipe to the right quotes the message.
        float x = message.getX() + 20;
        // The gesture starts 20 px inside the row's left edge at its vertical middle.
        float y = message.getY() + message.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Ten moves, 30 px and 16 ms apart, carry the finger to x + 300 by t + 160, and the up
        // event at t + 200 ends the swipe there.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + i * 30, y, 0));
        }
        // The list is drawn once into an offscreen bitmap before the finger lifts, as a device
        // would draw it mid-gesture.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + 300, y, 0));
        assertEquals(View.VISIBLE, chat.quoteView.getVisibility());

        // The quote opens the input with its tool row.
        View send = chat.commentView.findViewById(R.id.btn_send_message);
        // Tapping before the send button is laid out would miss it, so the test waits for a
        // nonzero height.
        waitFor(() -> send.isShown() && send.getHeight() > 0);
        chat.commentView.getInputText().setText("Yes, me");
        tap(send);
        waitFor(() -> texts(chat).contains("Yes, me"));
        // The newest stored chat must point at the swiped message through its quote id.
        assertEquals(asked, last().getAsJsonObject("quote").get("id").getAsLong());

        RecyclerView grid = pickPhoto(chat, R.id.btn_photo);
        tap(photo(grid).itemView);
        tap(chat.btnSend);
        // Waits until the newest stored chat has type 1, the same value sendsTheSamePhotoTwice
        // counts as images. Checked exceptions from chats() are rethrown as AssertionError because
        // the lambda cannot throw them.
        waitFor(() -> {
            try {
                return last().get("type").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // 40 is the width of the bitmap pickPhoto wrote.
        assertTrue(last().get("content").getAsString().contains("\"width\":40"));

        // The tap waits until the image row exists and its drawable has loaded.
        waitFor(() -> list.findViewById(R.id.iv_content) != null
                && ((ImageView) list.findViewById(R.id.iv_content)).getDrawable() != null);
        tap(list.findViewById(R.id.iv_content));
        PreviewImageFragment preview = next(chat.requireActivity(), PreviewImageFragment.class);
        assertEquals(1, preview.images.size());
    }

    /** The media picker's row of the one photo. */
    private static MediaPickerView.ImageHolder photo(RecyclerView grid) {
        // Only views currently attached to the grid are scanned, so this returns null until the
        // photo's row is laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildViewHolder(grid.getChildAt(i)) instanceof MediaPickerView.ImageHolder) {
                return (MediaPickerView.ImageHolder) grid.getChildViewHolder(grid.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void sendsAStickerFromTheEmojiPicker() throws Exception {
        // Blocks until the remote config fetch finishes, before the emoji picker is opened.
        RemoteConfig.getInstance().fetchConfig().blockingAwait();
        signUp("Lee", "lee@example.com");
        ChatFragment chat = openChat();
        tap(chat.commentView.findViewById(R.id.btn_input_smile));
        // A one-element array lets the lambda hand back the page it finds.
        EmoPageFragment[] page = new EmoPageFragment[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : chat.getChildFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment p : f.getChildFragmentManager().getFragments()) {
                    // Pages whose adapter is still empty are skipped, and the last nonempty page
                    // found wins.
                    if (p instanceof EmoPageFragment && ((EmoPageFragment) p).adapter.getItemCount() > 0) {
                        page[0] = (EmoPageFragment) p;
                    }
                }
            }
            // The page also needs a first cell whose image has loaded, so the tap below hits a
            // ready sticker.
            return page[0] != null && page[0].emoList.getChildCount() > 0
                    && ((ImageView) page[0].emoList.getChildAt(0).findViewById(R.id.image_emoji)).getDrawable() != null;
        });
        tap(page[0].emoList.getChildAt(0));
        waitFor(() -> chat.commentView.getText().length() > 0);
        tap(chat.commentView.findViewById(R.id.btn_send_message));
        waitFor(() -> {
            try {
                // Exactly one stored chat means the sticker was sent once.
                return forum.chats().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The stored content must hold the sticker's image address.
        assertTrue(last().get("content").getAsString().contains("https://i.imgur.com/"));

        // The sender's bubble shows the sticker over its text, at the size the input showed it, once the text is drawn.
        RecyclerView list = chat.listChat.dataList;
        waitFor(() -> sticker(list) != null && sticker(list).getDrawable() != null);
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, sticker(list).getVisibility());
        // The span's width is STICKER_DP converted to pixels.
        assertEquals(DisplayUtils.dpToPx(HtmlParser.STICKER_DP), sticker(list).getLayoutParams().width);
    }

    /** After a swipe to the next category, a tap on the first category's tab shows its page again. */
    @Test
    public void aTabTappedAfterASwipeShowsItsPage() throws Exception {
        RemoteConfig.getInstance().fetchConfig().blockingAwait();
        signUp("Lee", "lee@example.com");
        ChatFragment chat = openChat();
        tap(chat.commentView.findViewById(R.id.btn_input_smile));
        EmoFragment[] picker = new EmoFragment[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : chat.getChildFragmentManager().getFragments()) {
                // At least two tabs are needed so that page 1 exists to move to.
                if (f instanceof EmoFragment && ((EmoFragment) f).tabCategory.getTabCount() > 1) {
                    picker[0] = (EmoFragment) f;
                }
            }
            return picker[0] != null;
        });
        EmoFragment emo = picker[0];
        // A swipe ends with the pager on the next page.
        emo.listEmo.setCurrentItem(1);
        tap(emo.tabCategory.getTabAt(0).view);
        assertEquals(0, emo.listEmo.getCurrentItem());
    }

    /** The image in the text of the sender's first bubble, or null. */
    private static ImageView sticker(RecyclerView list) {
        // Walks the attached rows and returns the first ImageView among the span views of any
        // sender text bubble.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof TextMessageSenderViewHolder) {
                for (View image : ((TextMessageSenderViewHolder) holder).tvContent.spanViews.values()) {
                    if (image instanceof ImageView) {
                        return (ImageView) image;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void togglesChatNotifications() throws Exception {
        ChatFragment chat = openChat();
        // Reading the setting first lets the check hold whichever value it starts with.
        boolean before = AppConfig.getInstance().isChatNotification();
        tap(chat.requireView().findViewById(R.id.iv_right1));
        // The menu opened by iv_right1 is taken from Robolectric's record of the latest popup
        // window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.ll_notification));
        assertEquals(!before, AppConfig.getInstance().isChatNotification());
    }

    /** Opens the media picker with the given button over a gallery of one photo; returns its grid once shown. */
    private static RecyclerView pickPhoto(ChatFragment chat, int button) throws Exception {
        // Each call rewrites the same cache file with a 40x30 PNG.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<unnamed.Media> gallery = new ArrayList<>();
        gallery.add(new ImageMedia(Uri.fromFile(photo), 1));
        // Granted before the tap so the picker can read storage without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(chat.commentView.findViewById(button));
        // Waits for the picker's own load task to finish, so the list handed over below comes
        // after that task's result and does not race it.
        waitFor(() -> chat.mediaPicker.isShown() && chat.mediaPicker.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        // what the device's media store lists
        chat.mediaPicker.onMediaLoaded(gallery);
        RecyclerView grid = chat.mediaPicker.mediaList;
        waitFor(() -> photo(grid) != null && photo(grid).image.getDrawable() != null);
        return grid;
    }

    /** A photo sent once can be picked and sent again: the sent pick is no longer held as selected. */
    @Test
    public void sendsTheSamePhotoTwice() throws Exception {
        signUp("Kim", "kim@example.com");
        ChatFragment chat = openChat();
        RecyclerView grid = pickPhoto(chat, R.id.btn_input_photo);
        // Each round taps the same photo and sends it, then waits until the server holds exactly
        // that many images.
        for (int sent = 1; sent <= 2; sent++) {
            tap(photo(grid).itemView);
            tap(chat.btnSend);
            // A final copy of the loop counter for the lambda.
            int count = sent;
            waitFor(() -> {
                int images = 0;
                try {
                    for (com.google.gson.JsonElement message : forum.chats()) {
                        // Counts every stored chat of type 1, so the second round passes only once
                        // two images are stored.
                        images += message.getAsJsonObject().get("type").getAsInt() == 1 ? 1 : 0;
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return images == count;
            });
        }
    }
}
