package com.prineria.mcity.temanggung;

import android.support.v7.app.AppCompatActivity;

/**
 * The photo gallery, in its plainest form until the gallery issue writes it: a titled screen.
 */
public class GalleryActivity extends AppCompatActivity {
}
