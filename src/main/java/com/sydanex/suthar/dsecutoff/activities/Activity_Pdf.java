/*
 * Displays a local PDF whose path arrives in the "pdf" intent extra, turning the file into a
 * content URI through FileProvider and loading it into the PDFView.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.sydanex.suthar.dsecutoff.R;

import java.io.File;

public class Activity_Pdf extends AppCompatActivity {

    public PDFView pdfView;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("DSECutoff", bm, getResources().getColor(R.color.white));
            setTaskDescription(taskDesc);
        }

        pdfView = findViewById(R.id.pdfviewer);

        String DEST = getIntent().getStringExtra("pdf");
        // The "pdf" extra must be present, since new File(null) throws NullPointerException.
        File file = new File(DEST);

        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this provider authority.
        Uri uri = FileProvider.getUriForFile(context, "com.example.dsecutoff.provider", file);
        pdfView.fromUri(uri).load();

    }
}
