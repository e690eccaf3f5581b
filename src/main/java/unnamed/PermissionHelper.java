package unnamed;

import android.Manifest;
import android.app.Activity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.single.BasePermissionListener;

/** Runs a step once the storage permission it needs is granted (Dexter), as the export screens do. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** Reading images, for picking a cover. */
    public static void withImagePermission(Activity activity, Runnable granted) {
        Dexter.withContext(activity)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        granted.run();
                    }
                })
                .check();
    }

    /** Reading and writing storage, for writing the exported file. */
    public static void withStoragePermission(Activity activity, Runnable granted) {
        Dexter.withContext(activity)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        granted.run();
                    }
                })
                .check();
    }
}
