/*
 * Shows the app's name followed by its installed version name in a plain text view built in code;
 * if the package lookup fails, the name is shown alone.
 */
package com.prineria.mcity.temanggung;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/** The About page ("Tentang"), opened from the More tab: the app's name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Padding values here are raw pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        try {
            text.setText(getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            text.setText(R.string.app_name);
        }
        setContentView(text);
    }
}
