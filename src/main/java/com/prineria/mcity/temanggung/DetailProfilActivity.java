/*
 * Displays the static activity_profil_detail layout with no further setup, so everything on screen
 * comes from that layout.
 */
package com.prineria.mcity.temanggung;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class DetailProfilActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil_detail);
    }

}
