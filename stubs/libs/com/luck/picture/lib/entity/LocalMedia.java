// Stands in for PictureSelector's entity.LocalMedia: one picked file; this selector neither crops nor compresses.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path, pictureType;
    private final int mimeType;

    public LocalMedia(String path, String pictureType, int mimeType) {
        this.path = path;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getMimeType() {
        return mimeType;
    }

    /**
     * Fixed false here; the library's reports whether the file was cropped.
     */
    public boolean isCut() {
        return false;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public String getCompressPath() {
        return null;
    }
}
