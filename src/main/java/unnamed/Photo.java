package unnamed;

import android.text.TextUtils;

/**
 * One picture of the picker: its file path, display name and the time it was added.
 */
public class Photo {
    public String path;
    public String name;
    public long time;

    public Photo(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the paths are equal, whatever the name or time; two photos with null paths
        // are equal too.
        if (o instanceof Photo) {
            return TextUtils.equals(path, ((Photo) o).path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: path alone, with a null path as 0.
        return path == null ? 0 : path.hashCode();
    }
}
