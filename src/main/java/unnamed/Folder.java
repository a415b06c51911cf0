package unnamed;

import java.util.List;

/**
 * A directory holding pictures: its name, absolute path, cover picture and pictures.
 */
public class Folder {
    public String name;
    public String path;
    /**
     * The folder list shows this picture for the folder; null leaves its cover blank.
     */
    public Photo cover;
    public List<Photo> images;
}
