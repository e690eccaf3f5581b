/*
 * createIntent builds every launch intent, and the open, navigate and start variants all end in
 * it. They differ only in whether arguments are passed and whether a result is requested. back and
 * close finish the activity found by unwrapping the given context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.cyvivia.app.view.base.BlankActivity;

/**
 * Opens a screen: the Fragment class is shown in a new BlankActivity, which receives the class
 * name in the extra "fragment.name" and the arguments as the other extras.
 */
public class FragmentNavigator {

    public static Intent createIntent(Context context, Class<?> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, BlankActivity.class);
        // The arguments are merged into the same extras afterwards, so an argument named
        // fragment.name would replace the class name.
        intent.putExtra("fragment.name", fragmentClass.getName());
        if (args != null) {
            intent.putExtras(args);
        }
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK. An activity context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void open(Context context, Class<?> fragmentClass) {
        open(context, fragmentClass, null);
    }

    public static void open(Context context, Class<?> fragmentClass, Bundle args) {
        context.startActivity(createIntent(context, fragmentClass, args));
    }

    public static void navigate(Context context, Class<?> fragmentClass) {
        open(context, fragmentClass, null);
    }

    public static void navigate(Context context, Class<?> fragmentClass, Bundle args) {
        open(context, fragmentClass, args);
    }

    public static void navigateForResult(androidx.fragment.app.Fragment fragment, Class<?> fragmentClass, Bundle args, int requestCode) {
        // The result comes back to the fragment's onActivityResult. requireContext throws when the
        // fragment is not attached.
        fragment.startActivityForResult(createIntent(fragment.requireContext(), fragmentClass, args), requestCode);
    }

    public static void navigateWithArgs(Context context, Class<?> fragmentClass, Bundle args) {
        open(context, fragmentClass, args);
    }

    public static void openWithArgs(Context context, Class<?> fragmentClass, Bundle args) {
        open(context, fragmentClass, args);
    }

    public static void openWithArguments(Context context, Class<?> fragmentClass, Bundle args) {
        open(context, fragmentClass, args);
    }

    public static void start(Context context, Class<?> fragmentClass, Bundle args) {
        open(context, fragmentClass, args);
    }

    /** The result comes back to the activity's onActivityResult with the request code. */
    public static void openForResult(Activity activity, Class<?> fragmentClass, int requestCode) {
        activity.startActivityForResult(createIntent(activity, fragmentClass, null), requestCode);
    }

    public static void startForResult(Activity activity, Class<?> fragmentClass, int requestCode) {
        openForResult(activity, fragmentClass, requestCode);
    }

    /** Closes the screen that the context belongs to. */
    public static void back(Context context) {
        Activity activity = findActivity(context);
        // When no activity is found, for example from the application context, nothing is closed.
        if (activity != null) {
            activity.finish();
        }
    }

    public static void close(Context context) {
        back(context);
    }

    public static Activity findActivity(Context context) {
        // Unwraps ContextWrappers, such as a themed wrapper around an activity, until an Activity
        // appears. The application context runs out of wrappers and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
