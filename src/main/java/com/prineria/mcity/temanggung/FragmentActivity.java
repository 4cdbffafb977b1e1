package com.prineria.mcity.temanggung;

/**
 * Plainest form of the screen the home menu's id "19" opens (without extras): no line of the app
 * says what it shows, so it is a titled screen that opens and goes back. (Not the support
 * library's FragmentActivity, whose simple name it shares.)
 */
public class FragmentActivity extends BaseActivity {
}
