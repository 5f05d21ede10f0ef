/*
 * Full-screen image viewer. onCreate binds the view with ButterKnife, then picks one of two
 * bundled mipmap images from the integer extra position and loads it with Glide; tapping the image
 * closes the screen. The Unbinder returned by bind is kept so onDestroy can release the bindings.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.obravex.chanjiangonglue.R;

public class ImageActivity extends AppCompatActivity {
    private Unbinder unbinder;
    @BindView(R.id.iv_activity_image_image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        unbinder = ButterKnife.bind(this);
        loadImage();
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        // -1 is used when the extra is missing; it, and any value other than 0 or 1, leaves the
        // image empty.
        int type = getIntent().getIntExtra("position", -1);
        if (type == 0) {
            Glide.with(this).load(R.mipmap.txy).into(image);
        } else if (type == 1) {
            Glide.with(this).load(R.mipmap.ohj).into(image);
        }
    }

    @OnClick(R.id.iv_activity_image_image)
    public void onClickImage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here clears the image field and detaches its click listener once the activity
        // is being torn down.
        unbinder.unbind();
    }
}
