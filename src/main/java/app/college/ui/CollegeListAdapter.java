/*
 * Shows a list of institutes as cards, each with the institute id as its code and its label as its
 * name, and hands every card tap to a CapRoundPickerListener built with this adapter and that
 * card's holder. Binding gives only the final row a 10 dp margin on every side and sets the bottom
 * margin of other rows to zero. The constructor derives collegeTypeKey from collegeType.
 * downloadCutoff starts a PdfDownloadTask for this adapter with a code and a round. The
 * progressBar, title and dialog fields are not set in this class.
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

public class CollegeListAdapter extends RecyclerView.Adapter<CollegeListAdapter.CollegeListHolder> {

    public Context context;
    public ArrayList<Institute> colleges;
    public String collegeType = null, collegeTypeKey = null;
    public ProgressBar progressBar;
    public String title;
    public AlertDialog dialog;

    public CollegeListAdapter(Context context, ArrayList<Institute> colleges, String collegeType) {

        this.context = context;
        this.colleges = colleges;
        this.collegeType = collegeType;
        // The key starts as a copy of collegeType and is then rewritten with every hyphen as an
        // underscore, so "a-b-c" gives "a_b_c"; a null collegeType throws NullPointerException at
        // the replace call.
        this.collegeTypeKey = collegeType;
        this.collegeTypeKey = this.collegeTypeKey.replace("-", "_");
    }

    /**
     * Scales dp by the screen's densityDpi over the 160 dpi baseline and truncates, so 10 dp gives
     * 30 px at 480 dpi and 15 px at 240 dpi.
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
    public CollegeListHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_layout, parent, false);
        return new CollegeListHolder(view);
    }

    @Override
    public void onBindViewHolder(CollegeListHolder holder, int i) {
        Institute college = colleges.get(i);

        // for change last item margin
        if(i == colleges.size()-1){
            // Only the final row gets the margin on all four sides, so with three rows that is
            // position 2; requestLayout makes the card measure again with the new values.
            ViewGroup.MarginLayoutParams paramsTablet = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
            paramsTablet.setMargins(dpToPx(10f,context),dpToPx(10f,context),dpToPx(10f,context),dpToPx(10f,context));
            holder.cardView.requestLayout();
        } else {
            // A recycled card loses the last row's bottom margin.
            ((ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams()).bottomMargin = 0;
        }

        holder.codeView.setText(String.valueOf(college.id));
        holder.nameView.setText(college.label);

        // A new listener is made on each bind and tied to this holder, so a recycled card never
        // keeps the previous row's handler.
        holder.cardView.setOnClickListener(new CapRoundPickerListener(this, holder));
    }

    public class CollegeListHolder extends RecyclerView.ViewHolder {
        public TextView codeView, nameView, capView;
        public CardView cardView;

        public CollegeListHolder(final View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tvcode);
            nameView = itemView.findViewById(R.id.tvname);
            capView = itemView.findViewById(R.id.cv_cap);
            // INVISIBLE rather than GONE, so the unused cap text still takes its place in the
            // layout.
            capView.setVisibility(View.INVISIBLE);

            cardView = itemView.findViewById(R.id.cardview);

        }
    }

    /**
     * Starts the PDF download on a background task. The argument order, code then round, is how the
     * task reads its parameters.
     */
    public static void downloadCutoff(CollegeListAdapter adapter, String code, String round) {
        PdfDownloadTask pdfDownloadTask = new PdfDownloadTask(adapter);
        // The String array is passed as the whole varargs array, so the task receives the code at
        // index 0 and the round at index 1.
        pdfDownloadTask.execute(new String[]{code, round});
    }
}
