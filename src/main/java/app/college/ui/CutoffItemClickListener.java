/*
 * Opens the downloaded file for a tapped cutoff record from the app's external files directory. It
 * picks the PDF screen or an image viewer by the record's extension, and the name it builds is
 * also stored in the adapter's pdfName.
 */
package app.college.ui;

import android.content.Intent;
import android.view.View;

import com.sydanex.suthar.dsecutoff.activities.Activity_Pdf;

import java.io.File;

import app.model.CutoffRecord;

public class CutoffItemClickListener implements View.OnClickListener {

	public final CutoffAdapter adapter;
	public final CutoffRecord item;

	public CutoffItemClickListener(CutoffAdapter adapter, CutoffRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		File path = adapter.context.getApplicationContext().getExternalFilesDir("");
		// An empty code selects the fixed 2017-18 file for the category.
		if (item.code.equals("")) {
			adapter.pdfName = "cutoff2017-18_" + item.category + ".pdf";
			File f = new File(path, adapter.pdfName);
			Intent i = new Intent(adapter.context, Activity_Pdf.class);
			i.putExtra("pdf", f.toString());
			adapter.context.startActivity(i);
		} else {
			// CAP1, CAP2 and CAP3 shorten to C1, C2 and C3, and any other category becomes "fees".
			// For example, code 3012, category CAP2 and year 2018-19 give "3012_C2_2018-19".
			adapter.pdfName = item.code + "_" + (item.category.equals("CAP1") ? "C1" : (item.category.equals("CAP2") ? "C2" : (item.category.equals("CAP3") ? "C3" : "fees"))) + "_" + item.year;

			// Extensions are matched exactly: ".pdf" only in lowercase, PNG and JPG in all-lower
			// or all-upper case. Any other extension, such as ".Png" or ".jpeg", does nothing on
			// tap.
			if (item.extension.equals(".pdf")) {
				adapter.pdfName += ".pdf";
				File f = new File(path, adapter.pdfName);
				Intent i = new Intent(adapter.context, Activity_Pdf.class);
				i.putExtra("pdf", f.toString());
				adapter.context.startActivity(i);
			} else if (item.extension.equals(".png") || item.extension.equals(".PNG")) {
				// The file name always gets the lowercase extension, so a record with ".PNG" opens
				// a file ending in ".png".
				adapter.pdfName += ".png";
				File f = new File(path, adapter.pdfName);
				CutoffAdapter.openImage(adapter, f.toString());
			} else if (item.extension.equals(".jpg") || item.extension.equals(".JPG")) {
				adapter.pdfName += ".jpg";
				File f = new File(path, adapter.pdfName);
				CutoffAdapter.openImage(adapter, f.toString());
			}
		}
	}

}
