/*
 * Wraps one SharedPreferences file. The getters pass the default straight through, and edit()
 * returns an Editor whose put and remove calls chain on the platform editor and take effect only
 * when apply() is called. Builder takes a context, and optionally another package and a file name.
 * build() opens the file in that package's context, or in the given context when no package is set
 * or it cannot be opened.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file of an application package, built with {@link Builder}.
 */
public class PreferenceStore {
    /**
     * The getters read from this file, and edit() writes back to the same file.
     */
    public final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Each call starts a new Editor, so changes made in two editors are applied separately.
     */
    public Editor edit() {
        return new Editor(prefs.edit());
    }

    /**
     * Collects changes; apply() writes them.
     */
    public static class Editor {
        /**
         * Every put and remove returns this wrapper, so a chain ends with apply().
         */
        public final SharedPreferences.Editor editor;

        public Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Editor putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        /**
         * Uses the platform's apply, which updates the in-memory values at once and writes to disk
         * in the background; no result is returned.
         */
        public void apply() {
            editor.apply();
        }
    }

    public static class Builder {
        public final Context context;
        public String packageName;
        public String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Opens the file in the named package's context; the app's own package when it is this
         * app or cannot be opened.
         */
        public PreferenceStore build() {
            Context target = context;
            // A null package, or one equal to this context's own, skips createPackageContext and
            // uses the context as given.
            if (packageName != null && !packageName.equals(context.getPackageName())) {
                try {
                    target = context.createPackageContext(packageName, 0);
                } catch (Exception e) {
                    target = context;
                }
            }
            return new PreferenceStore(target.getSharedPreferences(name, Context.MODE_PRIVATE));
        }
    }
}
