/*
 * Feeds a ListView with one row per ContactItem. getCount and getItem read the list passed in.
 * getView fills a recycled or freshly inflated call_item row with the caller's picture, name and
 * number.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetro.girlfriendfackvideocall.R;

import java.util.ArrayList;

import model.ContactItem;

/**
 * Rows of ListCallActivity: a caller's picture, name and number.
 */
public class CallAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The constructor keeps this list by reference. Every element must be a ContactItem, or the
     * cast in getView throws.
     */
    public final ArrayList callList;

    public CallAdapter(Context context, ArrayList callList) {
        this.context = context;
        this.callList = callList;
    }

    @Override
    public int getCount() {
        return callList.size();
    }

    @Override
    public Object getItem(int position) {
        return callList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // caller.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the ListView hands one back. Inflating with attachToRoot false
        // leaves adding the row to the ListView.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.call_item, parent, false);
        ContactItem item = (ContactItem) callList.get(position);
        ImageView photo = row.findViewById(R.id.iv_photo);
        // A built-in's picture is a drawable id written as a decimal string; a saved one a URI.
        if (TextUtils.isDigitsOnly(item.imagePath)) {
            photo.setImageResource(Integer.parseInt(item.imagePath));
        } else {
            photo.setImageURI(Uri.parse(item.imagePath));
        }
        ((TextView) row.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) row.findViewById(R.id.tv_number)).setText(item.number);
        return row;
    }
}
