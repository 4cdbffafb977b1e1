package com.prineria.mcity.temanggung;

/**
 * Plainest form of the settings ("Pengaturan"), opened from the More tab: no line of the app says
 * what is set there, so it is a titled screen that opens and goes back.
 */
public class SettingActivity extends BaseActivity {
}
