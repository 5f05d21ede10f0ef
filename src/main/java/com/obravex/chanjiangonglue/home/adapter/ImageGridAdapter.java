/*
 * Shows picked media items in a grid and chooses, for each item, which file to load: the cropped
 * file, the original or the compressed copy. Glide loads that path center-cropped with a
 * placeholder colour and caches it on disk. The other steps in getView only log the paths and the
 * compressed size.
 */
package com.obravex.chanjiangonglue.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.NiceImageView;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<LocalMedia> items = null;//用于放ImageView用到的数据
    private Context context;
    private LayoutInflater inflater;


    public ImageGridAdapter(Context context, List<LocalMedia> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    //重写几个方法
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        //相当于把viewHolder存储到view对象当中
        ImageGridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ImageGridViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_image, parent, false); //返回一个View的对象convertView
            viewHolder.imageView = (NiceImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageGridViewHolder) convertView.getTag();

        }
        LocalMedia mode = items.get(position);

        mode.getMimeType();
        // 裁剪未压缩用裁剪图，未压缩用原图，否则用压缩图
        String path = mode.isCut() && !mode.isCompressed() ? mode.getCutPath()
                : !mode.isCompressed() && (!mode.isCut() || !mode.isCompressed()) ? mode.getPath() : mode.getCompressPath();


        // The path chosen above reduces to three cases. Compressed items use getCompressPath,
        // uncompressed cropped items use getCutPath, and all others use getPath. For example,
        // cut=true with compressed=true gives the compressed path, because the second condition
        // needs compressed to be false.
        if (mode.isCompressed()) {
            // Integer division by 1024 reports whole kilobytes, so a 1500-byte file logs as 1k.
            Log.i("compress image result:", new File(mode.getCompressPath()).length() / 1024 + "k");
            Log.i("压缩地址::", mode.getCompressPath());
        }

        Log.i("原图地址::", mode.getPath());

        com.luck.picture.lib.config.PictureMimeType.isPictureType(mode.getPictureType());
        if (mode.isCut()) {
            Log.i("裁剪地址::", mode.getCutPath());
        }
        // centerCrop fills the cell, the placeholder colour shows until loading ends, and ALL
        // keeps both source and transformed images in the disk cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path).apply(options).into(viewHolder.imageView);


        return convertView;
    }

    private class ImageGridViewHolder {


        NiceImageView imageView;

    }
}
