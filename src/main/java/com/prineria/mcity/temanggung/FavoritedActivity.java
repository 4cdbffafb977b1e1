package com.prineria.mcity.temanggung;

/**
 * Plainest form of the member's favourites ("Favorit"), opened from the account tab with the
 * user's position ("lat", "lng"): no line of the app says what is favoured or where it is kept,
 * so it is a titled screen that opens and goes back.
 */
public class FavoritedActivity extends BaseActivity {
}
