package com.prineria.mcity.temanggung;

import android.support.v7.app.AppCompatActivity;

/**
 * The screens' common base: an AppCompat activity, whose support action bar the screens use.
 */
public class BaseActivity extends AppCompatActivity {
}
