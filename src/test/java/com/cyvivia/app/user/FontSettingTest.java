/*
 * Drives the settings font flow in Robolectric: the settings screen reached from the User tab, the
 * font dialog its font row shows, and the online font screen that the dialog's "more fonts" button
 * starts. One test downloads a font from the online list, checks it lands in the app's font
 * folder, then picks it in the dialog and checks it became the stored and current font. Another
 * checks that a tap followed by cancel is forgotten. The last hands the add button's file picker a
 * text file named .ttf and expects a refusal toast and no copy.
 */
package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.font.FontOnlineFragment;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.ui.setting.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.AppConfig;
import unnamed.FontUtils;
import unnamed.StorageHelper;

/** An online font downloaded from Settings → Font → more fonts becomes the app font when picked. */
@RunWith(RobolectricTestRunner.class)
public class FontSettingTest extends WithStubServer {
    /**
     * Screens.reset runs before each test, so each one gets new AppConfig, BookManager and
     * RemoteConfig instances, a freshly fetched remote config and the app's folders.
     */
    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** The list row whose text view with this id shows this text, scrolled to as a finger scrolls the list. */
    private static View row(RecyclerView list, int textId, String text) throws Exception {
        // A one-element array lets the lambda given to waitFor hand the matched row back, since a
        // lambda cannot assign a local variable.
        View[] found = new View[1];
        // A RecyclerView has child views only for the rows on screen, so each run of the check
        // searches the attached children first and scrolls only if the row is not among them.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(textId);
                if (name != null && text.equals(name.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            // Scrolling by half the list's height makes each new view overlap the last one, so no
            // row is skipped. Once the bottom is reached, the list jumps back to position 0 and
            // the next run searches again from the top.
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
            return false;
        });
        // If waitFor ends without a match, found[0] is still null and this fails with the text of
        // the missing row.
        assertNotNull("no row " + text, found[0]);
        return found[0];
    }

    /**
     * getLatestDialog returns the dialog shown most recently, so this returns the font dialog only
     * if the tap on the font row showed it before returning.
     */
    private static Dialog openFontDialog(SettingFragment setting) {
        UserTaps.tap(setting.flFont);
        return ShadowDialog.getLatestDialog();
    }

    /** Settings, its font row, then "more fonts". */
    private static FontOnlineFragment openOnlineFonts(SettingFragment setting) {
        // The more-fonts button starts an activity. Screens.next takes the recorded intent, checks
        // that it names FontOnlineFragment, and builds the BlankActivity that hosts the fragment.
        UserTaps.tap(openFontDialog(setting).findViewById(R.id.btn_more_font));
        return Screens.next(setting.requireActivity(), FontOnlineFragment.class);
    }

    @Test
    public void downloadedFontBecomesTheAppFont() throws Exception {
        SettingFragment setting = Screens.fromUserTab(Screens.main(), R.id.ll_setting, SettingFragment.class);
        FontOnlineFragment online = openOnlineFonts(setting);
        // The download button sits inside the Lora.ttf row, so the row is found first, scrolling
        // as needed, and its own button is tapped.
        UserTaps.tap(row(online.listFont.getRecyclerView(), R.id.tv_name, "Lora.ttf").findViewById(R.id.btn_download));
        // The expected text is built from the same format resource with the file name, so the test
        // follows the wording of the resource rather than a copy of it.
        String added = online.getString(R.string.font_added, "Lora.ttf");
        // The download finishes asynchronously, and the toast is the sign that it is done. Only
        // after the toast is the file checked under the font folder of the app's root.
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        assertTrue(StorageHelper.getFileInRoot("/font/Lora.ttf").isFile());

        // The dialog is opened again after the download, so its list_font list is built again and
        // can include the new file.
        Dialog fonts = openFontDialog(setting);
        UserTaps.tap(row(fonts.findViewById(R.id.list_font), R.id.tv_font_name, "Lora.ttf"));
        // The row tap alone does not apply the font; OK does. AppConfig then holds the file's
        // absolute path, and FontUtils.getCurrentFont returns a File named Lora.ttf.
        UserTaps.tap(fonts.findViewById(R.id.btn_dialog_positive));
        assertEquals(StorageHelper.getFileInRoot("/font/Lora.ttf").getAbsolutePath(), AppConfig.getInstance().getFont());
        assertEquals("Lora.ttf", FontUtils.getCurrentFont().getName());
    }

    /** A font tapped in the list and then cancelled is not applied by a later OK. */
    @Test
    public void cancelledFontIsNotAppliedLater() throws Exception {
        SettingFragment setting = Screens.fromUserTab(Screens.main(), R.id.ll_setting, SettingFragment.class);
        // The stored font is read before the dialog is touched, so it is the value that a
        // discarded tap must leave in place.
        String before = AppConfig.getInstance().getFont();
        Dialog fonts = openFontDialog(setting);
        UserTaps.tap(row(fonts.findViewById(R.id.list_font), R.id.tv_font_name, setting.getString(R.string.font_default)));
        UserTaps.tap(fonts.findViewById(R.id.btn_dialog_negative));
        // A new dialog is confirmed at once. If the cancelled pick had been kept, this OK would
        // store it and the value would differ from the one read before.
        UserTaps.tap(openFontDialog(setting).findViewById(R.id.btn_dialog_positive));
        assertEquals(before, AppConfig.getInstance().getFont());
    }

    /** A picked file named .ttf that holds no font is refused, and not kept in the font folder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedFileThatIsNoFontIsRefused() throws Exception {
        // The name ends in .ttf, but the bytes are plain text, so a check of the extension alone
        // would accept the file while a check of the content would not.
        File notes = new File(Files.createTempDirectory("picked").toFile(), "notes.ttf");
        Files.write(notes.toPath(), "milk, bread, tea".getBytes(StandardCharsets.UTF_8));
        // The storage read permission is granted up front, so any permission check in the add flow
        // finds it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FontOnlineFragment online = openOnlineFonts(Screens.fromUserTab(Screens.main(), R.id.ll_setting, SettingFragment.class));
        UserTaps.tap(online.requireView().findViewById(R.id.btn_add));
        ShadowActivity screen = shadowOf(online.requireActivity());
        // getNextStartedActivityForResult removes the recorded request and returns it; its intent
        // is what receiveResult needs to route the answer back.
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        assertNotNull("the add button opened no file picker", picker);
        // The answer is delivered as if the picker had returned RESULT_OK with a file URI pointing
        // at notes.ttf.
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        String refused = online.getString(R.string.font_invalid, "notes.ttf");
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The refusal must also leave no file named notes.ttf in the app's font folder.
        assertFalse(StorageHelper.getFileInRoot("/font/notes.ttf").exists());
    }
}
