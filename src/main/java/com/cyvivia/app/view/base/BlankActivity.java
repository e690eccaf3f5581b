/*
 * Host activity that shows one fragment, chosen by class name, inside R.id.base_container. The
 * static starters put the fragment class name under the "fragment.name" extra, optionally add
 * argument extras and a request code, and launch this activity. onCreate resolves that name from
 * the intent or from saved state, creates the class by reflection, and passes it the intent extras
 * as arguments. The name is saved across recreation, and activity results are forwarded to every
 * attached fragment.
 */
package com.cyvivia.app.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.view.activity.SwipeBackActivity;

import androidx.fragment.app.FragmentTransaction;

public class BlankActivity extends SwipeBackActivity {

    public String fragmentName;

    /**
     * Starts the host with no arguments and no result; the other starters add extras through
     * putExtras, a request code, or both.
     */
    public static void startFragment(Context context, Class<?> fClass) {
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("fragment.name", fClass.getName());
        context.startActivity(intent);
    }

    public static void startFragmentWithArgs(Context context, Class<?> fClass, Bundle args) {
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("fragment.name", fClass.getName());
        // The args keys sit beside "fragment.name" in one extras bundle, so an args key named
        // "fragment.name" would replace the class name.
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void startFragmentForResult(Activity activity, Class<?> fClass, int requestCode) {
        Intent intent = new Intent(activity, BlankActivity.class);
        intent.putExtra("fragment.name", fClass.getName());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentForResultWithArgs(Activity activity,
        Class<?> fClass,
        Bundle args,
        int requestCode) {
        Intent intent = new Intent(activity, BlankActivity.class);
        intent.putExtra("fragment.name", fClass.getName());
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentFromFragment(Fragment fragment,
        Class<?> fClass,
        Bundle args,
        int requestCode) {
        // The Intent is built from fragment.requireContext(), and the result is delivered back to
        // the fragment.
        Intent intent = new Intent(fragment.requireContext(), BlankActivity.class);
        intent.putExtra("fragment.name", fClass.getName());
        intent.putExtras(args);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment receives every result, whatever request code it was started with, so each
        // fragment has to filter by requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);

        // The intent's name wins; the saved name is used only when the intent carries none.
        if (getIntent() != null && getIntent().hasExtra("fragment.name")) {
            fragmentName = getIntent().getStringExtra("fragment.name");
        }
        if (fragmentName == null && savedInstanceState != null && savedInstanceState.containsKey(
            "fragment.name")) {
            fragmentName = savedInstanceState.getString("fragment.name");
        }

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // created only when the container is empty.
        if (fragmentName != null
            && getSupportFragmentManager().findFragmentById(R.id.base_container) == null) {
            try {
                // The class needs a public no-argument constructor. A reflection failure is
                // swallowed and a class that is not a Fragment is skipped; both leave the
                // container empty.
                Object object = Class.forName(fragmentName).newInstance();
                if (object instanceof Fragment) {
                    Fragment fragment = (Fragment) object;
                    // The fragment gets the whole set of intent extras as arguments, including the
                    // "fragment.name" entry.
                    fragment.setArguments(getIntent().getExtras());

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.base_container, fragment);
                    ft.commit();
                }
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException ignored) {
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Example: while "A" is shown, an intent for "B" arrives. newIntent first gets "A", then
        // the incoming extras overwrite it with "B". A new host for B is started and this one
        // keeps showing A.
        if (intent != null && intent.hasExtra("fragment.name")
            && !intent.getStringExtra("fragment.name").equals(fragmentName)) {
            Intent newIntent = new Intent(this, BlankActivity.class);
            newIntent.putExtra("fragment.name", fragmentName);
            if (intent.getExtras() != null) {
                newIntent.putExtras(intent.getExtras());
            }
            startActivity(newIntent);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the relaunch intent lacks the name.
        outState.putString("fragment.name", fragmentName);
    }
}
