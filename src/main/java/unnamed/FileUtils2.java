/*
 * Thin instance wrappers over java.io.File creation, existence checks and length.
 */
package unnamed;

import java.io.File;

public class FileUtils2 {
    public boolean fileExists(File file) {
        return file.exists();
    }

    public File toFile(String path) {
        return new File(path);
    }

    public long fileLength(File file) {
        return file.length();
    }

}
