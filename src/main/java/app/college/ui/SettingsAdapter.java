/*
 * Lists settings entries as plain text rows. It inflates settings_list_item for each new row and
 * reuses the recycled rows the list passes back, and only the text of the row's lv_textview
 * changes per position.
 */
package app.college.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sydanex.suthar.dsecutoff.R;

public class SettingsAdapter extends ArrayAdapter<String> {

    public Context context;
    public String[] items;

    public SettingsAdapter(@NonNull Context context, String[] items) {
        // The resource id -1 is never used, because getView is overridden and builds every row
        // itself.
        super(context, -1, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A recycled row is reused as is; only a missing one is inflated.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so layout parameters from the item layout's root
            // element are not applied.
            if (inflater != null)
                view = inflater.inflate(R.layout.settings_list_item, null);
        }

        TextView textView = null;

        if (view != null)
            textView = (TextView) view.findViewById(R.id.lv_textview);

        if (textView != null)
            textView.setText(items[position]);

        // If no inflater is available and no row was recycled, this returns null.
        return view;
    }

}
