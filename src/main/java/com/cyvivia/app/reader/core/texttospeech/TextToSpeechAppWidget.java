/*
 * Keeps a home-screen widget in step with text-to-speech playback: it shows a book's name, chapter
 * line and cover, sets a play or pause icon, wires the play/pause, previous and next buttons to
 * TextToSpeechService, and makes the cover open a reader activity. Updates arrive three ways: the
 * system's onUpdate, onEnabled through refreshAllWidgets, and the ACTION_UPDATE_WIDGET broadcast
 * that sendWidgetUpdate sends with the book details as extras. The first two read the current book
 * from BookManager on the background scheduler, while the broadcast uses its extras directly. Each
 * path builds fresh RemoteViews per widget id and hands them to loadCoverInto, which loads the
 * cover and the book off the main thread, applies them on it and only then pushes the views to
 * AppWidgetManager.
 */
package com.cyvivia.app.reader.core.texttospeech;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;
import android.widget.RemoteViews;

import com.cyvivia.app.R;
import com.bumptech.glide.Glide;
import com.cyvivia.app.reader.comic.ComicActivity;
import com.cyvivia.app.reader.chinese.ChineseActivity;
import com.cyvivia.app.reader.text.chineseepub.ChineseEpubActivity;
import com.cyvivia.app.reader.epub.EpubActivity;
import com.cyvivia.app.reader.novel.NovelActivity;
import com.cyvivia.app.reader.txt.TxtActivity;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import unnamed.AppConfig;
import unnamed.AppSchedulers;
import unnamed.BookEntity;
import unnamed.BookManager;
import unnamed.ErrorLogger;
import unnamed.PendingIntents;

/**
 * Holds no instance state; everything a pass needs travels in intent extras and in the RemoteViews
 * being filled.
 */
public class TextToSpeechAppWidget extends AppWidgetProvider {
    /**
     * Custom action that only this class sends and handles; the keys below name the extras that
     * carry the widget content.
     */
    private static final String ACTION_UPDATE_WIDGET = "ACTION_UPDATE_WIDGET";
    private static final String PARAMS_BOOK_NAME = "PARAMS_BOOK_NAME";
    private static final String PARAMS_BOOK_COVER = "PARAMS_BOOK_COVER";
    private static final String PARAMS_CHAP_NAME = "PARAMS_CHAP_NAME";
    private static final String PARAMS_STATUS = "PARAMS_STATUS";
    private static final String PARAMS_BOOK_ID = "PARAMS_BOOK_ID";

    /**
     * Sends an explicit broadcast to this provider, so onReceive runs with these values; status
     * true shows the pause icon and false the play icon.
     */
    public static void sendWidgetUpdate(Context context, String bookId, String bookName, String bookCover, String chapName, boolean status) {
        Intent intent = new Intent(context, TextToSpeechAppWidget.class);
        intent.setAction(ACTION_UPDATE_WIDGET);
        intent.putExtra(PARAMS_BOOK_ID, bookId);
        intent.putExtra(PARAMS_BOOK_NAME, bookName);
        intent.putExtra(PARAMS_CHAP_NAME, chapName);
        intent.putExtra(PARAMS_BOOK_COVER, bookCover);
        intent.putExtra(PARAMS_STATUS, status);

        context.sendBroadcast(intent);
    }

