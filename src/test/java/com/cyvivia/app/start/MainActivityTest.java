/*
 * Drives MainActivity under Robolectric against the one stub server that WithStubServer shares
 * across the class. One test checks that creating the activity enqueues the unique work named
 * "work_check_new_plugin" exactly once. The other taps each bottom tab in turn and checks that the
 * tap starts BlankActivity with the matching fragment's canonical name in its "fragment.name"
 * extra.
 */
package com.cyvivia.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.community.CommunityTabFragment;
import com.cyvivia.app.ui.discovery.DiscoveryFragment;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** MainActivity schedules its work and shows the home screen, whose bottom tabs open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void schedulesTheExtensionUpdateCheck() throws Exception {
        // setup() runs the activity through create, start and resume, so anything it schedules at
        // start is already enqueued.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The call returns a future, and get() blocks until WorkManager answers; a count of 1
        // means the name was enqueued once and not duplicated.
        List<WorkInfo> work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("work_check_new_plugin").get();
        assertEquals(1, work.size());
    }

    @Test
    public void homeTabsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewpager_home).getVisibility());
        // The two arrays run in parallel: tabs[i] must open screens[i], so their order has to
        // match.
        int[] tabs = {R.id.tab_discovery, R.id.tab_forum, R.id.tab_user};
        Class<?>[] screens = {DiscoveryFragment.class, CommunityTabFragment.class, UserFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // ButterKnife's click listener ignores clicks until its re-enable runnable has run on the main looper: tap idles it.
            UserTaps.tap(main.findViewById(tabs[i]));
            // getNextStartedActivity also removes the intent, so each round sees only the intent
            // its own tap started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(BlankActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(screens[i].getCanonicalName(), next.getStringExtra("fragment.name"));
        }
    }
}
