package com.prineria.mcity.temanggung;

/**
 * Plainest form of the member's journal ("Jurnal"), opened from the account tab with the user's
 * position ("lat", "lng"): no line of the app says what a journal holds, so it is a titled screen
 * that opens and goes back.
 */
public class JournalActivity extends BaseActivity {
}
