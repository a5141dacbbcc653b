/*
 * Fetches a fees PDF from a URL and opens it in Activity_Pdf. onPreExecute shows the adapter's
 * progress dialog. doInBackground streams the file into the app's external files directory and
 * publishes percentages as strings. onPostExecute closes the dialog and either starts the PDF
 * screen with the file path or shows a toast. The target file is named from the code and the
 * current year, and an existing file is reused without any network call.
 */
package app.college.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sydanex.suthar.dsecutoff.activities.Activity_Pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

// downloads the fees PDF once per year and opens it in the PDF screen
@SuppressLint("StaticFieldLeak")
public class FeesPdfDownloadTask extends AsyncTask {

    public final FeesListAdapter owner;
    /**
     * Set by each read in the copy loop, and -1 once the stream ends.
     */
    public int bytesRead;
    public File file;


    @Override
    public void onPreExecute() {
        super.onPreExecute();

        FeesListAdapter.showProgressDialog(owner);

    }


    @Override
    public Object doInBackground(Object[] params) {

        try {

            // The caller passes a String array as the whole params, with the link at index 0 and
            // the institute code at index 1.
            String url = ((String[]) params)[0];
            String query = ((String[]) params)[1];

            File root = owner.context.getApplicationContext().getExternalFilesDir("");
            int year = Calendar.getInstance().get(Calendar.YEAR);

            // Code 6271 gives 6271_fees_<year>.pdf; a new year yields a new name, so a file from
            // an earlier year is not reused.
            file = new File(root, query + "_fees_" + year + ".pdf");

            if (!file.exists()) {


                URL urlConn = new URL(url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConn.openConnection();
                httpURLConnection.connect();

                // This is -1 when the length is unknown; then no progress values are published.
                int lenghtOfFile = httpURLConnection.getContentLength();

                // The streams close and the connection is let go even when the download fails.
                try (InputStream inputStream = httpURLConnection.getInputStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                    byte data[] = new byte[1024];

                    long total = 0;
                    while ((bytesRead = inputStream.read(data)) != -1) {
                        total += bytesRead;
                        // total is a long, so total * 100 cannot overflow on large files; 51200 of
                        // 204800 bytes gives 25.
                        if (lenghtOfFile > 0)
                            publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                        fileOutputStream.write(data, 0, bytesRead);

                    }

                    fileOutputStream.flush();
                } finally {
                    httpURLConnection.disconnect();
                }

            }
        } catch (MalformedURLException ex) {
            // With a bad link nothing is written, so onPostExecute finds no file and shows the
            // toast.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
            // A failed download leaves no file, so it is fetched again next time.
            file.delete();
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The dialog closes before the file check, so it goes away on both success and failure.
        owner.dialog.cancel();

        if (!file.exists()) {
            Toast.makeText(owner.context, "Something went wrong...", Toast.LENGTH_SHORT).show();
            return;
        }
        String urlOfFile = file.toString();

        // Activity_Pdf gets the file's path string under the extra "pdf".
        Intent intent = new Intent(owner.context, Activity_Pdf.class);
        intent.putExtra("pdf", urlOfFile);
        owner.context.startActivity(intent);

    }

    @Override
    public void onProgressUpdate(Object[] values) {
        String[] search = (String[]) values;
        // Values arrive from publishProgress as one-element String arrays and are parsed back into
        // the 0 to 100 percentage.
        owner.progressBar.setProgress(Integer.parseInt(search[0]));
    }

    public FeesPdfDownloadTask(FeesListAdapter owner) {
        this.owner = owner;
    }


}
