// Stands in for BigImageViewPager's cc.shinichi.library.ImagePreview: opens a full-screen, swipeable viewer of image URLs.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview instance = new ImagePreview();
    private Context context;
    private int index;
    private List<String> imageList = new ArrayList<>();

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /**
     * Unlike the library, which throws when no context or image list was set, this stub checks
     * neither before starting.
     */
    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(imageList)).putExtra("index", index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
