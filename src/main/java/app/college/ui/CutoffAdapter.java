/*
 * Binds cutoff records to cards that show the code, institute and category. A tap hands the record
 * to CutoffItemClickListener, which builds a local file name into pdfName and opens it in the PDF
 * screen or, for images, through openImage. openImage shares the file through a FileProvider URI
 * that grants read access to whichever app views images. dpToPx converts the 10dp card margin to
 * pixels.
 */
package app.college.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sydanex.suthar.dsecutoff.R;

import java.io.File;
import java.util.ArrayList;

import app.model.CutoffRecord;

public class CutoffAdapter extends RecyclerView.Adapter<CutoffAdapter.CutoffViewHolder> {

	/**
	 * Set by CutoffItemClickListener on each tap to the name of the file opened last; nothing
	 * inside this adapter reads it.
	 */
	public String pdfName;
	public ArrayList<CutoffRecord> items;
	public Context context;

	public CutoffAdapter(Context context, ArrayList<CutoffRecord> downloadItems) {
		this.context = context;
		this.items = downloadItems;
	}

	@Override
	public CutoffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_layout, parent, false);
		return new CutoffViewHolder(view);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(final CutoffViewHolder viewholder, int position) {
		final CutoffRecord c = items.get(position);
		// Only the last row gets the extra bottom margin; a reused holder loses it.
		if (position ==(items.size()-1)) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) viewholder.cardView.getLayoutParams();
			p.setMargins(dpToPx(10, context), dpToPx(10, context), dpToPx(10, context), dpToPx(10, context));
			viewholder.cardView.requestLayout();
		} else {
			((ViewGroup.MarginLayoutParams) viewholder.cardView.getLayoutParams()).bottomMargin = 0;
		}
		viewholder.codeView.setText(c.code);
		viewholder.nameView.setText(c.institute);
		// The year is shown in brackets only when it contains a hyphen.
		if (c.year.contains("-")) {
			viewholder.capView.setText(c.category + "(" + c.year + ")");
		} else {
			viewholder.capView.setText(c.category);
		}

		// A new listener on each bind captures this row's record, so a reused holder opens the
		// file of the row it now shows.
		viewholder.cardView.setOnClickListener(new CutoffItemClickListener(this, c));
	}

	/**
	 * The path must lie in a directory configured for the provider authority named here, or
	 * getUriForFile throws IllegalArgumentException. When no app can view images, a toast is shown
	 * instead.
	 */
	public static void openImage(CutoffAdapter adapter, String path) {
		File file = new File(path);
		Uri uri = FileProvider.getUriForFile(adapter.context, "com.example.dsecutoff.provider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// resolveActivity returns null when no installed activity handles the intent, which keeps
		// startActivity from throwing ActivityNotFoundException.
		ComponentName cn = intent.resolveActivity(adapter.context.getPackageManager());
		if (cn != null) {
			adapter.context.startActivity(intent);
		} else {
			Toast.makeText(adapter.context, "No image viewer found!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class CutoffViewHolder extends RecyclerView.ViewHolder {

		public TextView codeView, nameView, capView;
		public CardView cardView;

		public CutoffViewHolder(View itemView) {
			super(itemView);
			codeView = itemView.findViewById(R.id.tvcode);
			nameView = itemView.findViewById(R.id.tvname);
			capView = itemView.findViewById(R.id.cv_cap);
			cardView = itemView.findViewById(R.id.cardview);
		}

	}

	/**
	 * Scales by densityDpi over the 160 dpi baseline and truncates. For example, 10dp on a 480 dpi
	 * screen gives 10 × 3 = 30 px. density is a float, so the division keeps fractions: 10dp at
	 * 420 dpi gives 26.25, which truncates to 26.
	 */
	public final int dpToPx(float value, Context context) {
		float density = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (value * (density / DisplayMetrics.DENSITY_DEFAULT));
	}

}
