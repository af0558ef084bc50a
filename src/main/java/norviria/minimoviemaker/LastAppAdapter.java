/*
 * A grid adapter that draws one card per icon. It pairs icons[position] with the name, title and
 * package at the same index of Last_Activity's static arrays. getView reuses recycled views
 * through a ViewHolder stored as the view's tag, and it asks the PackageManager whether the app is
 * present to label each card Installed or Install. Each card's click launches the installed app or
 * opens its store page. getItem and getItemId return fixed placeholder values, so only getCount
 * and getView carry data.
 */
package norviria.minimoviemaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LastAppAdapter extends BaseAdapter{

    /**
     * Its length is what getCount returns, so it fixes how many cards the grid shows.
     */
    private final int[] icons;
    /**
     * Must be an Activity: getView casts it to reach getLayoutInflater, and any other Context
     * throws ClassCastException.
     */
    private Context context;

    public LastAppAdapter(Context c, int[] icons) {
        context = c;
        this.icons = icons;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView installView;
        TextView descView;
        CardView cardView;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means no recycled card is available, so a card is inflated and its
        // child views are cached in a holder kept as the tag. A recycled card reuses that holder
        // and skips findViewById.
        if (convertView == null) {
            // attachToRoot is false because the GridView adds the returned view itself.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_item, parent, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_grid);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.installView = (TextView) convertView.findViewById(R.id.txt_install);
            holder.cardView = (CardView) convertView.findViewById(R.id.card_view);
            holder.descView=(TextView)convertView.findViewById(R.id.txt_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position indexes icons and the three Last_Activity arrays alike, so an icons array
        // longer than those arrays would throw ArrayIndexOutOfBoundsException here.
        holder.iconView.setImageResource(icons[position]);
        holder.nameView.setText(Last_Activity.appNames[position]);
        holder.descView.setText(Last_Activity.appTitles[position]);

        // The check runs on every bind, so a card redrawn after the app is installed shows
        // Installed.
        if (isInstalled(Last_Activity.appPackages[position])) {//installed
            holder.installView.setText("Installed");
        } else {
            holder.installView.setText("Install");//not installed
        }

        // A new listener is set on each bind, so a recycled card never opens the app of its
        // previous position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = Last_Activity.appPackages[position];

                try {
                    if (isInstalled(packageName)) {
                        // getLaunchIntentForPackage returns null for a package with no launcher
                        // entry; the catch below absorbs the failure that startActivity then
                        // raises.
                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
                    } else {
                        Intent i=new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="+packageName));
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // NEW_TASK lets the store intent start even when the context is not an
                        // Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    private boolean isInstalled(String packageName) {
        try {
            // A package that is not installed throws NameNotFoundException, which becomes false.
            // The GET_ACTIVITIES flag only adds activity data to a result that is discarded.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int getCount() {
        return icons.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

}
