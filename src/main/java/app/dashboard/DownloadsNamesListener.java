/*
 * After the name lookup, it marks the screen loaded, dismisses the loading dialog and sets a
 * CutoffAdapter over downloads.downloadItems on the recycler view. These steps run even when the
 * JSON fails to parse.
 */
package app.dashboard;

import com.android.volley.Response;

import com.sydanex.suthar.dsecutoff.activities.Activity_Downloads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.college.ui.CutoffAdapter;
import app.model.CutoffRecord;

/**
 * Fills in each record's institute with the institute name whose code matches the record's code.
 */
public class DownloadsNamesListener implements Response.Listener<String> {

	public final Activity_Downloads downloads;
	public final ArrayList<CutoffRecord> items;

	public DownloadsNamesListener(Activity_Downloads downloads, ArrayList<CutoffRecord> items) {
		this.downloads = downloads;
		this.items = items;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray nameArray = new JSONArray(response);
			// Keys are the codes as strings, so a record's code must match the same text; when a
			// code repeats, the last name wins.
			Map<String, String> nameMap = new HashMap<>();
			for (int k = 0; k < nameArray.length(); k++) {
				JSONObject nameObj = nameArray.getJSONObject(k);
				nameMap.put(nameObj.getString("institute_code"), nameObj.getString("institute_name"));
			}
			for (int k = 0; k < items.size(); k++) {
				// Records whose code is not in the response get a null institute.
				items.get(k).institute = nameMap.get(items.get(k).code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// loaded is set before the dialog is dismissed, so a dismiss listener that reads it, like
		// DownloadsDismissListener, sees true and does not finish the screen.
		downloads.loaded = true;
		CutoffAdapter adapter = new CutoffAdapter(downloads.context, downloads.downloadItems);
		downloads.loadingDialog.dismiss();
		downloads.recyclerView.setAdapter(adapter);
	}

}
