/*
 * Runs the chat screen: a message list fed by a ChatPresenter, plus an input bar with emoji and
 * media panels, a quote preview, and a login prompt. onViewCreated wires the views, creates the
 * MessageAdapter, registers the insertion observer and restarts the presenter. The presenter then
 * pushes data back through showMessages, showQuote and the show/hide methods, while user actions
 * go to it through onSend, onSendText, sendMedia and quoteMessage. The login prompt's visibility
 * doubles as the login gate for swipe replies, and the quoted message id is held by the presenter
 * through setQuoteId. The observer added in onViewCreated is removed in onDestroyView.
 */
package com.cyvivia.app.ui.chatbox;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.community.preview.image.PreviewImageFragment;
import com.cyvivia.app.ui.user.login.LoginDialogFragment;
import com.cyvivia.app.ui.user.register.RegisterDialogFragment;
import com.cyvivia.app.view.html.HtmlView;
import com.cyvivia.app.view.mediapicker.media.MediaPickerView;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.InputMessageView;
import com.cyvivia.app.widget.panelkeyboard.KeyboardPanelLayout;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;
import com.cyvivia.app.widget.recycler.StateRecyclerView;
import com.cyvivia.app.widget.rich.RichEditText;
import com.cyvivia.app.widget.spinkit.WanderingCubeView;

import java.util.List;

import unnamed.UserChangedCallback;
import unnamed.ChatCallbacks;
import unnamed.ChatPresenter;
import unnamed.ChatView;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.FragmentNavigator;
import unnamed.ImageLoader;
import unnamed.InputCallbacks;
import unnamed.ItemData;
import unnamed.KeyEventHandler;
import unnamed.ClickSpan;
import unnamed.ChatMessageItem;
import unnamed.Media;
import unnamed.MessageAdapter;
import unnamed.OnEmojiListener;
import unnamed.ReaderSettings;
import unnamed.ReplyItemConfig;
import unnamed.ReplyTouchHelper;
import unnamed.PresenterFragment;
import unnamed.TextMessage;
import unnamed.ThemeUtils;
import unnamed.UriRange;

/**
 * The fragment implements every listener interface itself, so the same instance is handed to the
 * media picker, input view, root layout, adapter and rich edit text as their callback target.
 */
