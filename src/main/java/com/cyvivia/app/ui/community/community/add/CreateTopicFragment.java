/*
 * Screen for writing a new community post, with a title field, a rich text body and a panel area
 * that switches between an emoji picker and a media picker. The category id given to
 * createArguments reaches the presenter through createPresenter. The presenter can call back
 * showTagsPanel to add a tag chooser, and openPostDetail to move on to the new post. Picking a
 * media item reveals the add-image button, which inserts that item into the body. Sending passes
 * the title, the body text and the tag adapter's selected positions to the presenter, then swaps
 * the send button for a progress indicator.
 */
package com.cyvivia.app.ui.community.community.add;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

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
import com.cyvivia.app.ui.community.community.detail.PostDetailFragment;
import com.cyvivia.app.view.mediapicker.media.MediaPickerView;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.RichInputView;
import com.cyvivia.app.widget.panelkeyboard.KeyboardPanelLayout;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;
import com.cyvivia.app.widget.rich.RichEditText;

import java.util.Arrays;

import unnamed.PresenterFragment;
import unnamed.CreatePostPresenter;
import unnamed.CreatePostPresenterImpl;
import unnamed.CreatePostView;
import unnamed.FragmentNavigator;
import unnamed.ImageActionListener;
import unnamed.OnEmojiListener;
import unnamed.KeyEventHandler;
import unnamed.Media;

public class CreateTopicFragment extends PresenterFragment<CreatePostPresenter> implements CreatePostView, RichInputView.OnControlListener,
    KeyboardRootLayout.KeyboardStateListener, KeyboardRootLayout.PanelCallback, ImageActionListener,
    OnEmojiListener, RichEditText.EditListener, KeyEventHandler, MediaPickerView.MediaSelectionListener {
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
  /**
   * This is created only in showTagsPanel, so it stays null until the presenter asks for tags.
   * onSendReport reads its selection.
   */
  public ChooseTagAdapter tagAdapter;

  public static Bundle createArguments(final int categoryId) {
    final Bundle bundle = new Bundle();
    // The key must match the one createPresenter reads through requireArguments.
    bundle.putInt("category", categoryId);
    return bundle;
  }

  @Override
  public void onSelectionChanged(final int size) {
    // The add-image button shows only while the picker holds a selection. onAddMedia relies on
    // this when it takes the first item.
    btnAddImage.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onMediaPickerReady() {

  }

  @Override
  public void onItemClick(final Media type, final int position, final Bundle extra) {
  }

  @Override
  public void onSmileClick() {
    // Opens the emoji panel using the current keyboard state and the body's edit text. It then
    // leaves only the emoji view visible of the two pickers.
    panelLayout.showPanel(R.id.emoji_picker, rootLayout.isKeyboardShowing(), richInputView.getEditText());
    mediaPicker.setVisibility(View.GONE);
    emojiView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter.start();
    mediaPicker.setHeaderVisible(true);
    mediaPicker.setMediaListener(this);
    // Single choice keeps the selection to one item, which matches onAddMedia inserting only index
    // 0.
    mediaPicker.setSingleChoose(true);
    panelLayout.setToggleReClick(false);
    richInputView.setOnControlListener(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_create_post;
  }

  @Override
  public void onPhotoClick() {
    // The media panel opens only after storage read permission is granted. Only the granted
    // callback is overridden, so a denial leaves the panels as they were.
    Dexter.withContext(requireContext())
        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        .withListener(new BasePermissionListener() {
          @Override
          public void onPermissionGranted(PermissionGrantedResponse response) {
            super.onPermissionGranted(response);
            panelLayout.showPanel(R.id.media_picker, rootLayout.isKeyboardShowing(), richInputView.getEditText());
            mediaPicker.setVisibility(View.VISIBLE);
            emojiView.setVisibility(View.GONE);
            mediaPicker.loadAllMedia();
          }
        })
        .check();
  }

  @Override
  public void insertText(final String text) {
    // Text from the emoji picker is inserted as an image loaded from that string as a URL.
    richInputView.insertImageFromUrl(text);
  }

  @Override
  public CreatePostPresenter createPresenter() {
    return new CreatePostPresenterImpl(requireArguments().getInt("category"));
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return rootLayout.dispatchKeyEvent(event);
  }

  @Override
  public void showTagsPanel(final int category) {
    // Here category is a string-array resource id, and each entry becomes one tag.
    final String[] tags = getResources().getStringArray(category);
    final View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_tags, null);
    final RecyclerView tagList = view.findViewById(R.id.tag_list);
    final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
    layoutManager.setFlexDirection(0);
    layoutManager.setJustifyContent(0);
    layoutManager.setFlexWrap(1);
    tagList.setLayoutManager(layoutManager);
    // Each call builds a new adapter and control view. The field then points to the newest
    // adapter, and its selection is what onSendReport submits.
    tagList.setAdapter(tagAdapter = new ChooseTagAdapter());
    tagAdapter.addTags(Arrays.asList(tags));
    richInputView.addControlView(view);
  }

  @Override
  public void openPostDetail(final int postId) {
    FragmentNavigator.open(requireContext(), PostDetailFragment.class, PostDetailFragment.createArguments(postId));
    // Closes this screen once the detail of the new post has been opened.
    finish();
  }

  @OnClick(R.id.iv_back)
  public void onBack() {
    finish();
  }

  @OnClick(R.id.btn_add_image)
  public void onAddMedia() {
    // Takes the first selected item, which under single choice is the only one.
    final Media mediaItem = mediaPicker.getSelectMedia().get(0);
    final Uri mediaUri = mediaItem.getUri();
    richInputView.insertImageFromUri(mediaUri);
    // Clearing the selection and hiding the button together keeps the button visible only while
    // something is selected.
    mediaPicker.clearSelection();
    btnAddImage.setVisibility(View.GONE);
  }

  @OnClick(R.id.btn_send)
  public void onSendReport() {
    // Committing the composing text first makes half-typed keyboard input part of the body handed
    // to the presenter.
    richInputView.getEditText().clearComposingText();
    presenter.submitPost(etTitle.getText().toString(), richInputView.getEditText().getText(), tagAdapter.getSelectedPositions());
    // Swapping send for the progress indicator stops the button from being pressed again during
    // submission.
    btnSend.setVisibility(View.GONE);
    loadView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onKeyboardStateChanged(boolean showing, int height) {

  }
}
