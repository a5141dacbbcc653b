/*
 * Shows a web page whose address comes in the "url" intent extra, with JavaScript enabled and
 * links kept inside the same WebView. A loader dialog appears before loading and is dismissed by
 * the WebViewClient when a page finishes. Load errors show a toast.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sydanex.suthar.dsecutoff.R;

public class Activity_Webview extends AppCompatActivity {

    public AlertDialog loaderDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("DSECutoff", bm, getResources().getColor(R.color.white));
            setTaskDescription(taskDesc);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setSubtitle("Fees Structure");
        // Has the same effect as setSupportActionBar; the subtitle set above stays on the toolbar.
        getDelegate().setSupportActionBar(toolbar);
        WebView webView = findViewById(R.id.webview);
        String URL = getIntent().getStringExtra("url");

        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);

        Context context = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.cust_loader, null);
        builder.setView(dialoglayout);
        // setCancelable is not called, unlike the home screen's loader, so the user can dismiss
        // this loader with back.
        loaderDialog = builder.create();
        loaderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loaderDialog.show();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link in this view and returns true so the link is not handed
                // to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire for each page and redirect; the check makes later calls
                // do nothing once the loader is gone.
                if (loaderDialog.isShowing()) {
                    loaderDialog.cancel();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only shows a toast; closing the loader is left to onPageFinished.
                Toast.makeText(Activity_Webview.this, "Error in retrieving data...", Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl(URL);
    }

}
