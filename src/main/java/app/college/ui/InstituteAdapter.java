/*
 * Binds colleges to the same card layout that cutoff records use, putting the id, name and city
 * into the code, name and cap views. It sets no click listener, so these rows only display data.
 * The last row gets a 10dp margin, converted by dpToPx.
 */
package app.college.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydanex.suthar.dsecutoff.R;

import java.util.ArrayList;

import app.model.College;

public class InstituteAdapter extends RecyclerView.Adapter<InstituteAdapter.InstituteViewHolder> {

	public ArrayList<College> items;
	public Context context;

	/**
	 * The arguments come as list then context, the reverse of CutoffAdapter's constructor.
	 */
	public InstituteAdapter(ArrayList<College> clglist, Context context) {
		this.items = clglist;
		this.context = context;
	}

	@Override
	public InstituteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_layout, parent, false);
		return new InstituteViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final InstituteViewHolder viewholder, int position) {
		final College c = items.get(position);
		// Only the last row gets a 10dp margin on every side; other rows lose the bottom one, so a
		// recycled holder does not keep it.
		if (position ==(items.size()-1)) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) viewholder.cardView.getLayoutParams();
			p.setMargins(dpToPx(10, context), dpToPx(10, context), dpToPx(10, context), dpToPx(10, context));
			viewholder.cardView.requestLayout();
		} else {
			((ViewGroup.MarginLayoutParams) viewholder.cardView.getLayoutParams()).bottomMargin = 0;
		}
		// The id is turned into text first, because passing a number straight to setText(int)
		// would be read as a string resource id.
		viewholder.codeView.setText(String.valueOf(c.id));
		viewholder.nameView.setText(c.name);
		viewholder.capView.setText(c.city);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class InstituteViewHolder extends RecyclerView.ViewHolder {

		public TextView codeView, nameView, capView;
		public CardView cardView;

		public InstituteViewHolder(View itemView) {
			super(itemView);
			codeView = itemView.findViewById(R.id.tvcode);
			nameView = itemView.findViewById(R.id.tvname);
			capView = itemView.findViewById(R.id.cv_cap);
			cardView = itemView.findViewById(R.id.cardview);
		}

	}

	/**
	 * Same conversion as CutoffAdapter.dpToPx: dp × densityDpi / 160, truncated, so 10dp at 240
	 * dpi gives 15 px.
	 */
	public final int dpToPx(float value, Context context) {
		float density = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (value * (density / DisplayMetrics.DENSITY_DEFAULT));
	}

}
