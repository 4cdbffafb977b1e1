/*
 * Fetches a JSON price list once when the screen is created and again on each swipe-to-refresh,
 * and shows every entry as an animated card in a grid. loadData shows a loading dialog while the
 * request runs. On success with status "authorized" it writes the last-updated date, parses the
 * "prices" array and hands the list to showPrices, which rebuilds the cards and the adapter. Each
 * PriceCard compares its current and previous price to pick a colour and a change text. Without a
 * network at start only a toast and the no-data view appear, but the refresh gesture still calls
 * loadData.
 */
package com.prineria.mcity.temanggung.pihps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

import it.gmariotti.cardslib.library.view.CardGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import cz.msebera.android.httpclient.Header;
import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;
import unnamed.ApiUrls;
import unnamed.LoadingDialog;
import unnamed.BudgetParser;
import unnamed.MagazineRepository;
import unnamed.PermitRecord;
import unnamed.AppUtils;

public class PIHPSActivity extends AppCompatActivity{

    private ProgressDialog progressDialog;
    private TextView dateText;
    CardGridArrayAdapter cardAdapter;
    /**
     * Replaced with a fresh list on every showPrices call, so cards from an earlier load are never
     * mixed with new ones.
     */
    private List<Card> cards;
    /**
     * Holds the most recently parsed list; each successful authorized response overwrites it.
     */
    private List<PermitRecord> prices;
    private CardGridView cardGridView;
    MagazineRepository session;
    private LinearLayout noDataLayout;
    private ProgressBar loader;
    RelativeLayout dateContainer;
    SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pihps);
        cardGridView=(CardGridView) findViewById(R.id.card_grid_view);
        noDataLayout=(LinearLayout)findViewById(R.id.no_data);
        loader=(ProgressBar)findViewById(R.id.loader);
        dateText=(TextView) findViewById(R.id.date);
        dateContainer=(RelativeLayout)findViewById(R.id.containerdate);
        swipeRefresh=(SwipeRefreshLayout)findViewById(R.id.swipe);

        this.getSupportActionBar().setTitle("TPID Solo Raya");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");

        cards = new ArrayList<Card>();
        prices= new ArrayList<PermitRecord>();
        this.session = new MagazineRepository(this);

        // Connectivity is checked only here at creation; the refresh listener below requests
        // without checking.
        if (AppUtils.isNetworkAvailable(this)){
            loadData(ApiUrls.decrypt("+E8XJLfMO0tHMT9IWN9yB/oYb58="));
        }else{
            AppUtils.showToast(this,"No Internet Connection");
            noDataLayout.setVisibility(View.VISIBLE);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is cleared at once; progress is then shown by the loading
                // dialog that loadData's onStart opens.
                swipeRefresh.setRefreshing(false);
                loadData(ApiUrls.decrypt("+E8XJLfMO0tHMT9IWN9yB/oYb58="));
            }
        });



    }


    private void loadData(String url){
        // Every call builds a new client, so refreshing while a request is still running starts a
        // second request, and each response that succeeds rebuilds the grid.
        new  AsyncHttpClient().get(url,new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.show(PIHPSActivity.this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LoadingDialog.dismiss(PIHPSActivity.this);
                AppUtils.logDebug("getData", "onSuccess : " + response.toString());
                // These run for any successful HTTP response, before the status field is checked.
                // If status is not "authorized", or a key is missing, the date text and the grid
                // keep their earlier contents and the JSONException is only logged.
                dateContainer.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                try {
                    if(response.getString("status").equals("authorized")){
                        dateText.setText("Terakhir diperbaharui: " + AppUtils.formatDate(response.getLong("date"), "yyyy-MM-dd"));
                        prices= BudgetParser.parsePrices(response.getJSONArray("prices"));
                        showPrices(prices);
                    }
                } catch (JSONException e) {
                    AppUtils.logDebug("getData", "onResponse : " + e.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                LoadingDialog.dismiss(PIHPSActivity.this);
                AppUtils.showToast(getApplicationContext(), "Gagal Update data");
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Builds a new adapter on every call instead of updating the existing one. The scale-in
     * wrapper is bound to the grid so cards animate as they appear, and setExternalAdapter
     * receives both the wrapper and the inner adapter it wraps.
     */
    private void showPrices(List<PermitRecord> permits ){
        cards=new ArrayList<Card>();

        for(PermitRecord permit: permits){
            PriceCard priceCard=new PriceCard(this,permit.getName(),permit.getImageUrl(),permit.getPrice(),permit.getPreviousPrice(),permit.getUnit());
            cards.add(priceCard);
        }

        cardAdapter=new CardGridArrayAdapter(this,cards);
        AnimationAdapter scaleAnimationAdapter = new ScaleInAnimationAdapter(cardAdapter);
        scaleAnimationAdapter.setAbsListView(cardGridView);
        cardGridView.setExternalAdapter(scaleAnimationAdapter,cardAdapter );
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Non-static inner card holding the values copied from one PermitRecord; its layout is
     * item_card_pihps, which setupInnerViewElements fills.
     */
    public class PriceCard extends Card{
        private Context context;
        private String name;
        private String imageUrl;
        int price;
        int previousPrice;
        private String unit;

        public PriceCard(Context context,String name, String imageUrl, int price,int previousPrice,String unit) {
            super(context, R.layout.item_card_pihps);
            this.context = context;
            this.name=name;
            this.imageUrl=imageUrl;
            this.price=price;
            this.previousPrice=previousPrice;
            this.unit=unit;
            bindClickListener();
        }

private void bindClickListener(){
    this.setOnClickListener(new OnCardClickListener() {
        @Override
        public void onClick(Card card, View view) {
        }
    });
}

        @Override
        public void setupInnerViewElements(ViewGroup parent, View itemView) {
            super.setupInnerViewElements(parent, itemView);
            TextView cardTitle=(TextView)parent.findViewById(R.id.card_title_harga);
            ImageView thumbnail=(ImageView)parent.findViewById(R.id.card_thumbnail_harga);
            TextView unit_harga=(TextView)parent.findViewById(R.id.card_jenis_satuan);
            TextView card_harga=(TextView)parent.findViewById(R.id.card_harga_harga);

            LinearLayout container_perubahan_harga=(LinearLayout)parent.findViewById(R.id.container_perubahan_harga);
            LinearLayout headerBackground=(LinearLayout)parent.findViewById(R.id.header_background);
            TextView info_perubahan_harga=(TextView)parent.findViewById(R.id.card_info_perubahanharga);


            ImageLoader.getInstance().displayImage(imageUrl,thumbnail,BaseApplication.getImageOptions());
            cardTitle.setText(name);
            unit_harga.setText("per "+unit.toUpperCase());
            card_harga.setText(AppUtils.formatCurrency(price));

            // Three-way choice on the two prices. For price 11000 and previousPrice 10000 the
            // first branch applies and the text shows AppUtils.percentageChange(10000, 11000) with
            // one decimal, then the formatted difference 1000. String.format uses the device
            // locale, so the decimal separator can be a comma.
            if (price>previousPrice){
                container_perubahan_harga.setBackgroundColor(ContextCompat.getColor(context, R.color.harga_naik));
                headerBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.harga_naik));
                info_perubahan_harga.setText("Naik "+String.format("%.1f", AppUtils.percentageChange(previousPrice,price))+"% - "+AppUtils.formatCurrency(Math.abs(price - previousPrice)));
            }else
            if(price<previousPrice){
                container_perubahan_harga.setBackgroundColor(ContextCompat.getColor(context, R.color.harga_turun));
                headerBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.harga_turun));

                info_perubahan_harga.setText("Turun "+String.format("%.1f", AppUtils.percentageChange(previousPrice,price))+"% - "+AppUtils.formatCurrency(Math.abs(price - previousPrice)));
            }else{
                container_perubahan_harga.setBackgroundColor(ContextCompat.getColor(context, R.color.harga_stabil));
                headerBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.harga_stabil));

                info_perubahan_harga.setText("Harga Stabil");
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button behaves like the back button; other items go to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
