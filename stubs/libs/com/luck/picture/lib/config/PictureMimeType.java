// Stands in for PictureSelector's config.PictureMimeType: media kinds (1 image, 2 video, 3 audio).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    /**
     * Types that start with neither image nor video give 3 here.
     */
    public static int isPictureType(String pictureType) {
        return pictureType == null || pictureType.startsWith("image") ? 1 : pictureType.startsWith("video") ? 2 : 3;
    }
}
