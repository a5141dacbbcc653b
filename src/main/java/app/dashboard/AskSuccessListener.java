package app.dashboard;

import android.view.View;

import com.android.volley.Response;

import com.sydanex.suthar.dsecutoff.activities.Activity_Ask;

/**
 * Closes the loader and swaps the question form for the success text.
 */
public class AskSuccessListener implements Response.Listener<String> {

	public final Activity_Ask activity;

	public AskSuccessListener(Activity_Ask activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// Any reply Volley delivers as a success counts; the response text is not read.
		activity.dialog.dismiss();
		activity.askLayout.setVisibility(View.GONE);
		activity.ask_succes_text.setVisibility(View.VISIBLE);
	}

}
