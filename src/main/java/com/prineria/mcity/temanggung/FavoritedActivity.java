package com.prineria.mcity.temanggung;

/**
 * The member's favourites ("Favorit"), opened from the account tab with the user's position
 * ("lat", "lng"): a titled screen that opens and goes back.
 */
public class FavoritedActivity extends BaseActivity {
}
