package unnamed;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage helpers of {@link PathResolver} under the name the start-up presenter and the
 * storage-move dialog use, plus the file walking and copying the move needs.
 */
public class FileUtils extends PathResolver {

    /**
     * A file under the app's root folder, e.g. "/font" or "/adblock.txt".
     */
    public static File getFile(String path) {
        return new File(resolvePath(path, true));
    }

    public static void writeBytes(String path, byte[] data, boolean isAbsolute) {
        writeFile(path, data, isAbsolute);
    }

    public static void download(String url, String filePath) {
        downloadToFile(url, filePath);
    }

    /**
     * Every folder and file under fromPath, each paired with its place under toPath; a folder
     * comes before its contents.
     */
    public static List<Pair<File, File>> listFilePairs(String fromPath, String toPath) {
        List<Pair<File, File>> pairs = new ArrayList<>();
        addPairs(new File(fromPath), new File(toPath), pairs);
        return pairs;
    }

    private static void addPairs(File from, File to, List<Pair<File, File>> pairs) {
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(to, child.getName());
            pairs.add(new Pair<>(child, target));
            if (child.isDirectory()) {
                addPairs(child, target, pairs);
            }
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
