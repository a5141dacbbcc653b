/*
 * Handles a tap on a fees card by posting the card's code to the fees URL endpoint through the
 * shared Volley queue. The reply goes to UrlResponseListener with the same code, and failures go
 * to NetworkErrorListener.
 */
package app.college.ui;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.sydanex.suthar.dsecutoff.volley.VolleySingletone;

public class FeesClickListener implements View.OnClickListener {

    public final FeesListAdapter.FeesHolder holder;
    public final FeesListAdapter owner;

    public FeesClickListener(FeesListAdapter owner, FeesListAdapter.FeesHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // The code is read back from the card's text, which binding filled with the institute id.
        String code = holder.codeView.getText().toString();

        FeesRequest feesRequest = new FeesRequest(owner, Request.Method.POST, "https://www.fees-host.example/app/dsecutoff/api/getfeesurl.php", new UrlResponseListener(owner, code), new NetworkErrorListener(owner), code);

        // Each attempt may wait 5000 ms; retry count and backoff multiplier stay at Volley's
        // defaults.
        feesRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingletone.getInstance().addToRequestQueue(feesRequest);

    }

}
