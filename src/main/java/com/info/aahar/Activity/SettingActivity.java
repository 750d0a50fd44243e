/*
 * Shows the settings screen, with a toolbar whose back arrow closes it and a set of rows that
 * respond to taps. The about, team, developer and disclaimer rows open EventActivity with a page
 * link and a toolbar title when the device is online, and otherwise show a "No Internet
 * Connection." box. The version row shows the app's versionName, which is read from the package
 * manager in onCreate.
 */
package com.info.aahar.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.R;

public class SettingActivity extends AppCompatActivity {

    LinearLayout ll_about_app,ll_team,ll_developer_info,ll_disclaimer,ll_share_app,ll_version;

    /**
     * The field stays empty if the package lookup fails, and the version dialog then shows an
     * empty message.
     */
    String version = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow this adds is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Settings");

        // The version lookup runs after init, but it is only read when the version row is tapped,
        // so this order is safe.
        init();

        try {
            version = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void init(){
        ll_about_app = findViewById(R.id.ll_about_app);
        ll_team = findViewById(R.id.ll_team);
        ll_developer_info = findViewById(R.id.ll_developer_info);
        ll_disclaimer = findViewById(R.id.ll_disclaimer);
        ll_share_app = findViewById(R.id.ll_share_app);
        ll_version = findViewById(R.id.ll_version);
        // Each row gets its own OnButtonClick instance, but the class holds no state. One switch
        // on the view id handles every row.
        ll_about_app.setOnClickListener(new OnButtonClick());
        ll_team.setOnClickListener(new OnButtonClick());
        ll_developer_info.setOnClickListener(new OnButtonClick());
        ll_disclaimer.setOnClickListener(new OnButtonClick());
        ll_share_app.setOnClickListener(new OnButtonClick());
        ll_version.setOnClickListener(new OnButtonClick());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's up arrow, and finishing returns to the previous screen. The
        // super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class OnButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                // The link and title are passed to EventActivity under the extra keys "Eventlink"
                // and "ToolBarTitle".
                case R.id.ll_about_app:
                    if (CommonFunctions.haveInternet(SettingActivity.this)) {
                        Intent i = new Intent(SettingActivity.this,EventActivity.class);
                        i.putExtra("Eventlink"," http://portal.example/aboutus.aspx");
                        i.putExtra("ToolBarTitle","About App");
                        startActivity(i);
                    } else {
                        // Offline, only the message box is shown, and no screen is opened.
                        CommonFunctions.AboutBox("No Internet Connection.", SettingActivity.this);
                    }
                    break;

                case R.id.ll_team:
                    if (CommonFunctions.haveInternet(SettingActivity.this)) {
                        Intent i = new Intent(SettingActivity.this,EventActivity.class);
                        i.putExtra("Eventlink","http://portal.example/team.aspx");
                        i.putExtra("ToolBarTitle","Team");
                        startActivity(i);
                    } else {
                        CommonFunctions.AboutBox("No Internet Connection.", SettingActivity.this);
                    }
                    break;

                case R.id.ll_developer_info:
                    if (CommonFunctions.haveInternet(SettingActivity.this)) {
                        Intent i = new Intent(SettingActivity.this,EventActivity.class);
                        i.putExtra("Eventlink","http://portal.example/DevelopersInfo.aspx");
                        i.putExtra("ToolBarTitle","Developer Info");
                        startActivity(i);
                    } else {
                        CommonFunctions.AboutBox("No Internet Connection.", SettingActivity.this);
                    }
                    break;

                case R.id.ll_disclaimer:
                    if (CommonFunctions.haveInternet(SettingActivity.this)) {
                        Intent i = new Intent(SettingActivity.this,EventActivity.class);
                        i.putExtra("Eventlink"," http://portal.example/disclaimer.aspx");
                        i.putExtra("ToolBarTitle","Disclaimer");
                        startActivity(i);
                    } else {
                        CommonFunctions.AboutBox("No Internet Connection.", SettingActivity.this);
                    }
                    break;

                // This row needs no connection check, because the version text was read locally in
                // onCreate.
                case R.id.ll_version:
                    new AlertDialog.Builder(SettingActivity.this)
                            .setTitle("App Version")
                            .setMessage(version)
                            .setPositiveButton("OK", null)
                            .show();
                    break;

                // A tapped view whose id has no case does nothing.
                default:
                    break;
            }
        }
    }
}
