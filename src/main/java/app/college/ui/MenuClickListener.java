/*
 * Routes a dashboard card tap to a screen chosen by the exact title text on the card. Settings,
 * Ask, Downloads and Colleges Type each open their own activity. Any other title opens
 * Activity_Dashboard with an activity_name extra, taken from the title for Fees Structure and from
 * the description for the rest.
 */
package app.college.ui;

import android.content.Intent;
import android.view.View;

import com.sydanex.suthar.dsecutoff.activities.Activity_Ask;
import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;
import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.activities.Activity_Downloads;
import com.sydanex.suthar.dsecutoff.activities.Activity_Settings;

public class MenuClickListener implements View.OnClickListener {

    public final DashboardAdapter.DashboardHolder holder;
    public final DashboardAdapter owner;

    public MenuClickListener(DashboardAdapter owner, DashboardAdapter.DashboardHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        // Checks run in this order and the first exact match wins; the title text comes from
        // Branch.name, set during binding.
        if(holder.titleView.getText().equals("Settings"))
            intent = new Intent(owner.context, Activity_Settings.class);

        else if(holder.titleView.getText().equals("Ask"))
            intent = new Intent(owner.context, Activity_Ask.class);

        else if(holder.titleView.getText().equals("Downloads"))
            intent = new Intent(owner.context, Activity_Downloads.class);

        else if(holder.titleView.getText().equals("Colleges Type"))
            intent = new Intent(owner.context, Activity_Colleges_Type.class);

        else{

            intent = new Intent(owner.context, Activity_Dashboard.class);
            // A card titled Fees Structure passes that title, while any other card passes its
            // description line, which binding filled from Branch.code.
            intent.putExtra("activity_name",(holder.titleView.getText().equals("Fees Structure")) ? holder.titleView.getText() : holder.descView.getText());
        }
        owner.context.startActivity(intent);



    }
}
