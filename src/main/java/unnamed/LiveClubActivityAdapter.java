/*
 * Adapter for list-style views that shows parallel arrays of titles and icon resources, one row
 * per title. getView inflates a row layout only when no recycled view is offered, keeps its icon
 * and title views in an ItemHolder stored as the view's tag, and then fills both from the arrays
 * at the row's position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.english24_7.R;

public class LiveClubActivityAdapter extends BaseAdapter {
    Context context;
    /**
     * iconResIds must be at least as long as titles: getCount uses titles.length, and getView
     * indexes both arrays with the same position.
     */
    String[] titles;
    int[] iconResIds;
    LayoutInflater inflater;

    public LiveClubActivityAdapter(Context context, String[] titles, int[] iconResIds) {
        this.context = context;
        this.titles = titles;
        this.iconResIds = iconResIds;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            holder = new ItemHolder();

            convertView = inflater.inflate(R.layout.item_ef_liveclub_activity, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.liveclub_activity_iv);
            holder.title = (TextView) convertView.findViewById(R.id.liveclub_activity_tv);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its ItemHolder from the first inflation, so no
            // findViewById lookups repeat.
            holder = (ItemHolder) convertView.getTag();
        }

        holder.icon.setImageResource(iconResIds[position]);
        holder.title.setText(titles[position]);

        return convertView;
    }

    static class ItemHolder {
        ImageView icon;
        TextView title;
    }
}
