/*
 * Checks every configured source for newer versions of installed extensions, then either installs
 * them or only notifies the user. doWork gathers the remote index entries and uses
 * filterUpdatedExtensions to keep those whose version code is higher than the installed version.
 * When auto-update is on and the network is available, each of those is fetched and saved locally.
 * A notification then reports either that updates were applied or which extensions still have
 * updates, and tapping it opens the extension screen built by createExtensionIntent.
 */
package com.cyvivia.app.worker;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.c;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.view.base.BlankActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ExtensionClient;
import unnamed.ExtensionIndex;
import unnamed.InstalledExtension;
import unnamed.LocalDataSource;
import unnamed.Network;
import unnamed.Notifications;
import unnamed.PendingIntents;
import unnamed.RemoteExtension;
import unnamed.Source;

public class CheckExtensionUpdateWorker extends Worker {

    public CheckExtensionUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns early without a notification when nothing needs updating; otherwise it shows exactly
     * one notification before returning.
     */
    @NonNull
    @Override
    public c.a doWork() {
        // Prepare checking data
        List<InstalledExtension> mInstalledExtensions = LocalDataSource.getInstance().getInstalledExtensions();
        List<Source> sources = LocalDataSource.getInstance().getSources();
        final List<RemoteExtension> remoteExtensions = new ArrayList<>();
        final ExtensionClient client = new ExtensionClient();
        // Each source index is fetched in turn; an exception or a null index from one source
        // leaves its extensions out, and the loop goes on to the next source.
        for (Source source : sources) {
            try {
                ExtensionIndex index = client.fetchIndex(source.getUrl());
                if (index != null) remoteExtensions.addAll(index.getExtensions());
            } catch (Exception ignored) {}
        }
        List<RemoteExtension> needUpdateExtensions = filterUpdatedExtensions(remoteExtensions, mInstalledExtensions);

        // update if condition allowed
        if (needUpdateExtensions.size() == 0) return c.a.c();

        // Stays false when auto-update is off or the network is unavailable, so the notification
        // then lists every pending update instead of reporting them as applied.
        boolean allUpdated = false;
        if (AppSettings.getInstance().isAutoUpdate() && Network.isNetworkAvailable()) {
            final LocalDataSource local = LocalDataSource.getInstance();
            final List<RemoteExtension> failedExtensions = new ArrayList<>();
            for (RemoteExtension needUpdateExtension : needUpdateExtensions) {
                try {
                    InstalledExtension extension = client.fetchExtension(needUpdateExtension.getUrl());
                    if (extension != null) {
                        // The fetched record takes the name, position and source of the installed
                        // copy with the same id, so saving it replaces the version but keeps those
                        // local values. A null fetch counts as a failure, just like an exception.
                        InstalledExtension installed = local.getExtension(extension.getId());
                        if (installed != null) {
                            extension.setName(installed.getName());
                            extension.setPosition(installed.getPosition());
                            extension.setSource(installed.getSource());
                        }
                        local.saveExtension(extension);
                    } else {
                        failedExtensions.add(needUpdateExtension);
                    }
                } catch (Exception e) {
                    failedExtensions.add(needUpdateExtension);
                }
            }
            allUpdated = failedExtensions.isEmpty();
            // After a partial failure, the notification names only the extensions that failed;
            // successful ones are left out.
            if (!allUpdated) needUpdateExtensions = failedExtensions;
        }
        if (allUpdated) {
            // show notification
            String content;
            // With five extensions, the message names the first two and passes 3 as the count of
            // the others; with one extension, it names just that one. An empty list cannot reach
            // this point because of the earlier return.
            if (needUpdateExtensions.size() > 2) {
                String name = needUpdateExtensions.get(0).getName() + ", " + needUpdateExtensions.get(1).getName();
                content = getApplicationContext().getString(R.string.new_extension_updated_notification_messages_3, name, needUpdateExtensions.size() - 2);
            } else if (needUpdateExtensions.size() == 2) {
                String name = needUpdateExtensions.get(0).getName() + ", " + needUpdateExtensions.get(1).getName();
                content = getApplicationContext().getString(R.string.new_extension_updated_notification_messages_1, name);
            } else {
                content = getApplicationContext().getString(R.string.new_extension_updated_notification_messages_1, needUpdateExtensions.get(0).getName());
            }
            Notifications.show(getApplicationContext(), 111, getApplicationContext().getString(R.string.plugin_update), content, R.mipmap.ic_launcher, createExtensionIntent());
        } else {
            String content;
            if (needUpdateExtensions.size() > 2) {
                String name = needUpdateExtensions.get(0).getName() + ", " + needUpdateExtensions.get(1).getName();
                content = getApplicationContext().getString(R.string.new_extension_has_update_notification_messages_3, name, needUpdateExtensions.size() - 2);
            } else if (needUpdateExtensions.size() == 2) {
                String name = needUpdateExtensions.get(0).getName() + ", " + needUpdateExtensions.get(1).getName();
                content = getApplicationContext().getString(R.string.new_extension_has_update_notification_messages_1, name);
            } else {
                content = getApplicationContext().getString(R.string.new_extension_has_update_notification_messages_1, needUpdateExtensions.get(0).getName());
            }
            Notifications.show(getApplicationContext(), 111, getApplicationContext().getString(R.string.plugin_update), content, R.mipmap.ic_launcher, createExtensionIntent());
        }

        return c.a.c();
    }

    public final PendingIntent createExtensionIntent() {
        Intent intent = new Intent(getApplicationContext(), BlankActivity.class);
        intent.putExtra("fragment.name", ExtensionFragment.class.getCanonicalName());
        intent.putExtras(new Bundle());
        // The cancel-current flag drops any earlier pending intent with request code 0 that
        // matches this intent before a new one is created.
        return PendingIntents.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Keeps a remote extension only when an installed one has the same id and a strictly lower
     * version: remote 5 against installed 4 is kept, but 4 against 4 is not. Only the first
     * installed match for each id is compared, remote entries with no installed match are dropped,
     * and a null list gives an empty result.
     */
    @NonNull
    public final List<RemoteExtension> filterUpdatedExtensions(List<RemoteExtension> extensions, List<InstalledExtension> installedExtensions) {
        List<RemoteExtension> updatedExtensions = new ArrayList<>();
        if (extensions == null || installedExtensions == null) return updatedExtensions;
        for (RemoteExtension extension : extensions) {
            for (InstalledExtension installed : installedExtensions) {
                if (extension.getId().equals(installed.getId())) {
                    if (extension.getVersionCode() > installed.getVersion()) {
                        updatedExtensions.add(extension);
                    }
                    break;
                }
            }
        }
        return updatedExtensions;
    }
}
