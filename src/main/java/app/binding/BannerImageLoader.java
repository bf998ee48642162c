/*
 * Gives a banner Fresco image views and loads a banner entry's icon URI into them. The inflated
 * layout's root must be a SimpleDraweeView, or both casts fail.
 */
package app.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.BannerInfo;
import com.alvirex.passeger.R;

import app.banner.ImageLoader;

public class BannerImageLoader implements ImageLoader<ImageView>{

    @Override
    public ImageView createImageView(Context context) {
        return (SimpleDraweeView)LayoutInflater.from(context).inflate(R.layout.item_image_banner,null);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        SimpleDraweeView img = (SimpleDraweeView)imageView;
        // A path that is not a BannerInfo leaves the view unchanged.
        if(path instanceof BannerInfo){
            img.setImageURI(((BannerInfo) path).getIcon());
        }

    }
}
