/*
 * Home-screen widget provider that redraws each widget instance from the text-to-speech layout.
 */
package com.cyvivia.app.reader.core.texttospeech;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.cyvivia.app.R;

public class TextToSpeechWidget extends AppWidgetProvider {

    /**
     * Applies the layout unchanged, with no extra view data, to the given widget id.
     */
    public final void updateWidget(Context context,
                                   AppWidgetManager appWidgetManager,
                                   int widgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_text_to_speech);

        appWidgetManager.updateAppWidget(widgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every widget id the system passes is refreshed the same way.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
