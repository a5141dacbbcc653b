/*
 * Fetches a fees image into the app's external files directory and shows it in whatever app
 * handles image viewing. It follows the same steps as the PDF task: the adapter's progress dialog
 * is shown first, the download reports percentages into it, and the dialog is cancelled before the
 * result is used. A saved file is reused for the rest of the year. The finished file is shared
 * through a FileProvider content URI with a read grant, and a toast reports a missing file or a
 * device with no image viewer.
 */
package app.college.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

// downloads the fees image once per year and opens it in an image viewer
@SuppressLint("StaticFieldLeak")
public class ImageDownloadTask extends AsyncTask {

    public final FeesListAdapter owner;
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


            String url = ((String[]) params)[0];
            // params is the String array itself, with the link at 0 and the institute code at 1.
            String query = ((String[]) params)[1];

            File root = owner.context.getApplicationContext().getExternalFilesDir("");
            int year = Calendar.getInstance().get(Calendar.YEAR);

            // Code 6271 gives 6271_fees_<year>.png, a name kept apart from the PDF name so both
            // can be cached.
            file = new File(root, query + "_fees_" + year + ".png");

            if (!file.exists()) {


                URL urlConn = new URL(url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConn.openConnection();
                httpURLConnection.connect();

                // This is -1 when the server sends no length. Then no percentage is published.
                int lenghtOfFile = httpURLConnection.getContentLength();

                // The streams close and the connection is let go even when the download fails.
                try (InputStream inputStream = httpURLConnection.getInputStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                    byte data[] = new byte[1024];

                    long total = 0;
                    while ((bytesRead = inputStream.read(data)) != -1) {
                        total += bytesRead;
                        // Percent of the known length: 3072 of 12288 bytes gives 25, and the long
                        // total keeps total * 100 from overflowing an int past about 21 MB.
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
            // A malformed link writes nothing, which onPostExecute reports with a toast.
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
        // Closing first means the dialog disappears whether or not a viewer opens.
        owner.dialog.cancel();

        if (!file.exists()) {
            Toast.makeText(owner.context, "Something went wrong...", Toast.LENGTH_SHORT).show();
            return;
        }
        String urlOfFile = file.toString();
        Uri path = null;

        File pdfFile = new File(urlOfFile);
        // getUriForFile needs this authority to match a FileProvider declared for the app with a
        // path covering the external files directory; otherwise it throws
        // IllegalArgumentException.
        path = FileProvider.getUriForFile(owner.context, "com.example.dsecutoff.provider", pdfFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "image/*");
        // Without this grant the receiving viewer could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The viewer is dropped from the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // Checking first avoids an ActivityNotFoundException when no installed app handles image
        // content.
        ComponentName cn = intent.resolveActivity(owner.context.getPackageManager());
        if (cn != null) {
            owner.context.startActivity(intent);
        } else {
            Toast.makeText(owner.context, "No image viewer found!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onProgressUpdate(Object[] values) {
        String[] search = (String[]) values;
        // Parses the one-element String array from publishProgress into the bar's 0 to 100 value.
        owner.progressBar.setProgress(Integer.parseInt(search[0]));
    }

    public ImageDownloadTask(FeesListAdapter owner) {
        this.owner = owner;
    }
}
