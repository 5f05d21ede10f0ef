/*
 * Supplies ViewPager pages, one image per resource ID in the list, with Glide loading each ID into
 * a newly created NiceImageView. The page view itself is returned as the page key, so
 * isViewFromObject is an identity check and destroyItem removes that same view.
 */
package com.obravex.chanjiangonglue.home.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obravex.chanjiangonglue.weiget.NiceImageView;

import java.util.List;

public class FetalHeartAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<Integer> images = null;//用于放图片的资源ID的数据

    private Context context;

    public FetalHeartAdapter(Context context, List<Integer> images) {
        this.images = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //重写几个方法
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;  //固定写法
    }

    //实例化对象
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NiceImageView imageView = new NiceImageView(context);
        Glide.with(context).load(images.get(position)).into(imageView);
        // No view is reused: each call adds a new child, which destroyItem must remove later.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
