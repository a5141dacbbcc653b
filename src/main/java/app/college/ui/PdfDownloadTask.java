/*
 * Downloads one cutoff PDF for a CollegeListAdapter, shows a progress dialog while it runs, then
 * opens the file in the PDF screen. onPreExecute stores the dialog and bar on the owner.
 * doInBackground POSTs the owner's title and writes the reply to a local file, onProgressUpdate
 * moves the bar, and onPostExecute closes the dialog and either opens the file or shows a toast.
 * The owner's title must be set before execute, and the arguments are the code then the round. A
 * file already on disk is opened without any request.
 */
package app.college.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sydanex.suthar.dsecutoff.activities.Activity_Pdf;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("StaticFieldLeak")
public class PdfDownloadTask extends AsyncTask<String, String, String> {

	/**
	 * Shared between the background step and onPostExecute, which treats the file's existence as
	 * success.
	 */
	public File outputFile;
	public int bytesRead;
	public final CollegeListAdapter owner;

	public PdfDownloadTask(CollegeListAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public String doInBackground(String... strings) {
		try {
			URL url;
			String code = strings[0];
			String round = strings[1];
			File f = owner.context.getApplicationContext().getExternalFilesDir("");
			// The local name uses the code and round arguments, while the server request uses
			// owner.title.
			outputFile = new File(f, code + "_" + round + "_" + owner.collegeType + ".pdf");
			if (!outputFile.exists()) {
				url = new URL("https://files.cutoff-host.example/dsecutoff/api/get_file.php");
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Connection", "close");
				// Uri.Builder percent-encodes both values, including any slashes in the title, and
				// the encoded query is written as the POST body.
				Uri.Builder builder = new Uri.Builder()
						.appendQueryParameter("key", GetApiKey.getInstance().getKey())
						.appendQueryParameter("file", owner.title);
				String query = builder.build().getEncodedQuery();
				OutputStream os = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(query);
				writer.flush();
				writer.close();
				os.close();
				connection.connect();
				int lengthOfFile = connection.getContentLength();
				// The streams close and the connection is let go even when the download fails.
				try (InputStream input = connection.getInputStream();
						FileOutputStream output = new FileOutputStream(outputFile)) {
					byte data[] = new byte[1024];
					long total = 0;
					while ((bytesRead = input.read(data)) != -1) {
						// total is a long, so total * 100 cannot overflow as an int would past
						// about 21 MB. For example, 51,200 of 102,400 bytes publishes "50".
						total = total + bytesRead;
						// getContentLength returns -1 when the size is unknown; then no progress is shown.
						if (lengthOfFile > 0)
							publishProgress("" + (int) ((total * 100) / lengthOfFile));
						output.write(data, 0, bytesRead);
					}
					// Write these on the disk
					output.flush();
				} finally {
					connection.disconnect();
				}
			}
		}
		catch (Exception e) {
			// A failed download leaves no file, so it is fetched again next time.
			if (outputFile != null) outputFile.delete();
		}
		// The result is always null; success is judged only in onPostExecute.
		return null;
	}

	@Override
	public void onPostExecute(String string) {
		super.onPostExecute(string);
		// hiding progress bar
		owner.dialog.cancel();
		// The catch deletes a partly written file, so a file here either finished streaming or was
		// already on disk before this run.
		if (!outputFile.exists()) {
			Toast.makeText(owner.context, "Something went wrong...", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(owner.context, Activity_Pdf.class);
		intent.putExtra("pdf", outputFile.toString());
		owner.context.startActivity(intent);
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		// The horizontal bar with a max of 100 takes the published percentages directly. It is
		// kept on the owner so onProgressUpdate can reach it.
		owner.progressBar = new ProgressBar(owner.context, null, android.R.attr.progressBarStyleHorizontal);
		owner.progressBar.setPadding(20, 20, 20, 20);
		// dialog title and non-cancelable flag
		builder.setTitle("Loading...");
		// The dialog cannot be dismissed by the user during the download; only onPostExecute
		// closes it.
		builder.setCancelable(false);
		owner.progressBar.setMax(100);
		builder.setView(owner.progressBar);
		owner.dialog = builder.create();
		owner.dialog.show();
	}

	@Override
	public void onProgressUpdate(String... progress) {
		// progress[0] is always a whole-number percent string built in doInBackground, so parseInt
		// gets valid digits.
		owner.progressBar.setProgress(Integer.parseInt(progress[0]));
	}

}
