/*
 * Binds each destination option to its name, its translation and an image read from a local cache
 * folder given at construction.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.Option;

import java.io.File;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.AppUtils;
import unnamed.LocaleManager;
import unnamed.RecyclerViewHolder;

public class DestinationAdapter extends BaseRecyclerAdapter<Option> {
    private final String imageFolder;
    private Context context3;

    public DestinationAdapter(Context context, List<Option> options, String imageFolder) {
        super(context, options);
        this.imageFolder = imageFolder;
        context3 = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_destination;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Option destination) {
        holder.setText(R.id.destination_name, destination.getText())
              .setText(R.id.destination_name_translation, destination.getTranslation());
        // The translation line is visible only when the locale manager reports simplified Chinese,
        // because the flag is negated.
        holder.setVisible(R.id.destination_name_translation, !LocaleManager.getInstance().isNotSimplifiedChinese(context3));
        // The image file is resolved from the cache folder and the option's image name, then
        // loaded from that file's absolute path.
        File imageFile = AppFileUtils.getCachedFile(context, imageFolder, destination.getImage());
        AppUtils.load(context, (ImageView) holder.findView(R.id.destination_image),
                imageFile.getAbsolutePath());
    }
}
