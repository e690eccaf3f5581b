/*
 * Opens a TXT book from the shelf and changes the reader's look and text settings through its menu
 * panels. Each change is checked in two places: the NovelConfig setting, and what the reader draws
 * or lays out. Colours are read from the first page's JustifyTextView and from the top layer of
 * the content background. Layout changes are measured through the chapter presenter's pages, chunk
 * sizes and baselines. Each step waits for the redrawn state before asserting.
 */
package com.cyvivia.app.reader;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.config.ConfigFragment;
import com.cyvivia.app.reader.core.views.font.FontConfigFragment;
import com.cyvivia.app.reader.core.views.theme.ColorPickerDialog;
import com.cyvivia.app.reader.core.views.theme.ThemeConfigFragment;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.widget.justify.JustifyTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ChapterPresenter;
import unnamed.ConvertedChunk;
import unnamed.FontItem;
import unnamed.NovelConfig;
import unnamed.PageInfo;
import unnamed.StorageHelper;

/** The reader's look: day and night, theme presets, custom colours and background image; text settings. */
@RunWith(RobolectricTestRunner.class)
public class ReaderLookTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        ReaderBooks.reset();
    }

    /**
     * Two chapters of twelve paragraphs each, imported and opened as the shelf does.
     */
    static ReadActivity openTxt() throws Exception {
        ReaderBooks.importFile(ReaderBooks.txt("story.txt", 2, 12));
        return ReaderBooks.openFromShelf("story.txt");
    }

    static void click(ReadActivity reader, int id) throws InterruptedException {
        ReaderPagesTest.click(reader, id);
    }

    /** The colour the first visible page draws its text in. */
    static int pageTextColor(ReadActivity reader) {
        RecyclerView list = reader.getCurrentView().findViewById(R.id.list_page);
        return ((JustifyTextView) list.getChildAt(0).findViewById(R.id.tv_content)).textColor;
    }

    /** The page background: the last layer when it fades in from the old one. */
    static android.graphics.drawable.Drawable background(ReadActivity reader) {
        android.graphics.drawable.Drawable drawable = reader.content.getBackground();
        if (drawable instanceof android.graphics.drawable.LayerDrawable) {
            android.graphics.drawable.LayerDrawable layers = (android.graphics.drawable.LayerDrawable) drawable;
            drawable = layers.getDrawable(layers.getNumberOfLayers() - 1);
        }
        return drawable;
    }

    /**
     * Casts to ColorDrawable, so it works only while the background is a plain colour; the image
     * check below tests the type instead.
     */
    static int contentColor(ReadActivity reader) {
        return ((ColorDrawable) background(reader)).getColor();
    }

    @Test
    public void dayNightThemesAndCustomColours() throws Exception {
        ReadActivity reader = openTxt();
        ReaderMarksTest.menu(reader);
        // Night and back to day.
        click(reader, R.id.iv_day_night);
        // Both the page text and the background must change before night mode counts as applied.
        waitFor(() -> pageTextColor(reader) == Color.parseColor("#cccccc") && contentColor(reader) == Color.parseColor("#383838"));
        assertTrue(NovelConfig.getInstance().isDayNight());
        assertEquals(Color.parseColor("#cccccc"), pageTextColor(reader));
        assertEquals(Color.parseColor("#383838"), contentColor(reader));
        click(reader, R.id.iv_day_night);
        // Back in day mode, only the stored flag is checked.
        assertFalse(NovelConfig.getInstance().isDayNight());
        // A theme preset: the second of theme.json.
        click(reader, R.id.iv_menu_config);
        RecyclerView themes = reader.findViewById(R.id.select_theme);
        // The second row of the theme list is theme index 1.
        UserTaps.tap(ReaderMarksTest.row(themes, 1));
        ReaderBooks.idle();
        waitFor(() -> pageTextColor(reader) == Color.parseColor("#3E2F1C") && contentColor(reader) == Color.parseColor("#D3C3A3"));
        assertEquals(1, NovelConfig.getInstance().getTheme());
        assertEquals(Color.parseColor("#3E2F1C"), pageTextColor(reader));
        assertEquals(Color.parseColor("#D3C3A3"), contentColor(reader));
        // Custom background and text colours, picked in the theme panel.
        click(reader, R.id.btn_edit);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.theme_config_view).getVisibility());
        click(reader, R.id.iv_background_color);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The colour is set directly on the picker's view. After confirming, the test taps the
        // panel's change button before checking the page.
        picker.colorPickerView.setColor(Color.parseColor("#102030"));
        UserTaps.tap(picker.findViewById(R.id.btn_positive));
        click(reader, R.id.btn_change_background_color);
        waitFor(() -> contentColor(reader) == Color.parseColor("#102030"));
        assertEquals(Color.parseColor("#102030"), contentColor(reader));
        click(reader, R.id.iv_text_color);
        // The earlier picker is kept in an effectively final copy for the lambda. The wait holds
        // until the latest dialog is a new one, so the background picker, still on record, is not
        // mistaken for the text picker.
        ColorPickerDialog backgroundPicker = picker;
        waitFor(() -> ShadowDialog.getLatestDialog() != backgroundPicker);
        picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        picker.colorPickerView.setColor(Color.parseColor("#E0E0A0"));
        UserTaps.tap(picker.findViewById(R.id.btn_positive));
        click(reader, R.id.btn_change_text_color);
        waitFor(() -> pageTextColor(reader) == Color.parseColor("#E0E0A0"));
        assertEquals(Color.parseColor("#E0E0A0"), pageTextColor(reader));
        // The setting keeps the colour as a string, which is parsed here for the comparison.
        assertEquals(Color.parseColor("#E0E0A0"), Color.parseColor(NovelConfig.getInstance().getTextColor()));
        // A background picture from the gallery.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "paper.png");
        // An 8×8 PNG of one colour in the files folder is the picture to be picked.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#806040"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The storage permission is granted up front so the permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(reader, R.id.iv_background_image);
        // The permission check runs in its own screen, then the gallery opens.
        org.robolectric.Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup();
        // The reader starts DexterActivity for its permission check, and Robolectric does not run
        // started activities. The test therefore builds it from that intent above, and idling lets
        // the gallery request follow.
        ReaderBooks.idle();
        waitFor(() -> shadowOf(reader).peekNextStartedActivityForResult() != null);
        Intent picked = shadowOf(reader).getNextStartedActivityForResult().intent;
        // The gallery is a host activity whose fragment.name extra ends with MediaPickerFragment.
        assertTrue(picked.getStringExtra("fragment.name").endsWith("MediaPickerFragment"));
        ThemeConfigFragment panel = (ThemeConfigFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_theme_config);
        // The picked image reaches the panel through a direct onActivityResult call with request
        // code 1000, RESULT_OK and the PNG's file Uri, in place of a real picker.
        panel.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        click(reader, R.id.btn_change_background_image);
        waitFor(() -> !(background(reader) instanceof ColorDrawable));
        // The background setting stores the Uri string of the picked file, and the drawn
        // background is no longer a plain colour.
        assertEquals(Uri.fromFile(png).toString(), NovelConfig.getInstance().getBackground());
        assertFalse(background(reader) instanceof ColorDrawable);
    }

    /** The first laid-out glyph of the current chapter. */
    static ConvertedChunk firstChunk(ReadActivity reader) {
        // Returns the first chunk of the first page. It throws before any page is laid out, which
        // is why the size-step wait checks pages first.
        return ((PageInfo) ((ChapterPresenter) ReaderBooks.chapter(reader).presenter).pages.get(0)).getPages().get(0);
    }

    /** The lines the chapter is laid out in: each page's distinct baselines, over all its pages. */
    static long lines(ReadActivity reader) {
        // Baselines repeat from page to page, so they are counted per page and summed. For
        // example, a page with chunks on baselines 20, 20 and 40 adds 2 lines.
        long lines = 0;
        for (Object page : ((ChapterPresenter) ReaderBooks.chapter(reader).presenter).pages) {
            lines += ((PageInfo) page).getPages().stream().map(ConvertedChunk::getBaseline).distinct().count();
        }
        return lines;
    }

    static void more(ReadActivity reader, int row, boolean bigger) throws InterruptedException {
        // Taps the bigger or smaller button inside the given settings row, then idles the main
        // looper.
        UserTaps.tap(reader.findViewById(row).findViewById(bigger ? R.id.btn_value_bigger : R.id.btn_value_smaller));
        ReaderBooks.idle();
    }

    @Test
    public void textSettingsLayTheChapterOutAgain() throws Exception {
        File fonts = StorageHelper.getFileInRoot("/font");
        fonts.mkdirs();
        File font = new File(fonts, "Serif.ttf");
        // A four-byte file named Serif.ttf in the font folder gives the font panel one file to
        // list.
        java.nio.file.Files.write(font.toPath(), new byte[]{0, 1, 0, 0});
        // Paragraphs of several lines, so that the page's width decides where they break (the test
        // host measures every glyph 1px wide, whatever the font and size).
        File book = ReaderBooks.txt("story.txt", 2, 12);
        // Each paragraph becomes six copies joined by spaces, long enough to wrap over several
        // lines.
        java.nio.file.Files.writeString(book.toPath(), java.nio.file.Files.readString(book.toPath())
                .replace(ReaderBooks.PARAGRAPH, String.join(" ", java.util.Collections.nCopies(6, ReaderBooks.PARAGRAPH))));
        ReaderBooks.importFile(book);
        ReadActivity reader = ReaderBooks.openFromShelf("story.txt");
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_config);
        // Size and line spacing.
        float size = firstChunk(reader).getTextSize();
        click(reader, R.id.btn_font_bigger);
        // Waits for a fresh layout whose first glyph is larger than before.
        waitFor(() -> ReaderBooks.pages(reader) > 0 && firstChunk(reader).getTextSize() > size);
        // One step up is expected to store 130 and show it as 130%.
        assertEquals(130, NovelConfig.getInstance().getTextSize());
        assertEquals("130%", ((TextView) reader.findViewById(R.id.tv_text_size)).getText().toString());
        assertTrue(firstChunk(reader).getTextSize() > size);
        int line = NovelConfig.getInstance().getLineHeight();
        click(reader, R.id.btn_linespace_add);
        // One line-spacing step adds 5 to the stored line height.
        assertEquals(line + 5, NovelConfig.getInstance().getLineHeight());
        // Brightness: the slider sets the window's, automatic hands it back to the system.
        ConfigFragment config = (ConfigFragment) reader.getSupportFragmentManager().findFragmentById(R.id.fragment_config);
        // Automatic brightness is on in the fresh config that reset gives each test.
        assertTrue(NovelConfig.getInstance().isAutoBrightness());
        click(reader, R.id.tv_auto_brightness);
        assertFalse(NovelConfig.getInstance().isAutoBrightness());
        config.sliderBrightness.setValue(51);
        // The slider's 0 to 255 value becomes the window's 0 to 1 brightness: 51 / 255 = 0.2.
        assertEquals(51 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
        click(reader, R.id.tv_auto_brightness);
        assertTrue(NovelConfig.getInstance().isAutoBrightness());
        // Switching back to automatic sets -1, the window value for no override, so the system
        // brightness applies.
        assertEquals(-1f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
        // A font of the font folder.
        click(reader, R.id.btn_add_font);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.font_view).getVisibility());
        FontConfigFragment fontPanel = (FontConfigFragment) reader.getSupportFragmentManager().findFragmentById(R.id.font_view);
        // Once loaded, the panel lists three fonts. The third row, index 2, is the Serif.ttf file,
        // as the selection check confirms.
        waitFor(() -> fontPanel.adapter.getItemCount() == 3);
        UserTaps.tap(ReaderMarksTest.row(fontPanel.listFont, 2));
        ReaderBooks.idle();
        waitFor(() -> font.getAbsolutePath().equals(NovelConfig.getInstance().getTypeface())
                && fontPanel.adapter.items.get(2).isSelected());
        assertEquals(font.getAbsolutePath(), NovelConfig.getInstance().getTypeface());
        assertTrue(fontPanel.adapter.items.get(2).isSelected());
        // Margins, spacing, indent and justify of the second panel.
        reader.onBackPressed();
        // After back, the menu and config panel are opened again to reach the more panel.
        ReaderMarksTest.menu(reader);
        click(reader, R.id.iv_menu_config);
        click(reader, R.id.btn_add_more);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.more_config_view).getVisibility());
        int left = NovelConfig.getInstance().getMarginLeft();
        long lines = lines(reader);
        // Forty steps widen the left margin enough to shorten each line.
        for (int i = 0; i < 40; i++) {
            UserTaps.tap(reader.findViewById(R.id.cf_left_margin).findViewById(R.id.btn_value_bigger));
        }
        // Narrower lines wrap the long paragraphs into more lines. The sum over pages rises
        // whether or not the page count changes.
        waitFor(() -> lines(reader) > lines);
        assertTrue(NovelConfig.getInstance().getMarginLeft() > left);
        assertTrue("wider margins did not narrow the lines", lines(reader) > lines);
        int paragraph = NovelConfig.getInstance().getParagraphSpace();
        more(reader, R.id.cf_paragraph_space, true);
        assertTrue(NovelConfig.getInstance().getParagraphSpace() > paragraph);
        int letters = NovelConfig.getInstance().getCharacterSpace();
        more(reader, R.id.cf_char_space, true);
        assertTrue(NovelConfig.getInstance().getCharacterSpace() > letters);
        int indent = NovelConfig.getInstance().getIndent();
        boolean justify = NovelConfig.getInstance().isJustify();
        // Indent and justify are toggled together, and the wait needs both to change. Indent is
        // only checked to differ, while justify is checked to flip.
        UserTaps.tap(reader.findViewById(R.id.tv_indent));
        UserTaps.tap(reader.findViewById(R.id.tv_justify));
        ReaderBooks.idle();
        waitFor(() -> NovelConfig.getInstance().getIndent() != indent && NovelConfig.getInstance().isJustify() != justify);
        assertTrue(NovelConfig.getInstance().getIndent() != indent);
        assertEquals(!justify, NovelConfig.getInstance().isJustify());
    }
}
