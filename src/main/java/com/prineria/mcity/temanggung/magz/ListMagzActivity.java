/*
 * Shows the magazine catalogue as an animated card grid. onCreate prepares an empty card list and
 * a blocking progress dialog, queues the catalogue request, and then wraps the card adapter in a
 * swing-in animation adapter for the grid. When the JSON response arrives, the result array is
 * parsed into magazine records, one card is appended per record and the adapter is notified.
 * Tapping a card records its gallery id and opens an external document for the few edition labels
 * it recognises; other editions do nothing.
 */
package com.prineria.mcity.temanggung.magz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import it.gmariotti.cardslib.library.view.CardGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BudgetParser;
import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import unnamed.MagazineRepository;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import unnamed.VenueContact;

public class ListMagzActivity extends AppCompatActivity {

    MagazineRepository magazineRepository;
    private CardGridView gridView;
    private ProgressBar loader;
    private List<VenueContact> magazines;
    private List<VenueContact> loadedMagazines;
    /**
     * Shared with cardAdapter, which is built from this instance; addCards only appends and never
     * clears it.
     */
    private List<Card> cards;

    private CardGridArrayAdapter cardAdapter;

    private ProgressDialog progressDialog;

    /**
     * Activity-wide bundle that every card click writes its gallery id into under the key idGal.
     */
    Bundle extras = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_magz);

        getSupportActionBar().setTitle(getResources().getString(R.string.txt_magz));
        getSupportActionBar().setSubtitle("Technical Preview");

        gridView = (CardGridView) findViewById(R.id.grid);
        loader = (ProgressBar) findViewById(R.id.loader);
        cards = new ArrayList<Card>();
        magazines = new ArrayList<VenueContact>();
        loadedMagazines = new ArrayList<VenueContact>();

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so a back press cannot close it; only the success and error callbacks
        // dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        magazineRepository = new MagazineRepository(this);

        // Queued before cardAdapter exists; this relies on the response arriving after onCreate
        // returns, because addCards notifies cardAdapter.
        loadMagazines();

        cardAdapter = new CardGridArrayAdapter(this, cards);

        AnimationAdapter animCardArrayAdapter = new SwingBottomInAnimationAdapter(cardAdapter);
        // Gives the animation adapter the grid whose items it animates; setExternalAdapter then
        // receives both the wrapper and the underlying card adapter.
        animCardArrayAdapter.setAbsListView(gridView);
        gridView.setExternalAdapter(animCardArrayAdapter, cardAdapter);
    }

    private void loadMagazines() {
        fetchMagazines(ApiUrls.getMagazineListUrl());
    }

    /**
     * The URL parameter lets loadMagazines choose the endpoint; the dialog is shown right after
     * queuing and closed by whichever callback runs.
     */
    private void fetchMagazines(String url) {

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        AppUtils.logDebug("ListMagzActivity", "getListImage : " + response.toString());
                        // Closed before parsing, so a JSON failure below leaves the screen usable
                        // but with an empty grid.
                        progressDialog.dismiss();
                        try {
                            AppUtils.logDebug("ListMagzActivity.getListImage", "onResponse : length array " + response.getJSONArray("result").length());
                            // Expects an object holding a result array; a missing key throws
                            // JSONException, which is only logged.
                            magazines = BudgetParser.parseMagazines(response.getJSONArray
                                    ("result"));

                            addCards(magazines);
                        } catch (JSONException e) {
                            AppUtils.logDebug("ListMagzActivity", "getListImage : " +
                                    e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reports the failure through the shared helper before closing the dialog;
                        // no cards are added.
                        AppUtils.showRequestError(ListMagzActivity.this, error);
                        progressDialog.dismiss();

                    }
                });

        BaseApplication.getInstance().addToRequestQueue(request, "ListMagzActivity");
        progressDialog.show();
    }

    /**
     * Builds one MagazineCard per record from its gallery id, title, edition and cover URL,
     * appends them in list order and refreshes the grid once at the end; an empty list only
     * triggers the refresh.
     */
    protected void addCards(List<VenueContact> magazines) {
        for (int i=0; i<magazines.size(); i++) {
            MagazineCard magazineCard = new MagazineCard(this,
                    magazines.get(i).getGalleryId(),
                    magazines.get(i).getTitle(),
                    magazines.get(i).getEdition(),
                    magazines.get(i).getCoverUrl()
            );

            cards.add(magazineCard);
        }

        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Grid card holding one magazine's display fields; it binds its own view and handles its own
     * click.
     */
    class MagazineCard extends Card {
        private String galleryId;
        private String title;
        private String edition;
        private String coverUrl;

        public MagazineCard(Context context, String galleryId, String title,
                            String edition, String coverUrl) {
            // Uses the gallery card layout, whose views setupInnerViewElements fills.
            super(context, R.layout.item_card_grid_gallery_magz);
            this.galleryId = galleryId;
            this.title = title;
            this.edition = edition;
            this.coverUrl = coverUrl;

            initClickListener();
        }

        public void initClickListener() {
            setOnClickListener(new OnCardClickListener() {

                @Override
                public void onClick(Card card, View view) {
                    extras.putString("idGal", galleryId);

                    // Each known edition opens its own shared document; any other opens nothing
                    String linkOpen = "";
                    // The label is lowercased and must match a whole pattern, since String.matches
                    // anchors the regular expression at both ends; for example, an edition of
                    // EDISI II/ TAHUN 2017 selects the last branch, while any extra trailing text
                    // matches nothing.
                    if (edition.toLowerCase().matches("edisi i/ tahun 2016")) {
                        linkOpen = "http://drive.google.com/open?id=EDITION_2016_1_FILE_ID";
                    } else if (edition.toLowerCase().matches("edisi ii/ tahun 2016")) {
                        linkOpen = "http://drive.google.com/open?id=EDITION_2016_2_FILE_ID";
                    } else if (edition.toLowerCase().matches("edisi iii/ tahun 2016")) {
                        linkOpen = "http://drive.google.com/open?id=EDITION_2016_3_FILE_ID";
                    } else if (edition.toLowerCase().matches("edisi iv/ tahun 2016")) {
                        linkOpen = "http://drive.google.com/open?id=EDITION_2016_4_FILE_ID";
                    } else if (edition.toLowerCase().matches("edisi v tahun 2016")) {
                        linkOpen = "http://drive.google.com/open?id=EDITION_2016_5_FILE_ID";
                    } else if (edition.toLowerCase().matches("edisi i/ tahun 2017")) {
                        linkOpen = "https://drive.google.com/open?id=EDITION_2017_1_FILE_ID";
                    } else if (edition.toLowerCase().matches("edisi ii/ tahun 2017")){
                        linkOpen = "https://drive.google.com/open?id=EDITION_2017_2_FILE_ID";
                    }
                    // An unrecognised edition leaves the link empty, so the click does nothing
                    // beyond updating extras.
                    if (!linkOpen.isEmpty()) openLink(linkOpen);
                }

            });
        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {
            super.setupInnerViewElements(parent, view);

            ImageView cover = (ImageView) view.findViewById(R.id.magz_cover);
            // Spinner inside this card's view, shadowing the activity's loader field; the listener
            // below toggles only this one.
            ProgressBar loader = (ProgressBar) view.findViewById(R.id.loader);

            TextView magzTitle = (TextView) view.findViewById(R.id.magz_title);
            TextView magzEdition = (TextView) view.findViewById(R.id.magz_edition);

            magzTitle.setText(title);
            magzEdition.setText(edition);

            // The cover loads asynchronously; the spinner shows when loading starts and hides on
            // either success or failure.
            ImageLoader.getInstance().displayImage(coverUrl, cover, BaseApplication.getCoverImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    loader.setVisibility(View.VISIBLE);
                }

            });
        }
    }

    private void openLink(String link) {
        Intent openLink = new Intent(Intent.ACTION_VIEW);
        openLink.setData(Uri.parse(link));
        startActivity(openLink);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation in the action bar is treated as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
