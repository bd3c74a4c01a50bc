/*
 * Shows the main menu once a session exists; otherwise it sends the user to MainLogin and closes.
 * With a session, the toolbar shows the user's name and id, and a ViewPager with three tabs holds
 * the download, tagging and upload fragments. The options menu adds one item, which opens a
 * confirmation dialog whose buttons are handled by ClearDataListener.
 */
package com.raltaro.flc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.survey.AppDatabase;
import app.survey.ClearDataListener;
import app.survey.DownloadFragment;
import app.survey.TabPagerAdapter;
import app.survey.TaggingFragment;
import app.survey.UploadFragment;

import java.util.HashMap;

import session.SessionManager;

public class MainMenu extends AppCompatActivity {
    public String userId, userName;
    public TabLayout tabLayout;
    public AppDatabase database;
    public SessionManager session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        database = new AppDatabase(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        // A missing key reads as false, so a device with no stored session goes to the login
        // screen.
        boolean registered = this.session.pref.getBoolean("Anda Sudah Terdaftar", false);

        if (!registered) {
            // CLEAR_TOP removes the activities above an existing MainLogin in the task instead of
            // stacking a new one on top.
            Intent i = (new Intent(this.getApplicationContext(), MainLogin.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(i);
            // Returns at once: the tabs below need the session's values.
            this.finish();
            return;
        }

        HashMap<String, String> user = this.session.getUserDetails();
        // A key absent from the map gives null, which the title below shows as " null".
        userId = user.get("userid");
        userName = user.get("nama");

           Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
           this.setSupportActionBar(toolbar);
           ActionBar actionBar = this.getSupportActionBar();

           actionBar.setIcon(R.mipmap.ic_launcher_round);
           actionBar.setDisplayShowHomeEnabled(true);
           actionBar.setTitle(" " + userName);
           actionBar.setSubtitle(" UserID : " + userId);

           ViewPager viewPager = findViewById(R.id.viewPager);
           tabLayout = findViewById(R.id.spaceTabLayout);

           TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
           // Fragments and titles are added in step: position 0 pairs DownloadFragment with
           // DOWNLOAD, 1 pairs TaggingFragment with PELANGGAN, and 2 pairs UploadFragment with
           // REPORT.
           adapter.fragmentList.add(new DownloadFragment());
           adapter.titleList.add("DOWNLOAD");
           adapter.fragmentList.add(new TaggingFragment());
           adapter.titleList.add("PELANGGAN");
           adapter.fragmentList.add(new UploadFragment());
           adapter.titleList.add("REPORT");
           viewPager.setAdapter(adapter);
           tabLayout.setupWithViewPager(viewPager);

           // Icons are set after setupWithViewPager, which rebuilds the tabs from the adapter;
           // getTabAt 0 to 2 relies on the three pages added above.
           tabLayout.getTabAt(0).setIcon(R.drawable.ic_baseline_cloud_upload_24);
           tabLayout.getTabAt(1).setIcon(R.drawable.ic_baseline_add_location_24);
           tabLayout.getTabAt(2).setIcon(R.drawable.ic_baseline_report_24);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.bottom_nav_menu, menu);
        MenuItem logoutItem = menu.findItem(R.id.navigation_home);
        // The font tag shows the KELUAR title in white.
        logoutItem.setTitle(Html.fromHtml("<font color=#ffffff>" + "KELUAR" + "</font>"));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item opens the dialog; OK goes to ClearDataListener code 0 and BATAL to code
        // 1.
        if (item.getItemId() == R.id.navigation_home) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("Anda harus online untuk bisa masuk kembali");
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.mipmap.ic_launcher_round);
            builder.setPositiveButton("OK", new ClearDataListener(this, 0));
            ClearDataListener cancelListener = new ClearDataListener(this, 1);
            // negative button is set directly on the builder's parameters
            androidx.appcompat.app.AlertController.AlertParams params = builder.P;
            params.mNegativeButtonText = "BATAL";
            params.mNegativeButtonListener = cancelListener;
            builder.create().show();
        }

        // It returns true for every item, so each selection counts as handled here, including
        // items other than the logout one.
        return true;
    }
}