    /**
     * The cover's click intent is not set here, because it needs the book; applyCover sets it once
     * the book has been looked up.
     */
    public final void bindControls(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.button_toggle_play_pause, getTogglePendingIntent(context));
        views.setOnClickPendingIntent(R.id.button_prev, getPrevPendingIntent(context));
        views.setOnClickPendingIntent(R.id.button_next, getNextPendingIntent(context));
    }

    /**
     * Picks the reader by book type. Type 2 opens ComicActivity and type 4 opens TxtActivity. Type
     * 3 opens ChineseEpubActivity only when the Chinese reader setting is on and the book is
     * Chinese, otherwise EpubActivity. Type 5 opens ChineseActivity whenever the setting is on,
     * otherwise NovelActivity. Any other value falls back to NovelActivity. For example, type 3
     * with the setting on but a non-Chinese book opens EpubActivity.
     */
    public final PendingIntent getBookPendingIntent(Context context, BookEntity bookInfo) {
        Intent openIntent;
        switch (bookInfo.getBookType()) {
            case 2:
                openIntent = new Intent(context, ComicActivity.class);
                break;
            case 3:
                if (AppConfig.getInstance().isChineseReaderEnabled() && bookInfo.isChinese()) {
                    openIntent = new Intent(context, ChineseEpubActivity.class);
                } else {
                    openIntent = new Intent(context, EpubActivity.class);
                }
                break;
            case 4:
                openIntent = new Intent(context, TxtActivity.class);
                break;
            case 5:
                if (AppConfig.getInstance().isChineseReaderEnabled()) {
                    openIntent = new Intent(context, ChineseActivity.class);
                } else {
                    openIntent = new Intent(context, NovelActivity.class);
                }
                break;
            default: // Unknown
                openIntent = new Intent(context, NovelActivity.class);
                break;
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call for the same activity class
        // matches the existing PendingIntent, since extras do not count in that match, and only
        // swaps in the newer "book.path".
        openIntent.setAction("open-book");
        openIntent.putExtra("book.path", bookInfo.getPath());
        return PendingIntents.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final PendingIntent getTogglePendingIntent(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        // All three service intents share request code 0 and the same component but differ in
        // action, so the system keeps them as separate PendingIntents rather than one.
        intent.setAction("action.change.state.tts");
        return PendingIntents.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final PendingIntent getPrevPendingIntent(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction("action.change.state.tts.skip.to.prev");
        return PendingIntents.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final PendingIntent getNextPendingIntent(Context context) {
        Intent intent = new Intent(context, TextToSpeechService.class);
        intent.setAction("action.change.state.tts.skip.to.next");
        return PendingIntents.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final void updatePlayButton(RemoteViews remoteViews, boolean isPlaying) {
        // Playing shows the pause icon and stopped shows the play icon, so the button offers the
        // opposite of the current state.
        int playButtonResId = isPlaying ? R.drawable.ic_noti_pause : R.drawable.ic_noti_play;
        remoteViews.setImageViewResource(R.id.button_toggle_play_pause, playButtonResId);
    }

    public final void bindTitles(RemoteViews remoteViews, String title, String subtitle) {
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.text, subtitle);
    }

    @SuppressLint("RemoteViewLayout")
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each widget id starts its own background lookup of the current book; the RemoteViews
        // created here are filled in later by the callbacks on the main thread.
        for (final int widgetId : appWidgetIds) {
            final RemoteViews pendingRemoteViews = new RemoteViews(context.getPackageName(), R.layout.text_to_speech_app_widget);
            Single.create(TextToSpeechAppWidget::fetchCurrentBookForUpdate)
                    .subscribeOn(AppSchedulers.background())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(
                            book -> bindBookOnUpdate(pendingRemoteViews, context, appWidgetManager, widgetId, book),
                            t -> bindErrorOnUpdate(pendingRemoteViews, context, appWidgetManager, widgetId, t)
                    );
        }
    }

    /**
     * Runs on the background scheduler. In RxJava 2, an exception from getCurrentBook and a null
     * book both reach the error callback, so bindBookOnUpdate only ever sees a book. The
     * isDisposed check skips emitting once the subscriber is gone.
     */
    public static void fetchCurrentBookForUpdate(SingleEmitter<BookEntity> r) {
        BookEntity book = BookManager.getInstance().getCurrentBook();
        if (r.isDisposed()) return;
        r.onSuccess(book);
    }

    public final void bindBookOnUpdate(RemoteViews remoteViews, Context context, AppWidgetManager appWidgetManager,
                                       int widgetId, BookEntity book) {
        // The icon follows whether TextToSpeechService is running at this moment, not a broadcast
        // value.
        updatePlayButton(remoteViews, TextToSpeechService.isRunning());

        bindTitles(remoteViews, book.getName(), book.getLastChapter());

        bindControls(context, remoteViews);

        // Nothing is pushed yet: the widget changes only when loadCoverInto has set the cover and
        // runs pushViewsAfterCover.
        loadCoverInto(context, remoteViews, book.getCover(), book.getBookId(),
                () -> pushViewsAfterCover(appWidgetManager, widgetId, remoteViews));
    }

    /**
     * Fallback when the book lookup fails: the app name goes in both lines and the play icon is
     * shown. The views are pushed at once, with no cover, button intents or click intent bound.
     */
    public final void bindErrorOnUpdate(RemoteViews remoteViews, Context context, AppWidgetManager appWidgetManager,
                                        int widgetId, Throwable throwable) {
        updatePlayButton(remoteViews, false);

        bindTitles(remoteViews, context.getString(R.string.app_name), context.getString(R.string.app_name));

        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    @Override
    @SuppressLint("RemoteViewLayout")
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled and onDisabled;
        // the custom action is not among them, so it is handled only below.
        super.onReceive(context, intent);

        if (ACTION_UPDATE_WIDGET.equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null) return;

            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, TextToSpeechAppWidget.class));
            // Every instance of this widget receives the same values, but each gets its own
            // RemoteViews so that each cover load pushes a complete, separate view set.
            for (final int widgetId : appWidgetIds) {
                String bookName = intent.getStringExtra(PARAMS_BOOK_NAME);
                String chapName = intent.getStringExtra(PARAMS_CHAP_NAME);
                // A missing status extra reads as false, which shows the play icon.
                boolean status = intent.getBooleanExtra(PARAMS_STATUS, false);
                String bookCover = intent.getStringExtra(PARAMS_BOOK_COVER);
                String bookId = intent.getStringExtra(PARAMS_BOOK_ID);

                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.text_to_speech_app_widget);

                updatePlayButton(remoteViews, status);

                bindTitles(remoteViews, bookName, chapName);

                bindControls(context, remoteViews);

                // On this path the book found by loadCoverInto serves only the cover's click
                // intent; the titles and icon come from the extras.
                loadCoverInto(context, remoteViews, bookCover, bookId,
                        () -> pushViews(appWidgetManager, widgetId, remoteViews));
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        // onEnabled fires when the first instance of this widget is placed, so the new widget is
        // filled without waiting for onUpdate.
        refreshAllWidgets(context);
    }

    @SuppressLint("RemoteViewLayout")
    public final void refreshAllWidgets(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) return;

        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, TextToSpeechAppWidget.class));
        for (final int widgetId : appWidgetIds) {
            final RemoteViews pendingRemoteViews = new RemoteViews(context.getPackageName(), R.layout.text_to_speech_app_widget);
            Single.create(TextToSpeechAppWidget::fetchCurrentBook)
                    .subscribeOn(AppSchedulers.background())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(
                            book -> bindBookOnRefresh(pendingRemoteViews, context, appWidgetManager, widgetId, book),
                            t -> bindErrorOnRefresh(pendingRemoteViews, context, appWidgetManager, widgetId, t)
                    );

        }
    }

    /**
     * Same emission rules as fetchCurrentBookForUpdate: a failure or a null book goes to
     * bindErrorOnRefresh.
     */
    public static void fetchCurrentBook(SingleEmitter<BookEntity> r) {
        BookEntity book = BookManager.getInstance().getCurrentBook();
        if (r.isDisposed()) return;
        r.onSuccess(book);
    }

    public final void bindBookOnRefresh(RemoteViews remoteViews, Context context, AppWidgetManager appWidgetManager,
                                        int widgetId, BookEntity book) {
        updatePlayButton(remoteViews, TextToSpeechService.isRunning());

        bindTitles(remoteViews, book.getName(), book.getLastChapter());

        bindControls(context, remoteViews);

        // The push waits for the cover, as on the onUpdate path, but goes through
        // pushViewsAfterInfo.
        loadCoverInto(context, remoteViews, book.getCover(), book.getBookId(),
                () -> pushViewsAfterInfo(appWidgetManager, widgetId, remoteViews));
    }

    public final void bindErrorOnRefresh(RemoteViews remoteViews, Context context, AppWidgetManager appWidgetManager,
                                         int widgetId, Throwable throwable) {
        updatePlayButton(remoteViews, false);

        bindTitles(remoteViews, context.getString(R.string.app_name), context.getString(R.string.app_name));

        // Pushed at once, with no cover, button intents or click intent bound.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    @Override
    public void onDisabled(Context context) {

    }

    @SuppressLint("RemoteViewLayout")
    public final void loadCoverInto(Context context, RemoteViews remoteViews, String cover, String bookId,
                                    Runnable onLoaded) {
        // The cover is requested as a square, with this dimension's pixel size on both sides.
        final int size = context.getResources()
                .getDimensionPixelOffset(R.dimen.app_widget_classic_image_size);
        // The cover and the book are fetched off the main thread and applied on it. When the book
        // cannot be read the error is only logged and onLoaded is skipped, so these views are never
        // pushed to the widget.
        Single.<Pair<BookEntity, Bitmap>>create(r -> loadCoverAndBook(context, cover, size, bookId, r))
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(pair -> applyCover(remoteViews, context, onLoaded, pair), ErrorLogger::log);
    }

    // Loads the cover bitmap synchronously (null when there is none); the book is null when it is not found
    public static void loadCoverAndBook(Context context, String thumbnailStr, int size,
                                        String bookId, SingleEmitter<Pair<BookEntity, Bitmap>> r) {
        try {
            Bitmap thumb;
            try {
                thumb = Glide.with(context)
                        .asBitmap()
                        .load(thumbnailStr)
                        .placeholder(R.drawable.no_cover)
                        .error(R.drawable.no_cover)
                        .submit(size, size)
                        .get();
            } catch (Exception noCover) {
                // A book without a cover (or one that fails to load) still shows, with no_cover.
                thumb = null;
            }
            // The book is looked up after the cover, on the same background thread, and whatever
            // getBook returns is paired with the bitmap.
            BookEntity book = BookManager.getInstance().getBook(bookId);
            if (r.isDisposed()) return;
            r.onSuccess(new Pair<>(book, thumb));
        } catch (Exception e) {
            if (r.isDisposed()) return;
            r.onError(e);
        }
    }

    /**
     * Runs on the main thread. The cover becomes clickable only when a book was found, and a
     * missing bitmap falls back to the no_cover drawable. onLoaded runs last so that the push
     * carries both the cover and the click intent.
     */
    public final void applyCover(RemoteViews remoteViews, Context context, Runnable onLoaded, Pair<BookEntity, Bitmap> pair) {
        if (pair.first != null) {
            remoteViews.setOnClickPendingIntent(R.id.image, getBookPendingIntent(context, pair.first));
        }
        if (pair.second != null) {
            remoteViews.setImageViewBitmap(R.id.image, pair.second);
        } else {
            remoteViews.setImageViewResource(R.id.image, R.drawable.no_cover);
        }
        onLoaded.run();
    }

    /**
     * pushViews serves the broadcast path, pushViewsAfterCover serves onUpdate and
     * pushViewsAfterInfo serves refreshAllWidgets. All three make the same updateAppWidget call,
     * which replaces the widget's whole view set with these RemoteViews.
     */
    public static void pushViews(AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews remoteViews) {
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    public static void pushViewsAfterCover(AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews remoteViews) {
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    public static void pushViewsAfterInfo(AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews remoteViews) {
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
