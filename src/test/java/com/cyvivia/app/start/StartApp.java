/*
 * A launcher-like run of the app rather than a check: it starts the stub server and creates
 * SplashActivity. It then takes the intent the splash started, builds that activity from it, waits
 * for it to be laid out and let its pending work settle, and saves a picture and a text tree of
 * its screen. save draws the decor view into a bitmap, and dump walks the same view tree depth
 * first, listing only visible views.
 */
package com.cyvivia.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivia.app.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import stubserver.StubServer;

/**
 * The start command (README): starts the stub server, launches SplashActivity as the launcher does,
 * follows it into MainActivity, then saves a PNG of the screen and the visible view tree under
 * target/start/. Not a test: run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer stub = StubServer.start();
        System.out.println("stub server on " + stub.url());
        try {
            // setup() runs create, start and resume, the way a launch does, so the splash begins
            // its config request here.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            SplashActivityTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError("the splash did not open the next screen");
            }
            // The class comes from the intent itself, so the run follows whichever activity the
            // splash actually opened.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent lets the new activity see any extras the splash put on it.
            Activity main = Robolectric.buildActivity(type, next).setup().get();
            // Writing false == isFinishing() keeps waiting while the activity is closing itself,
            // as well as until its first layout.
            SplashActivityTest.waitFor(() -> false == main.isFinishing() && main.getWindow().getDecorView().isLaidOut());
            // The condition never holds, so this always runs the full 10 s, letting late network
            // answers and delayed posts reach the screen before it is drawn.
            SplashActivityTest.waitFor(() -> false);
            save(main, new File("target/start"));
        } finally {
            stub.stop();
        }
    }

    /** Draws the activity's screen, 1080x1920, to dir/screen.png and writes its visible view tree to dir/views.txt. */
    public static void save(Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the root takes a 1080x1920 size whatever its layout asks for;
        // the bitmap in the next overload takes that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        save(root, activity.getClass().getName(), dir);
    }

    /** The same for a window's root as it is laid out: a dialog's or a popup's (run the test with GraphicsMode NATIVE). */
    public static void save(View root, String title, File dir) throws Exception {
        dir.mkdirs();
        // The width and height are those of the last layout, so the root must have been laid out;
        // a zero size makes Bitmap.createBitmap throw.
        int width = root.getWidth();
        int height = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder(title).append('\n');
        // Depth 1 indents the root by two spaces under the title line.
        dump(root, 1, tree);
        try (PrintWriter out = new PrintWriter(new File(dir, "views.txt"), "UTF-8")) {
            out.print(tree);
        }
        System.out.println(tree);
        System.out.println("saved " + png.getAbsolutePath());
    }

    static void dump(View view, int depth, StringBuilder out) {
        // A view that is invisible or gone is left out together with its whole subtree, because
        // its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that are not in the resources, such as ones
            // generated at run time; in that case the bare number is written instead.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                out.append(" #").append(view.getId());
            }
        }
        // Only non-empty text is quoted, so empty labels add no "" to the dump.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
