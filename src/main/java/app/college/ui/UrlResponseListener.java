/*
 * Acts on the fees link the server returns for one institute code. A link containing pdf goes to
 * FeesPdfDownloadTask, and one containing png or jpg goes to ImageDownloadTask, each with the code
 * for its cache name. Any other link opens in a Chrome custom tab when Chrome is installed, and
 * otherwise in Activity_Webview.
 */
package app.college.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.sydanex.suthar.dsecutoff.R;
import com.sydanex.suthar.dsecutoff.activities.Activity_Webview;

public class UrlResponseListener implements Response.Listener<String> {

    public final FeesListAdapter owner;
    public final String query;

    public UrlResponseListener(FeesListAdapter owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {

        // Trimming drops whitespace and line breaks around the body so it can be used as a link.
        response = response.trim();


        // Plain substring tests on the whole link, with pdf checked first, so a link with pdf
        // anywhere, even in its query, goes to the PDF task.
        if (response.contains("pdf")) {
            // The String array becomes the task's whole params, with the link at 0 and the code at
            // 1.
            new FeesPdfDownloadTask(owner).execute(new String[]{response, query});

        } else if (response.contains("png") || response.contains("jpg")) {
            new ImageDownloadTask(owner).execute(new String[]{response, query});

        } else {

            // open the link in a Chrome custom tab when Chrome is installed
            PackageManager pm = owner.context.getPackageManager();
            boolean isChrome = false;
            try {
                // Throws NameNotFoundException when Chrome is not installed, which leaves isChrome
                // false.
                pm.getPackageInfo("com.android.chrome", 0);
                isChrome = true;
            } catch (PackageManager.NameNotFoundException e) {
                isChrome = false;
            }

            if (isChrome) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // OR with 0xFF000000 forces full opacity, so 0x00336699 becomes 0xFF336699.
                Integer color = owner.context.getResources().getColor(R.color.colorPrimary) | 0xFF000000;
                if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
                    Bundle extras = new Bundle();

                    // The Custom Tabs protocol needs the session extra to be present, even with a
                    // null binder, for Chrome to treat the intent as a custom tab.
                    extras.putBinder(CustomTabsIntent.EXTRA_SESSION, null);
                    intent.putExtras(extras);
                }

                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                Bundle b = new Bundle();

                if (color != null) {
                    b.putInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, color);
                }

                intent.putExtras(b);
                intent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE,
                        CustomTabsIntent.SHARE_STATE_DEFAULT);

                // Pinning the package makes Chrome itself handle the link rather than another
                // browser.
                intent.setPackage("com.android.chrome");

                Context context = owner.context;

                intent.setData(Uri.parse(response));
                ContextCompat.startActivity(context, intent, null);
            } else {
                // Without Chrome the link opens in the app's own web view screen, passed under the
                // url extra.
                Intent intent = new Intent(owner.context, Activity_Webview.class);
                intent.putExtra("url", response);
                owner.context.startActivity(intent);
            }
        }
    }

}
