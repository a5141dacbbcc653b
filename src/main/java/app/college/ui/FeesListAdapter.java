/*
 * Lists institutes as fees cards that show id and label, and turns a card tap into a
 * FeesClickListener request for that institute's fees link. It also owns the progress UI the fees
 * download tasks use: showProgressDialog fills the adapter's progressBar and dialog fields, which
 * the tasks then update and cancel. Those fields are set only by that method, so it has to run
 * before any progress update or cancel. Card margins follow the same last-row rule as the other
 * list adapters.
 */
package app.college.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Institute;

import com.sydanex.suthar.dsecutoff.R;

import java.util.ArrayList;

public class FeesListAdapter extends RecyclerView.Adapter<FeesListAdapter.FeesHolder> {

    public Context context;
    public ArrayList<Institute> colleges;
    public ProgressBar progressBar;
    public AlertDialog dialog;

    public FeesListAdapter(Context context, ArrayList<Institute> colleges) {

        this.context = context;
        this.colleges = colleges;
    }

    /**
     * Truncating pixel conversion: dp times densityDpi over 160, so 10 dp at 320 dpi is 20 px.
     */
    public final int dpToPx(float dp, Context context){
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float px = dp * (density / DisplayMetrics.DENSITY_DEFAULT );
        return (int) px;
    }

    @Override
    public int getItemCount() {
        return colleges.size();
    }

    @Override
    public FeesHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_layout, parent, false);
        return new FeesHolder(view);
    }

    @Override
    public void onBindViewHolder(FeesHolder holder, int i) {
        Institute college = colleges.get(i);

        // for change last item margin
        if(i == colleges.size()-1){
            // The last row gets 10 dp on every side; in a list of one, that single row is also the
            // last.
            ViewGroup.MarginLayoutParams paramsTablet = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
            paramsTablet.setMargins(dpToPx(10f,context),dpToPx(10f,context),dpToPx(10f,context),dpToPx(10f,context));
            holder.cardView.requestLayout();
        } else {
            // A recycled card loses the last row's bottom margin.
            ((ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams()).bottomMargin = 0;
        }

        holder.codeView.setText(String.valueOf(college.id));
        holder.nameView.setText(college.label);

        // Each bind makes a listener for this holder; the listener reads the code from codeView at
        // tap time.
        holder.cardView.setOnClickListener(new FeesClickListener(this, holder));
    }

    public class FeesHolder extends RecyclerView.ViewHolder {
        public TextView codeView, nameView, capView;
        public CardView cardView;

        public FeesHolder(final View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tvcode);
            nameView = itemView.findViewById(R.id.tvname);
            capView = itemView.findViewById(R.id.cv_cap);
            // The cap field is hidden but keeps its space, since this screen fills only code and
            // name.
            capView.setVisibility(View.INVISIBLE);


            cardView = itemView.findViewById(R.id.cardview);

        }
    }

    /**
     * Builds a fresh horizontal bar running from 0 to 100 and a non-cancellable dialog around it.
     * Both are stored on the adapter and replace any earlier pair, so only the latest dialog can
     * be reached through owner.dialog.
     */
    public static void showProgressDialog(FeesListAdapter owner){


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(owner.context);
        // The horizontal style attribute gives a determinate bar that setProgress can fill; the 20
        // px padding is raw pixels, not dp.
        owner.progressBar = new ProgressBar(owner.context, null, android.R.attr.progressBarStyleHorizontal);
        owner.progressBar.setPadding(20, 20, 20, 20);
        alertDialog.setTitle("Loading...");
        // Not cancellable, so a back press or an outside touch cannot close it; only the task's
        // cancel in onPostExecute does.
        alertDialog.setCancelable(false);
        owner.progressBar.setMax(100);

        alertDialog.setView(owner.progressBar);
        owner.dialog = alertDialog.create();
        owner.dialog.show();
    }

}
