package com.prineria.mcity.temanggung;

/**
 * The settings ("Pengaturan"), opened from the More tab: a titled screen that opens and goes back.
 */
public class SettingActivity extends BaseActivity {
}
