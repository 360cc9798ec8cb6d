// App class absent from the first commit: banner image loader with rounded, centre-cropped images.
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: loads each page's image (a URL, file path or resource) centre-cropped with
 * rounded corners.
 */
public class RoundedImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .transform(new CenterCrop(context), new RoundedBitmapTransformation(context))
                .into(imageView);
    }
}
