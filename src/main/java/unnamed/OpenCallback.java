package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.io.File;

/**
 * Open-helper factory that keeps a Room database file in a chosen folder (a book's folder under
 * the app root) instead of the app's databases folder.
 */
public class OpenCallback implements SupportSQLiteOpenHelper.Factory {
    public final String directory;
    public final int version;

    public OpenCallback(String directory, int version) {
        this.directory = directory;
        this.version = version;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        String path = new File(directory, configuration.name).getAbsolutePath();
        return new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(path)
                        .callback(configuration.callback)
                        .build());
    }
}
