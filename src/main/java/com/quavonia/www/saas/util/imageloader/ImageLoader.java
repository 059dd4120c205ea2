package com.quavonia.www.saas.util.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载, 由 Glide 完成
 */
public class ImageLoader {

    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void load(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions());
    }

    /**
     * @param placeholder 加载中及加载失败时显示的图, 可为 null
     */
    public void load(String url, ImageView imageView, Drawable placeholder) {
        load(url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    public void load(String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
