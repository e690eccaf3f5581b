/*
 * Exercises the reports tab of the community hub against a fresh stub server per test, with alice
 * seeding reports over the API through ForumSeed. Tests open the hub, switch to its third tab, and
 * find ReportFragment among its child fragments. They then drive the filter menus, the four forms
 * behind the add button, and the report detail screen. Results are checked in the page's adapter,
 * on the detail screen, and on the server, where report types, statuses and deletion are read
 * back.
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.community.CommunityTabFragment;
import com.cyvivia.app.ui.community.report.ReportFragment;
import com.cyvivia.app.ui.community.report.add.AddFeatureReportFragment;
import com.cyvivia.app.ui.community.report.add.AddIssueReportFragment;
import com.cyvivia.app.ui.community.report.add.AddIssueSourceReportFragment;
import com.cyvivia.app.ui.community.report.add.AddSourceReportFragment;
import com.cyvivia.app.ui.community.report.detail.ReportDetailFragment;
import com.cyvivia.app.widget.FilterLabelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import unnamed.ReportItem;
import unnamed.UserSession;

/** The reports tab of the community hub: filters, the four report forms, a report's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ReportTest {
    /**
     * Issue reports carry their body as JSON with steps, expected and actual fields; the feature
     * request in listsReportsByStatusAndType uses a content field instead.
     */
    private static final String ISSUE = "{\"steps\":\"Open the app\",\"expected\":\"It starts\",\"actual\":\"It stops\"}";

    private StubServer stub;
    private ForumSeed forum;
    /**
     * Session token of alice, who posts and resolves reports over the API but is never signed in
     * to the app.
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
        stub.stop();
    }

    /**
     * Tab index 2 is the reports page. After the tab switch the page is looked up among the hub's
     * child fragments, and a missing page fails the test.
     */
    private static ReportFragment reports() throws Exception {
        CommunityTabFragment hub = open(CommunityTabFragment.class, null);
        tap(hub.communityTab.getTabAt(2).view);
        for (Fragment page : hub.getChildFragmentManager().getFragments()) {
            if (page instanceof ReportFragment) {
                return (ReportFragment) page;
            }
        }
        throw new AssertionError("no report page");
    }

    /**
     * Only adapter items that are ReportItem count; any other item is skipped. The titles keep
     * adapter order.
     */
    private static List<String> titles(ReportFragment page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            if (page.adapter.getItem2(i) instanceof ReportItem) {
                titles.add(((ReportItem) page.adapter.getItem2(i)).getReport().getTitle());
            }
        }
        return titles;
    }

    /** Taps the filter label and picks an entry of its menu. */
    private static void choose(FilterLabelView label, int index) {
        // A press and release 50 ms apart at (5,5) opens the label's popup menu, and idling the
        // main looper lets the popup show.
        long t = SystemClock.uptimeMillis();
        label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        label.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu's ListView is found by a depth-first search of the popup's content.
        ListView list = find(popup.getContentView(), ListView.class);
        // a finger on the entry's row
        View row = list.getChildAt(index);
        // The touch lands at the centre of the row. getChildAt counts only the rows laid out on
        // screen, so index must be one of those.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The clock is moved on 300 ms so that work the click posts with a delay runs before the
        // caller checks the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Depth-first search that checks the view itself first, then its children in order, and
     * returns the first match or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsReportsByStatusAndType() throws Exception {
        // Two open reports and one that is resolved next; the default view is expected to list
        // only the two open ones.
        forum.createReport(alice, "Crash on start", ISSUE, 1);
        forum.createReport(alice, "Dark mode please", "{\"content\":\"Night colours\"}", 2);
        int old = forum.createReport(alice, "Old bug", ISSUE, 1);
        forum.resolve(alice, old, true, "Fixed");
        ReportFragment page = reports();
        // Checking the size with containsAll accepts either order of the two titles.
        waitFor(() -> titles(page).size() == 2 && titles(page).containsAll(Arrays.asList("Crash on start", "Dark mode please")));

        // Type entry 2 should leave only the feature request. Entry 0 then clears the type filter,
        // and status entry 2 should show only the resolved report.
        choose(page.labelType, 2);
        waitFor(() -> titles(page).equals(Arrays.asList("Dark mode please")));
        choose(page.labelType, 0);
        choose(page.labelStatus, 2);
        waitFor(() -> titles(page).equals(Arrays.asList("Old bug")));
    }

    /** Opens the report form of this kind from the add button's menu. */
    private static <T extends Fragment> T form(ReportFragment page, int button, Class<T> type) throws Exception {
        // The add button opens a popup menu, and the chosen entry starts a new screen that hosts
        // the form of the given class.
        tap(page.fabAdd);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu.findViewById(button));
        return next(page.requireActivity(), type);
    }

    /** Sends the filled form and reads the report it opens. */
    private static View submit(com.cyvivia.app.ui.community.report.add.AddReportFragment<?> form, String title,
                               String shown) throws Exception {
        // The title is filled last, then the form is sent. A newly started screen means the report
        // was created and its detail opened.
        form.etTitle.setText(title);
        tap(form.btnSubmit);
        waitFor(() -> shadowOf(form.requireActivity()).peekNextStartedActivity() != null);
        ReportDetailFragment detail = next(form.requireActivity(), ReportDetailFragment.class);
        // Waits until the detail shows the given text, which shows that the form's body was saved
        // and read back.
        waitFor(() -> findText(detail.requireView(), shown) != null);
        return detail.requireView();
    }

    @Test
    public void filesEachKindOfReportAndReadsItBack() throws Exception {
        // Max signs up in the app, so the four forms are posted as Max.
        signUp("Max", "max@example.com");
        ReportFragment page = reports();

        AddIssueReportFragment issue = form(page, R.id.btn_issue_report, AddIssueReportFragment.class);
        issue.etRichStep.getEditText().setText("Tap a chapter");
        issue.etExpected.setText("The chapter opens");
        issue.etActual.setText("Nothing happens");
        submit(issue, "Chapters do not open", "Nothing happens");

        AddFeatureReportFragment feature = form(page, R.id.btn_feature_request, AddFeatureReportFragment.class);
        feature.richInputView.getEditText().setText("A sepia reading theme");
        submit(feature, "Sepia theme please", "A sepia reading theme");

        AddSourceReportFragment source = form(page, R.id.btn_source_request, AddSourceReportFragment.class);
        source.etSourceName.setText("Moon Novels");
        source.etSourceLink.setText("https://moon.example");
        source.etSourceLanguage.setText("English");
        source.etRichDetail.getEditText().setText("Many translated novels");
        submit(source, "Add Moon Novels", "https://moon.example");

        AddIssueSourceReportFragment sourceIssue = form(page, R.id.btn_source_issue_report, AddIssueSourceReportFragment.class);
        sourceIssue.etSourceInfo.setText("Sample Novels 1");
        sourceIssue.etRichStep.getEditText().setText("Search a title");
        sourceIssue.etExpected.setText("Results");
        sourceIssue.etActual.setText("An empty list");
        submit(sourceIssue, "Search finds nothing", "Sample Novels 1");

        List<Integer> types = new ArrayList<>();
        // Category 3 holds the reports. Sorting the types makes the check independent of list
        // order and proves one report of each kind, 1 to 4.
        for (com.google.gson.JsonElement topic : forum.topics(3).getAsJsonArray()) {
            types.add(topic.getAsJsonObject().get("type").getAsInt());
        }
        types.sort(null);
        assertEquals(Arrays.asList(1, 2, 3, 4), types);
    }

    /** Taps the status button and confirms the reason dialog. */
    private static void changeStatus(ReportDetailFragment detail, String reason) {
        // The action button opens a dialog; its text field takes the reason and the positive
        // button confirms it.
        tap(detail.btnAction);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(reason);
        tap(dialog.findViewById(R.id.btn_dialog_positive));
    }

    @Test
    public void authorClosesAndReopensAReportWithAReason() throws Exception {
        signUp("Nia", "nia@example.com");
        // The report is created over the API with the app user's own token, so Nia is its author
        // and the status button is expected to show.
        int id = forum.createReport(UserAccountTest.token(), "Fonts look wrong", ISSUE, 1);
        ReportFragment page = reports();
        tap(row(page.requireView(), "Fonts look wrong"));
        ReportDetailFragment detail = next(page.requireActivity(), ReportDetailFragment.class);
        waitFor(() -> detail.btnAction.getVisibility() == View.VISIBLE);

        changeStatus(detail, "Fixed by a font update");
        waitFor(() -> findText(detail.requireView(), "Fixed by a font update") != null);
        // Closing sets status 5 on the server, and the button then offers to reopen.
        assertEquals(5, forum.topic(id).get("status").getAsInt());
        assertEquals(detail.getString(R.string.reopen_report), detail.btnAction.getText().toString());

        changeStatus(detail, "Back again");
        waitFor(() -> findText(detail.requireView(), "Back again") != null);
        // Reopening sets status 4 on the server.
        assertEquals(4, forum.topic(id).get("status").getAsInt());
    }

    @Test
    public void adminDeletesAReport() throws Exception {
        int id = forum.createReport(alice, "Spam report", ISSUE, 1);
        signUp("Ada", "ada@example.com");
        // Ada is made an admin on the server. Opening the user screen and waiting for isRoleAdmin
        // makes sure the app knows the role before the reports tab opens.
        stub.forum().setRole("ada@example.com", 3);
        open(com.cyvivia.app.ui.user.UserFragment.class, null);
        waitFor(() -> UserSession.getInstance().isRoleAdmin());
        ReportFragment page = reports();
        tap(row(page.requireView(), "Spam report"));
        ReportDetailFragment detail = next(page.requireActivity(), ReportDetailFragment.class);
        // Waits for the report to load before using the menu.
        waitFor(() -> detail.report != null);

        tap(detail.ivMore);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu.findViewById(R.id.ll_delete));
        // Deleting finishes the detail screen. The topic lookup then no longer returns code 100.
        waitFor(() -> detail.requireActivity().isFinishing());
        assertFalse(forum.exists(id));
    }
}