public final class ChatFragment extends PresenterFragment<ChatPresenter> implements ChatView,
        MediaPickerView.MediaSelectionListener, InputMessageView.OnInputMessageListener, KeyboardRootLayout.OnResetListener,
        KeyboardRootLayout.OnKeyboardStatusListener, ChatCallbacks, RichEditText.KeyBoardInputCallbackListener,
        InputCallbacks, MessageAdapter.OnMessageListener, UserChangedCallback, KeyEventHandler, OnEmojiListener {

    @BindView(R.id.root_layout)
    public KeyboardRootLayout rootLayout;
    @BindView(R.id.panel_layout)
    public KeyboardPanelLayout panelLayout;
    @BindView(R.id.input_message)
    public InputMessageView commentView;
    @BindView(R.id.media_picker)
    public MediaPickerView mediaPicker;
    @BindView(R.id.list_chat)
    public StateRecyclerView listChat;
    @BindView(R.id.emoji_picker)
    public View emojiView;
    @BindView(R.id.btn_send)
    public FlatButton btnSend;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.bt_down)
    public FloatingActionButton btDown;
    @BindView(R.id.load_view)
    public WanderingCubeView loadView;
    @BindView(R.id.ll_quote)
    public View quoteView;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.fl_quote_content)
    public FrameLayout quoteContentView;
    @BindView(R.id.quote_divider)
    public View quoteDivider;

    /**
     * Both fields are null until onViewCreated creates them, so the scroll listener, the observer
     * and the reply callbacks can only run after that point.
     */
    public LinearLayoutManager layoutManager;
    public MessageAdapter chatAdapter;

    // When items reach the end of the list, scroll to the last one if it is flagged
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            // lastItem is the exclusive end of the inserted range. With 10 items, inserting 2 at 8
            // gives 10 >= 10, so row 9 is checked. Inserting 2 at 3 gives 5, which is below 10, so
            // nothing happens.
            int lastItem = positionStart + itemCount;
            if (lastItem >= chatAdapter.getItemCount()) {
                // Returns when positionStart is not an index below getItemCount(), so lastItem - 1 is not
                // negative when read below.
                if (positionStart < 0 || positionStart >= chatAdapter.getItemCount()) {
                    return;
                }
                DiffableItem item = chatAdapter.getItem2(lastItem - 1);
                // Only ChatMessageItem entries can trigger the scroll; other DiffableItem types stop the
                // check.
                if (!(item instanceof ChatMessageItem)) {
                    return;
                }
                ChatMessageItem message = (ChatMessageItem) item;
                // A message that is not hidden at the end of the list leaves the scroll position
                // where it is.
                if (message.isHidden()) {
                    listChat.scrollToPosition(lastItem - 1);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mediaPicker.setHeaderVisible(true);
        mediaPicker.setMediaListener(this);
        // Single choice matches sendMedia, which sends only the first selected item.
        mediaPicker.setSingleChoose(true);
        commentView.setHint(getString(R.string.input_message));
        commentView.setOnInputMessageListener(this);
        panelLayout.setToggleReClick(false);
        rootLayout.setOnResetListener(this);
        rootLayout.setOnKeyboardStatusListener(this);
        // The button starts hidden, and the scroll listener below shows it once the list can
        // scroll further down.
        btDown.hide();

        layoutManager = new LinearLayoutManager(requireContext());
        // Stacking from the end pins short conversations to the bottom, next to the input bar.
        layoutManager.setStackFromEnd(true);
        listChat.setLayoutManager(layoutManager);
        listChat.setPullToRefreshEnable(false);
        // The adapter is created and stored in the same expression, and every later line that uses
        // chatAdapter depends on this running first.
        listChat.setAdapter(chatAdapter = new MessageAdapter());
        chatAdapter.setListener(this);
        // scrollToBottom takes a View only to fit View.OnClickListener. It ignores the argument.
        btDown.setOnClickListener(this::scrollToBottom);
        listChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Show the scroll-down button only while the list can still scroll down
                if (listChat.canScrollVertically(1)) {
                    btDown.show();
                } else {
                    btDown.hide();
                }
                // Index 1 is read, not 0, so at least two items are required. Only when that
                // message's id is above 0 is the last visible position passed to the presenter.
                if (chatAdapter.getItemCount() > 1) {
                    DiffableItem item = chatAdapter.getItem2(1);
                    if (item instanceof ChatMessageItem) {
                        ChatMessageItem message = ((ChatMessageItem) item);
                        if (message.getId() > 0) {
                            // This runs on every scroll callback that passes the checks, so the
                            // presenter can receive the same position several times in a row.
                            presenter.loadMore(layoutManager.findLastVisibleItemPosition());
                        }
                    }
                }

            }
        });

        // The reply helper works in adapter positions: the three callbacks below receive the
        // swiped row's position and answer through quoteMessage, getReplyIconVisibility and
        // canReply. SRC_ATOP tinting keeps each drawable's shape and alpha but replaces its colour
        // with the theme colour.
        ReplyItemConfig config = new ReplyItemConfig();
        config.setReplyIcon(DrawableUtils.tint(getResources(), R.drawable.ic_reply,
                ThemeUtils.getColor(R.attr.colorTabPrimary),
                PorterDuff.Mode.SRC_ATOP));
        config.setReplyMeIcon(DrawableUtils.tint(getResources(), R.drawable.ic_reply_me,
                ThemeUtils.getColor(R.attr.colorTabPrimary),
                PorterDuff.Mode.SRC_ATOP));
        config.setBackground(DrawableUtils.tint(getResources(), R.drawable.bg_circle,
                ThemeUtils.getColor(R.attr.colorBackgroundLight),
                PorterDuff.Mode.SRC_ATOP));
        config.setOnQuote(this::quoteMessage);
        config.setOnReplyVisibility(this::getReplyIconVisibility);
        config.setOnCanReply(this::canReply);

        // The helper is attached to the RecyclerView inside StateRecyclerView, not to the wrapper.
        ReplyTouchHelper helper = new ReplyTouchHelper(config);
        helper.attachToRecyclerView(listChat.getRecyclerView());

        btDown.setSupportImageTintList(ColorStateList.valueOf(Color.WHITE));

        // Builds the prompt as "register", " or ", "login", then the closing text, with a separate
        // click span on each of the two action words.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString ssb0 = new SpannableString(getString(R.string.register));
        ssb0.setSpan(new ClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RegisterDialogFragment.newInstance().show(getChildFragmentManager(), "");
            }
        }, 0, ssb0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ssb0);
        builder.append(" ").append(getString(R.string.or)).append(" ");
        SpannableString ssb1 = new SpannableString(getString(R.string.login));
        ssb1.setSpan(new ClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoginDialogFragment.newInstance().show(getChildFragmentManager(), "");
            }
        }, 0, ssb1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ssb1);
        builder.append(" ").append(getString(R.string.to_john_chat));
        tvLogin.setText(builder);
        // Without LinkMovementMethod the TextView does not pass touches to its spans, so neither
        // dialog would open.
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
        commentView.getInputText().setKeyBoardInputCallbackListener(this);
        // adapterDataObserver is registered here and unregistered in onDestroyView. Keep
        // the two calls paired.
        chatAdapter.registerAdapterDataObserver(adapterDataObserver);
        listChat.setState(0);
        // Because stop comes before start, recreating the view restarts the presenter instead of
        // calling start a second time on a running one.
        presenter.stop();
        presenter.start();
        commentView.setVisibility(View.VISIBLE);
        // The radius is converted from dp to pixels here, before it goes into the corner array.
        int radius = DisplayUtils.dpToPx(3);
        // Rounded only on the left corners
        quoteDivider.setBackground(DrawableUtils.createRoundRect(
                ThemeUtils.getColor(R.attr.colorButtonPrimary), 0, 0,
                new float[]{radius, radius, 0, 0, 0, 0, radius, radius}));
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter();
    }

    private void scrollToBottom(View view) {
        // Guards the empty list, where getItemCount() - 1 would be -1.
        if (chatAdapter.getItemCount() > 0) {
            listChat.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    private void quoteMessage(int position) {
        // The position comes from the reply swipe. Rows that are not ChatMessageItem are ignored,
        // so no quote is requested for them.
        DiffableItem item = chatAdapter.getItem2(position);
        if (item instanceof ChatMessageItem) {
            presenter.quote(((ChatMessageItem) item).getId());
        }
    }

    /**
     * Never returns VISIBLE. A hidden ChatMessageItem keeps its space with INVISIBLE, and every other
     * item gets GONE.
     */
    private int getReplyIconVisibility(int position) {
        DiffableItem item = chatAdapter.getItem2(position);
        if (item instanceof ChatMessageItem) {
            if (((ChatMessageItem) item).isHidden()) {
                return View.INVISIBLE;
            }
        }
        return View.GONE;
    }

    /**
     * The login prompt's visibility stands in for the logged-in state. Replies are allowed only
     * when it is GONE and the row is a ChatMessageItem.
     */
    private boolean canReply(int position) {
        return tvLogin.getVisibility() == View.GONE &&
                chatAdapter.getItem2(position) instanceof ChatMessageItem;
    }

    @Override
    public void onSmileRequested() {
        // showPanel gets the keyboard state and the input field so the panel can take the
        // keyboard's place. The emoji and media views share panelLayout, so one is shown and the
        // other hidden.
        panelLayout.showPanel(R.id.emoji_picker,
                rootLayout.isKeyboardShowing(), commentView.getInputText());
        mediaPicker.setVisibility(View.GONE);
        emojiView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardStatusChanged(boolean visible, int height) {
        if (visible) {
            commentView.showAaButton();
        } else {
            commentView.hideToolbar();
            if (panelLayout.getVisibility() != View.VISIBLE &&
                    commentView.getText().toString().isEmpty()) {
                commentView.showInputBar();
            }
        }
    }

    @Override
    public void onReset() {
        // Unlike the keyboard callback, this does not check the panel, only that the typed text is
        // empty.
        if (commentView.getText().toString().isEmpty()) {
            commentView.showInputBar();
        }
    }

    @Override
    public void onPhotoRequested() {
        // Only the granted path opens the picker. BasePermissionListener's other callbacks do
        // nothing, so a denial leaves the screen unchanged.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        panelLayout.showPanel(R.id.media_picker,
                                rootLayout.isKeyboardShowing(), commentView.getInputText());
                        mediaPicker.setVisibility(View.VISIBLE);
                        emojiView.setVisibility(View.GONE);
                        // Media is loaded after the picker is made visible, each time the
                        // permission check succeeds.
                        mediaPicker.loadAllMedia();
                    }
                })
                .check();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observer added in onViewCreated, so the adapter no longer calls back into this
        // fragment's views.
        chatAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key handling is left entirely to the root layout. Its return value says whether the
        // event was consumed.
        return rootLayout.dispatchKeyEvent(event);
    }

    @Override
    public void hideInput() {
        commentView.setVisibility(View.GONE);
    }

    @Override
    public void showInput() {
        commentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void run() {
        // Calls start without the stop that onViewCreated issues first.
        presenter.start();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        close();
    }

    @OnClick(R.id.btn_send)
    public void sendMedia() {
        // The send button is visible only while the selection count is above zero, and single
        // choice makes index 0 the chosen item.
        List<Media> medias = mediaPicker.getSelectMedia();
        presenter.sendImage(medias.get(0).getUri());
        // Clearing the selection and hiding the button resets the picker for the next pick.
        mediaPicker.clearSelection();
        btnSend.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_more)
    public void onMore(View view) {
        new ChatMorePopupWindow(requireContext()).showAsDropDown(view);
    }

    @Override
    public void hideLoginPrompt() {
        tvLogin.setVisibility(View.GONE);
    }

    @Override
    public void showLoginPrompt() {
        tvLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectionChanged(int count) {
        // A count of zero or less hides the button, so sendMedia is not reachable with an empty
        // selection through the visible button.
        if (count > 0) {
            btnSend.setVisibility(View.VISIBLE);
        } else {
            btnSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearInput() {
        commentView.setText("");
    }

    @Override
    public void onDialogResult(ReaderSettings settings, int key, Bundle bundle) {
        // Only the settings reach the presenter; key and bundle are not used.
        presenter.onDialogResult(settings);
    }

    @Override
    public void showMessages(List<DiffableItem> list) {
        // onViewCreated sets state 0 before any messages arrive; the first list switches the view to state 1.
        listChat.setState(1);
        chatAdapter.submitList(list);
    }

    @Override
    public void onImageInsert(String url) {
        commentView.insertImageFromUrl(url);
    }

    @Override
    public void insertText(String url) {
        onImageInsert(url);
    }

    @Override
    public void onTagSelected(String title, String tag) {
        commentView.insertTag(tag);
        commentView.focusInputText();
    }

    @Override
    public void showQuote(ChatMessageItem item) {
        // The quoted id is stored in the presenter before the preview is built, and removeAllViews
        // makes a new quote replace the old preview instead of stacking.
        ItemData data = item.getData();
        quoteView.setVisibility(View.VISIBLE);
        tvUserName.setText(data.getName());
        presenter.setQuoteId(item.getId());
        quoteContentView.removeAllViews();

        // Text messages get up to three ellipsized lines. Image messages get a scaled thumbnail.
        // Any other item shows only the sender name.
        if (item instanceof TextMessage) {
            TextMessage message = (TextMessage) item;
            HtmlView textView = new HtmlView(requireContext());
            textView.setTextColor(ThemeUtils.getColor(R.attr.colorTextPrimary));
            textView.setTextSize(14);
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(message.getContent());
            // The width is capped at the screen width minus 74dp.
            textView.setMaxWidth(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(74));
            quoteContentView.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (item instanceof UriRange) {
            UriRange message = (UriRange) item;
            ImageView imageView = new ImageView(requireContext());
            imageView.setAdjustViewBounds(true);
            int height = DisplayUtils.dpToPx(100);
            // The width is scaled to keep the image's aspect ratio at a fixed height. An 800x400
            // image with 100dp equal to 300px gets a width of 800*300/400 = 600. Multiplying
            // before dividing keeps integer precision, and getHeight must not be zero.
            quoteContentView.addView(imageView, message.getWidth() * height / message.getHeight(), height);
            ImageLoader.loadRounded(requireContext(), message.getUrl(),
                    DisplayUtils.dpToPx(3), imageView);
        }

        // Focusing the input lets the user type the reply to the quote straight away.
        commentView.focusInputText();
    }

    @OnClick(R.id.iv_close_quote)
    public void closeQuote() {
        quoteView.setVisibility(View.GONE);
        // Passing 0L clears the quoted id. hideQuote, by contrast, only hides the view and leaves
        // the id set in the presenter.
        presenter.setQuoteId(0L);
    }

    @Override
    public void hideQuote() {
        quoteView.setVisibility(View.GONE);
    }

    @Override
    public void onSend(Editable text) {
        // The Editable is passed as is, spans included, while onSendText below passes a plain
        // string.
        presenter.sendMessage(text);
    }

    @Override
    public void onSendText(String text) {
        presenter.sendText(text);
    }

    @Override
    public void onImageClick(List<String> list, String url) {
        // The preview gets the full url list along with the clicked url, so it can open on that
        // image.
        FragmentNavigator.start(requireContext(), PreviewImageFragment.class,
                PreviewImageFragment.newArguments(list, url));
    }
}
