/*
 * Stand-in for GalleryFinal (not served by any registry): one picked or taken photo, by its
 * absolute file path.
 */
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public String toString() {
        return "PhotoInfo[" + photoPath + "]";
    }
}
