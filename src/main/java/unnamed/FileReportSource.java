/*
 * Serves one file on disk as a Crashlytics report source. openStream hands out a raw stream of the
 * file. buildReport reads the whole file through readGzipBytes, gzips it in memory and passes the
 * bytes with sessionId to a CrashlyticsReport builder. A missing file, a directory or a read error
 * makes these paths return null instead of throwing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class FileReportSource implements ReportSource {
    @NonNull
    public final String identifier;
    @NonNull
    public final String sessionId;
    @NonNull
    public final File file;

    public FileReportSource(@NonNull String sessionId, @NonNull String identifier, @NonNull File file) {
        this.sessionId = sessionId;
        this.identifier = identifier;
        this.file = file;
    }

    @NonNull
    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Nullable
    @Override
    public InputStream openStream() {
        // Directories and missing paths give null; the catch covers a file that vanishes between
        // this check and the open.
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }

    }

    @Nullable
    @Override
    public CrashlyticsReport.d.b buildReport() {
        // A null from readGzipBytes makes the whole report null, so callers must handle a null
        // report.
        byte[] logData = readGzipBytes();
        CrashlyticsReport.d.b result = null;
        if (logData != null) {
            CrashlyticsReport.d.b.a builder = CrashlyticsReport.d.b.a();

            builder.b(logData);
            builder.c(sessionId);
            result = builder.a();
        }

        return result;
    }

    @Nullable
    public final byte[] readGzipBytes() {
        // The entire file ends up in memory; the 8192-byte buffer only sets how much each read
        // pulls.
        byte[] buffer = new byte[8192];
        byte[] logData = null;
        // try-with-resources accepts a null resource and just skips closing it, so a missing file
        // is handled by the check below, and the output streams are still closed on that return.
        try (InputStream in = openStream();
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             GZIPOutputStream os = new GZIPOutputStream(byteArrayOutputStream)) {

            if (in == null) {
                return null;
            }

            int count;
            while ((count = in.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }

            // finish writes the gzip trailer into the buffer, so calling toByteArray earlier would
            // give truncated data. An empty file still yields non-empty gzip output.
            os.finish();
            logData = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }

        return logData;
    }
}
