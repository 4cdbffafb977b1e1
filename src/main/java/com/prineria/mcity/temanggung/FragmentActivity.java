package com.prineria.mcity.temanggung;

/**
 * The screen the home menu's id "19" opens (without extras): a titled screen that opens and
 * goes back. (Not the support library's FragmentActivity, whose simple name it shares.)
 */
public class FragmentActivity extends BaseActivity {
}
