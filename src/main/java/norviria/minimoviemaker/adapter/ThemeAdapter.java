/*
 * Builds one grid cell per theme from three parallel lists that the caller owns; the adapter keeps
 * references, not copies, so later changes to those lists show on the next redraw. getCount and
 * getItem read links while getView reads imageUrls and names, so those two must be at least as
 * long as links or getView throws.
 */
package norviria.minimoviemaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import norviria.minimoviemaker.R;

/**
 * Grid adapter of themes: one cell per theme with its image, loaded from its URL, and its name.
 * The three lists are read at the same position.
 */
public class ThemeAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> links;
    private final ArrayList<String> imageUrls;
    private final ArrayList<String> names;

    public ThemeAdapter(Context c, ArrayList<String> links, ArrayList<String> imageUrls, ArrayList<String> names) {
        context = c;
        this.links = links;
        this.imageUrls = imageUrls;
        this.names = names;
    }

    /**
     * Keeps a cell's two child views in its tag, so a recycled cell skips findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView nameView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means there is no cell to recycle, so a new one is inflated and
        // tagged with its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_theme, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_theme);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_theme);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Picasso downloads the image off the UI thread and sets it on the view when it arrives.
        Picasso.with(context).load(imageUrls.get(position)).into(holder.imageView);
        holder.nameView.setText(names.get(position));

        return convertView;
    }

    public int getCount() {
        return links.size();
    }

    public Object getItem(int position) {
        return links.get(position);
    }

    /**
     * The position doubles as the item id, so ids do not stay stable when the lists change.
     */
    public long getItemId(int position) {
        return position;
    }
}
