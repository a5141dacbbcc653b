/*
 * Shows the dashboard menu as cards built from Branch objects, whose fields are reused for
 * display: id is the icon drawable, name the title, code the description and rank the second
 * image. Binding also sets the icon's rotation and the last-row margin. Each card's tap goes to a
 * MenuClickListener, which chooses the next screen from the title text shown on that card. Because
 * holders are recycled, every bind sets rotation and bottom margin explicitly rather than relying
 * on the inflated values.
 */
package app.college.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Branch;

import com.sydanex.suthar.dsecutoff.R;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardHolder> {

    public Context context;
    public ArrayList<Branch> items;

    public DashboardAdapter(Context context, ArrayList<Branch> items) {

        this.context = context;
        this.items = items;
    }

    /**
     * Converts dp to whole pixels by the densityDpi / 160 ratio and drops any fraction, so 10 dp
     * at 420 dpi is 26.25 and becomes 26 px.
     */
    public final int dpToPx(float dp, Context context){
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float px = dp * (density / DisplayMetrics.DENSITY_DEFAULT );
        return (int) px;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DashboardHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_list, parent, false);
        return new DashboardHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardHolder holder, int i) {
        Branch item = items.get(i);

        // Other items get the layout's rotation back, as a recycled holder may have been reset to 0.
        if(item.name.equals("Downloads") || item.name.equals("Colleges Type"))   // these two icons are shown unrotated
            holder.iconView.setRotation(0);
        else
            holder.iconView.setRotation(-30);

        // for change last item margin
        if(i == items.size()-1){
            // On the last row all four margins become 10 dp in pixels, and requestLayout makes the
            // card measure again with them.
            ViewGroup.MarginLayoutParams paramsTablet = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
            paramsTablet.setMargins(dpToPx(10f,context),dpToPx(10f,context),dpToPx(10f,context),dpToPx(10f,context));
            holder.cardView.requestLayout();
        } else {
            // A recycled card loses the last row's bottom margin.
            ((ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams()).bottomMargin = 0;
        }

        // setImageResource takes id and rank as drawable resource ids, so these Branch fields have
        // to hold drawable resource values.
        holder.iconView.setImageResource(item.id);
        holder.titleView.setText(item.name);
        holder.descView.setText(item.code);
        holder.imageView.setImageResource(item.rank);

        // The listener keeps this holder, so at tap time it reads whatever title and description
        // the holder shows then.
        holder.cardView.setOnClickListener(new MenuClickListener(this, holder));
    }

    public class DashboardHolder extends RecyclerView.ViewHolder {
        public ImageView iconView, imageView;
        public TextView titleView, descView;
        public CardView cardView;


        public DashboardHolder(final View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.item_image);
            titleView = itemView.findViewById(R.id.cv_title);
            descView = itemView.findViewById(R.id.cv_desc);
            cardView = itemView.findViewById(R.id.cardview);
            imageView = itemView.findViewById(R.id.cv_imageview);

        }
    }

}
