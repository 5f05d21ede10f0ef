// Stands in for PictureSelector's picking screen: runs the platform's image picker or camera, copies the picked images
// to files and returns them to the caller (RESULT_OK, read with PictureSelector.obtainMultipleResult).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    private Uri photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photo = savedInstanceState.getParcelable("photo");
            return;
        }
        Intent intent = getIntent(), pick;
        if (intent.getBooleanExtra("camera", false)) {
            photo = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    intent.getIntExtra("mode", 2) == 2 && intent.getIntExtra("max", 9) > 1);
        }
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo", photo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        try {
            if (resultCode == RESULT_OK && photo != null) {
                list.add(copy(photo));
            } else if (resultCode == RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                int n = clip != null ? clip.getItemCount() : data.getData() != null ? 1 : 0;
                for (int i = 0; i < n && list.size() < getIntent().getIntExtra("max", 9); i++) {
                    list.add(copy(clip != null ? clip.getItemAt(i).getUri() : data.getData()));
                }
            }
        } catch (IOException e) {
            list.clear();
        }
        // Fewer than min images, an empty pick or a failed copy ends with no result set, so the
        // caller gets RESULT_CANCELED. PictureSelector instead shows a message on its own screen
        // and stays open.
        if (!list.isEmpty() && list.size() >= getIntent().getIntExtra("min", 0)) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, list));
        }
        finish();
    }

    private LocalMedia copy(Uri uri) throws IOException {
        String type = getContentResolver().getType(uri);
        // Each image, whatever its type, is copied to a new cache file ending in .jpg. The real
        // path and the stream's type are kept only as the LocalMedia's pictureType.
        File file = File.createTempFile("picture", ".jpg", getCacheDir());
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[8192];
        for (int len; (len = in.read(buf)) != -1; ) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        return new LocalMedia(file.getPath(), type == null ? "image/jpeg" : type, getIntent().getIntExtra("mimeType", 1));
    }
}
