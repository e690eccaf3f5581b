/*
 * Shows the dictionary settings screen for one book and loads the book by its "id" argument. It
 * fills the title and the automatic name-analyzer controls from the book's JSON settings, and
 * writes each control change straight back. bindBookInfo runs when loading succeeds and builds one
 * NameAnalyzerConfig that all three control listeners share and change, so every save writes the
 * current state of all three values under the "name_analyzer" key. The dictionary rows open other
 * screens, and the per-book ones receive the book id and the shown title. Load and save
 * subscriptions go into disposables, which U7 handles after its super call.
 */
package com.cyvivia.app.reader.text.chinese.views.dictionary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.text.chinese.translate.ui.setting.TranslateSettingFragment;
import com.cyvivia.app.widget.rmswitch.RMSwitch;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;

import org.json.JSONObject;

import unnamed.BaseFragment;
import unnamed.BookInfo;
import unnamed.BookService;
import unnamed.ExceptionLogger;
import unnamed.Navigator;
import unnamed.NameAnalyzerConfig;
import unnamed.NameManagerFragment;
import unnamed.PrivNameManagerFragment;
import unnamed.PrivVietPhraseManagerFragment;
import unnamed.VietPhraseManagerFragment;
import unnamed.b8;
import unnamed.f52;
import unnamed.ru4;
import unnamed.wi0;

