package com.cyvivia.app.user;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.font.FontOnlineFragment;
import com.cyvivia.app.ui.setting.SettingFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.FontUtils;
import unnamed.StorageHelper;

/** H15: an online font downloaded from Settings → Font → more fonts becomes the app font when picked. */
@RunWith(RobolectricTestRunner.class)
public class FontSettingTest {
    private static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubServer.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** The list row whose text view with this id shows this text. */
    private static View row(RecyclerView list, int textId, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(textId);
                if (name != null && text.equals(name.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no row " + text, found[0]);
        return found[0];
    }

    private static Dialog openFontDialog(SettingFragment setting) {
        setting.flFont.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void downloadedFontBecomesTheAppFont() throws Exception {
        SettingFragment setting = Screens.fromUserTab(Screens.main(), R.id.ll_setting, SettingFragment.class);
        openFontDialog(setting).findViewById(R.id.btn_more_font).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FontOnlineFragment online = Screens.next(setting.requireActivity(), FontOnlineFragment.class);
        row(online.listFont.getRecyclerView(), R.id.tv_name, "Lora.ttf").findViewById(R.id.btn_download).performClick();
        String added = online.getString(R.string.font_added, "Lora.ttf");
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        assertTrue(StorageHelper.getFileInRoot("/font/Lora.ttf").isFile());

        Dialog fonts = openFontDialog(setting);
        row(fonts.findViewById(R.id.list_font), R.id.tv_font_name, "Lora.ttf").performClick();
        fonts.findViewById(R.id.btn_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StorageHelper.getFileInRoot("/font/Lora.ttf").getAbsolutePath(), AppConfig.getInstance().getFont());
        assertEquals("Lora.ttf", FontUtils.getCurrentFont().getName());
    }
}
