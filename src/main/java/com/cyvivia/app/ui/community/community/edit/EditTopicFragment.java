package com.cyvivia.app.ui.community.community.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.community.community.add.ChooseTagAdapter;
import com.cyvivia.app.view.mediapicker.media.MediaPickerView;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.RichInputView;
import com.cyvivia.app.widget.panelkeyboard.KeyboardPanelLayout;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BasePresenterFragment;
import unnamed.CommunityTagsPresenter;
import unnamed.EditTopicPresenter;
import unnamed.EditTopicView;
import unnamed.KeyEventHandler;
import unnamed.ListUtils;
import unnamed.OnDialogResultListener;
import unnamed.OnEmojiListener;
import unnamed.Topic;
import unnamed.ResultDialog;

/**
 * Screen for editing an existing topic's title, rich content and tags. It expects arguments built
 * by createArguments.
 */
public class EditTopicFragment extends BasePresenterFragment<EditTopicPresenter> implements EditTopicView,
        RichInputView.OnControlListener, KeyboardRootLayout.OnKeyboardChangeListener, KeyboardRootLayout.OnPanelListener,
        KeyEventHandler, OnEmojiListener, OnDialogResultListener, MediaPickerView.MediaSelectionListener {

    @BindView(R.id.et_input)
    public RichInputView richInputView;
    @BindView(R.id.et_title)
    public FontEditText etTitle;
    @BindView(R.id.emoji_picker)
    public View emojiView;
    @BindView(R.id.media_picker)
    public MediaPickerView mediaPicker;
    @BindView(R.id.btn_add_image)
    public FlatButton btnAddImage;
    @BindView(R.id.panel_layout)
    public KeyboardPanelLayout panelLayout;
    @BindView(R.id.root_layout)
    public KeyboardRootLayout rootLayout;
    @BindView(R.id.btn_send)
    public FlatButton btnSend;
    @BindView(R.id.load_view)
    public CircularProgressIndicator loadView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public ChooseTagAdapter tagAdapter;

    /**
     * The "topic" key must match the one read in createPresenter. A missing key reads as 0.
     */
    public static Bundle createArguments(int id) {
        Bundle arguments = new Bundle();
        arguments.putInt("topic", id);
        return arguments;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_post;
    }

    @Override
    public EditTopicPresenter createPresenter() {
        return new CommunityTagsPresenter(requireArguments().getInt("topic"));
    }

    @OnClick(R.id.btn_add_image)
    public void onAddMedia() {
        // Relies on btnAddImage being visible only while single-choice selection holds one item.
        Uri uri = mediaPicker.getSelectMedia().get(0).getUri();
        richInputView.insertImageFromUri(uri);
        mediaPicker.clearSelection();
        btnAddImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_send)
    public void onSendReport() {
        richInputView.getEditText().clearComposingText();
        // tagAdapter exists only after showTags has run. Selected tags are sent as positions in
        // the tag array.
        presenter.submitTags(etTitle.getText().toString(), richInputView.getEditText().getText(), tagAdapter.getSelectedPositions());
        // The button is hidden during submission so the same edit cannot be submitted twice.
        btnSend.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicUpdated() {
        // RESULT_OK with an empty intent tells the caller the topic changed. No data is returned.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onKeyboardChanged(boolean visible, int height) {

    }

    @Override
    public void onSmileClick() {
        // This screen is not a dialog, so the panel is toggled without passing a window.
        panelLayout.togglePanel(R.id.emoji_picker, rootLayout.isKeyboardShowing(), richInputView.getEditText());
        mediaPicker.setVisibility(View.GONE);
        emojiView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        tvTitle.setText(R.string.edit_topic);
        // Loading is chained: loadTags leads to showTags, which calls loadTopic. That order
        // ensures showTopic finds tagAdapter already created.
        presenter.loadTags();
        mediaPicker.setHeaderVisible(true);
        mediaPicker.setMediaListener(this);
        mediaPicker.setSingleChoose(true);
        panelLayout.setToggleReClick(false);

        richInputView.setOnControlListener(this);
    }

    @Override
    public void onPhotoClick() {
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        panelLayout.togglePanel(R.id.media_picker, rootLayout.isKeyboardShowing(), richInputView.getEditText());
                        mediaPicker.setVisibility(View.VISIBLE);
                        emojiView.setVisibility(View.GONE);
                        mediaPicker.loadAllMedia();
                    }
                }).check();
    }

    @Override
    public void insertText(String url) {
        richInputView.insertImageFromUrl(url);
    }

    @Override
    public void onSelectionChanged(int selectedCount) {
        if (selectedCount > 0) {
            btnAddImage.setVisibility(View.VISIBLE);
        } else {
            btnAddImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTags(int tagArray) {
        String[] array = getResources().getStringArray(tagArray);
        // Inflated with no parent. The view is attached afterwards through addControlView.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_tags, null);
        RecyclerView recyclerView = view.findViewById(R.id.tag_list);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        layoutManager.setFlexWrap(1);
        recyclerView.setLayoutManager(layoutManager);
        tagAdapter = new ChooseTagAdapter();
        recyclerView.setAdapter(tagAdapter);
        // Adapter positions follow the resource array order. Stored tag numbers are indexes into
        // this same array.
        tagAdapter.addTags(Arrays.asList(array));

        richInputView.addControlView(view);
        // Requested only now, because showTopic writes selected positions into the adapter created
        // above.
        presenter.loadTopic();
    }

    @Override
    public void showTopic(Topic data) {
        etTitle.setText(data.getTitle());
        richInputView.setHtml(data.getContent());
        List<Integer> positions = new ArrayList<>();
        // Tags are stored as comma-separated positions. For example, "2,x,5" gives [2, 5]: an
        // entry that fails to parse, including one with a space such as " 3", is skipped without
        // error.
        ListUtils.forEach(data.getTags().split(","), s -> {
            try {
                positions.add(Integer.parseInt(s));
            } catch (Exception ignored) {
            }
        });
        tagAdapter.setSelectedPositions(positions);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to the root layout first, so it can act on them before the host does.
        return rootLayout.dispatchKeyEvent(event);
    }

    @Override
    public void onDialogResult(ResultDialog dialog, int requestCode, Bundle data) {

    }

    @Override
    public void onPanelHidden() {

    }
}
