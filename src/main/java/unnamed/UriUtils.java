package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers.
 */
public class UriUtils {

    /**
     * Writes the files that exist among paths into one zip at zipPath, each under its own name. A
     * write failure is printed and leaves the zip incomplete.
     */
    public static void zipFiles(String[] paths, String zipPath) {
        // try-with-resources closes the zip, writing its directory, even after a failure.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (String path : paths) {
                File file = new File(path);
                // Missing paths and directories are skipped.
                if (!file.isFile()) {
                    continue;
                }
                // Entries are named by file name only. Two paths with the same name make
                // putNextEntry throw ZipException, which ends the zip there.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
