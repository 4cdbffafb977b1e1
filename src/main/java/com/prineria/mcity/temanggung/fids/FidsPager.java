/*
 * Opens a screen whose only set-up is the title from the txt_pesawat string resource; it sets no
 * content view.
 */
package com.prineria.mcity.temanggung.fids;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prineria.mcity.temanggung.R;

/**
 * The flight-information screen of the transport menu: a titled screen.
 */
public class FidsPager extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.txt_pesawat);
    }
}