public class DictionaryManagerFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_book_name)
    TextView tvBookName;

    @BindView(R.id.ll_name_manager)
    NormalLayout llNameManager;

    @BindView(R.id.ll_vietphrase_manager)
    NormalLayout llVietPhraseManager;

    @BindView(R.id.ll_priv_name_manager)
    NormalLayout llPrivNameManager;

    @BindView(R.id.ll_priv_vietphrase_manager)
    NormalLayout llPrivVietPhraseManager;

    @BindView(R.id.cb_auto_name_analyzer)
    RMSwitch cbAutoNameAnalyzer;

    @BindView(R.id.ll_setting_auto_name_analyzer)
    View llSettingAutoNameAnalyzer;

    @BindView(R.id.ll_name_analyzer_detect)
    ListLayout llNameAnalyzerDetect;

    @BindView(R.id.ll_name_analyzer_translate)
    ListLayout llNameAnalyzerTranslate;

    public String bookId;
    public final wi0 disposables = new wi0();

    /**
     * The array order fixes the mapping between list position and stored value, and it must match
     * detectIndexOf and translateIndexOf: position 1 is "TexSmart" and "ms".
     */
    public final String[] detectOptions = {"lac", "TexSmart", "IBM"};
    public final String[] translateOptions = {"qt", "ms", "du"};

    @Override
    public void U7() {
        super.U7();
        disposables.f();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_read_chinese_dictionary_manager;
    }

    @Override
    public void m8(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.m8(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // bookId is kept after loading because the per-book manager screens are opened with it
        // under the same "id" key.
        bookId = N6().getString("id");
        loadBook(bookId);

        llNameManager.setSummary(" ");
        llVietPhraseManager.setSummary(" ");
        llPrivNameManager.setSummary(" ");
        llPrivVietPhraseManager.setSummary(" ");
    }

    private void bindBookInfo(BookInfo bookInfo) {
        // Shows the custom name when one is set, otherwise the book name; the per-book screens
        // later pass this shown text on.
        tvTitle.setText(TextUtils.isEmpty(bookInfo.getCustomName()) ? bookInfo.getName() : bookInfo.getCustomName());

        NameAnalyzerConfig config = readNameAnalyzer(bookInfo);

        // The stored state is applied before the listener is added, so filling in the switch does
        // not trigger a save; the detect and translate lists below follow the same order.
        cbAutoNameAnalyzer.setChecked(config.isEnabled());
        cbAutoNameAnalyzer.addCheckedChangeListener((switchView, isChecked) ->
                onAutoAnalyzerToggled(config, bookInfo, switchView, isChecked)
        );

        llSettingAutoNameAnalyzer.setVisibility(config.isEnabled() ? View.VISIBLE : View.GONE);

        llNameAnalyzerDetect.setPosition(detectIndexOf(config.getDetect()));
        llNameAnalyzerDetect.setOnSelectChangeListener(position ->
                onDetectChanged(config, bookInfo, position)
        );

        llNameAnalyzerTranslate.setPosition(translateIndexOf(config.getTranslate()));
        llNameAnalyzerTranslate.setOnSelectChangeListener(position ->
                onTranslateChanged(config, bookInfo, position)
        );
    }

    /**
     * Maps a stored detect value to its list position, for example "IBM" to 2; "lac" and any
     * unknown value give 0.
     */
    public final int detectIndexOf(String value) {
        switch (value) {
            case "TexSmart": return 1;
            case "IBM": return 2;
            default: return 0;
        }
    }

    public final int translateIndexOf(String value) {
        switch (value) {
            case "ms": return 1;
            case "du": return 2;
            default: return 0;
        }
    }

    /**
     * Saves the new state first, then shows or hides the analyzer sub-settings to match it.
     */
    public final void onAutoAnalyzerToggled(NameAnalyzerConfig config, BookInfo bookInfo, RMSwitch switchView, boolean isChecked) {
        config.setEnabled(isChecked);
        saveNameAnalyzer(bookInfo, config);
        llSettingAutoNameAnalyzer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * position indexes detectOptions directly, so it must lie in 0..2.
     */
    public final void onDetectChanged(NameAnalyzerConfig config, BookInfo bookInfo, int position) {
        llNameAnalyzerDetect.setPosition(position);
        config.setDetect(detectOptions[position]);
        saveNameAnalyzer(bookInfo, config);
    }

    public final void onTranslateChanged(NameAnalyzerConfig config, BookInfo bookInfo, int position) {
        llNameAnalyzerTranslate.setPosition(position);
        config.setTranslate(translateOptions[position]);
        saveNameAnalyzer(bookInfo, config);
    }

    /**
     * Loads asynchronously: bindBookInfo receives the result, and failures only go to
     * ExceptionLogger.log, which leaves the screen unfilled.
     */
    public final void loadBook(String bookId) {
        disposables.a(
                BookService.getInstance().getBookInfo(bookId)
                        .s(ru4.d())
                        .o(b8.e())
                        .q(this::bindBookInfo, ExceptionLogger::log)
        );
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        popBackStack();
    }


    @OnClick(R.id.ll_name_manager)
    public void onNames() {
        Navigator.open(P6(), NameManagerFragment.class);
    }

    @OnClick(R.id.ll_vietphrase_manager)
    public void onVietPhrase() {
        Navigator.open(P6(), VietPhraseManagerFragment.class);
    }

    @OnClick(R.id.ll_priv_name_manager)
    public void onPrivNames() {
        Bundle bundle = new Bundle();
        bundle.putString("id", bookId);
        bundle.putString("name", tvTitle.getText().toString());
        Navigator.openWithArgs(P6(), PrivNameManagerFragment.class, bundle);
    }

    @OnClick(R.id.ll_priv_vietphrase_manager)
    public void onPrivVietPhrase() {
        Bundle bundle = new Bundle();
        bundle.putString("id", bookId);
        bundle.putString("name", tvTitle.getText().toString());
        Navigator.openWithArgs(P6(), PrivVietPhraseManagerFragment.class, bundle);
    }

    @OnClick(R.id.iv_right1)
    public void onShowSetting() {
        Navigator.open(P6(), TranslateSettingFragment.class);
    }

    /**
     * Parses the settings string, takes its "name_analyzer" object and converts it to a
     * NameAnalyzerConfig through f52().l. Any failure, such as absent or invalid settings or a
     * missing key, gives the default of disabled, "lac" and "qt", which is position 0 in both
     * lists.
     */
    public final NameAnalyzerConfig readNameAnalyzer(BookInfo bookInfo) {
        String settings = bookInfo.getSettings();
        try {
            JSONObject json = new JSONObject(settings);
            JSONObject analyzerJson = json.getJSONObject("name_analyzer");
            return new f52().l(analyzerJson.toString(), NameAnalyzerConfig.class);
        } catch (Exception e) {
            return new NameAnalyzerConfig(false, "lac", "qt");
        }
    }

    /**
     * Keeps every other key in the book's settings and replaces only "name_analyzer"; empty
     * settings start a new object. If parsing or serializing throws, the exception is swallowed
     * and no update is sent.
     */
    public final void saveNameAnalyzer(BookInfo bookInfo, NameAnalyzerConfig config) {
        try {
            JSONObject json;
            if (TextUtils.isEmpty(bookInfo.getSettings())) {
                json = new JSONObject();
            } else {
                json = new JSONObject(bookInfo.getSettings());
            }
            // The serialized config is parsed back into a JSONObject so it is stored as a nested
            // object and not as a quoted string.
            JSONObject object = new JSONObject(new f52().u(config));
            json.put("name_analyzer", object);
            disposables.a(
                    BookService.getInstance().updateBookSettings(bookInfo.getId(), json.toString())
                            .n(ru4.d())
                            .i(b8.e())
                            .l(DictionaryManagerFragment::onSaveDone, ExceptionLogger::log)
            );
        } catch (Exception ignored) {
        }

    }

    public static void onSaveDone() {

    }
}
