/*
 * Shows dashboard rows fetched as JSON in a swipe-to-refresh list, and on a menu action fetches a
 * blood-stock table and shows it in a dialog. loadData picks the path: while the local
 * MagazineRepository holds no rows, fetchRsList downloads the record list, storeRsList inserts it
 * and then calls fetchDashboard; once rows exist, fetchDashboard runs directly. Each request is
 * queued through BaseApplication with Volley, LoadingDialog is shown right after queueing and
 * dismissed in both callbacks. fetchBloodStock fills bloodStockItems and updateDate, which
 * showStockDialog then reads, so the dialog is only built after that response has been parsed.
 */
package com.prineria.mcity.temanggung.spgdt;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.CoreNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.AuthFailureError;
import unnamed.BloodStock;
import unnamed.BloodStockAdapter;
import unnamed.BudgetParser;
import unnamed.HospitalBedAdapter;
import unnamed.LoadingDialog;
import unnamed.MagazineRepository;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import unnamed.StockInfo;
import unnamed.StockSummary;
import unnamed.AppUtils;

public class DashboardSPGDTActivity extends AppCompatActivity {

	/**
	 * Main list; it gets a new adapter on each dashboard response that has at least one row.
	 */
	private ListView listView;

	private HospitalBedAdapter dashboardAdapter;
	private BloodStockAdapter bloodStockAdapter;

	/**
	 * Built anew for each blood-stock response and kept as a field so the close button's listener
	 * can dismiss it.
	 */
	private Dialog stockDialog;

	private List<StockInfo> dashboardItems;
	private List<StockSummary> rsItems;
	/**
	 * One list object for the whole activity: fetchBloodStock clears and refills it, and the
	 * dialog adapter is handed this same object.
	 */
	private List<BloodStock> bloodStockItems;

	/**
	 * Its row count decides in loadData whether the record list must be fetched and stored before
	 * the dashboard.
	 */
	private MagazineRepository dbHelper;

	SwipeRefreshLayout refreshLayout;

	/**
	 * Written from the blood-stock response's date field before showStockDialog puts it into the
	 * dialog header.
	 */
	private String updateDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spgdt);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Dashboard SPGDT");

		listView = (ListView) findViewById(R.id.lv_spgdt);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe);

		dbHelper = new MagazineRepository(this);

		dashboardItems = new ArrayList<>();
		rsItems = new ArrayList<>();
		bloodStockItems = new ArrayList<>();

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The swipe spinner is stopped at once, so progress during the reload is shown by
				// LoadingDialog instead.
				refreshLayout.setRefreshing(false);
				loadData();
			}
		});

		loadData();

	}

	// the hospital list is fetched and stored first when nothing is stored yet
	private void loadData() {
		// Once any row is stored, later loads go straight to the dashboard and the stored list is
		// not fetched again here.
		if (dbHelper.getRowCount() <= 0) {
			fetchRsList("http://spgdt.surakarta.go.id/services/rslist");
		} else {
			fetchDashboard("http://spgdt.surakarta.go.id/services/dashboard");
		}
	}

	// get data rs
	private void fetchRsList(String url) {
		AppUtils.logDebug("DashboardSPGDTActivity","getDataRS : " + url);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
			new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Dismissed before parsing so the loading dialog also closes when the JSON turns
				// out to be malformed.
				LoadingDialog.dismiss(DashboardSPGDTActivity.this);

				try {
					JSONArray rsList = response.getJSONArray("result");
					// With an empty result nothing is stored and the dashboard is not requested;
					// the row count stays zero, so the next loadData asks for the list again.
					if (rsList.length() > 0) {
						rsItems = BudgetParser.parseRsList(response.getJSONArray("result"));

						storeRsList(rsItems);
					}
				} catch (JSONException e) {
					AppUtils.logDebug("DashboardSPGDTActivity", "getDataRS : " + e.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LoadingDialog.dismiss(DashboardSPGDTActivity.this);

				AppUtils.logDebug("DashboardSPGDTActivity", "onErrorResponse : " + error.toString());
			}
		});

		BaseApplication.getInstance().addToRequestQueue(request, "DashboardSPGDTActivity");

		// Volley delivers callbacks on the main thread after this method returns, so this show
		// always precedes the dismiss in either listener.
		LoadingDialog.show(this);
	}

	private void storeRsList(List<StockSummary> items) {
		// Inserts each parsed item with its five fields in order, then chains the dashboard
		// request so it starts only after every insert has run.
		for (int i = 0; i < items.size(); i++) {
			StockSummary item = items.get(i);

			dbHelper.insert(item.getId(), item.getName(),
				item.getAddress(), item.getPhone(), item.getType());
		}

		fetchDashboard("http://spgdt.surakarta.go.id/services/dashboard");
	}

	private void fetchDashboard(String url) {

		AppUtils.logDebug("DashboardSPGDTActivity","getDataDashboard : " + url);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LoadingDialog.dismiss(DashboardSPGDTActivity.this);
						refreshLayout.setRefreshing(false);

						try {
							// An empty result leaves the previous adapter and its rows on screen.
							if(response.getJSONArray("result").length() > 0)
							{
								dashboardItems = BudgetParser.parseDashboard(
										getApplicationContext(),
										response.getJSONArray("result"));

								dashboardAdapter = new HospitalBedAdapter(getApplicationContext(), dashboardItems);
								listView.setAdapter(dashboardAdapter);
								dashboardAdapter.notifyDataSetChanged();
							}

						} catch (JSONException e) {
							AppUtils.logDebug("DashboardSPGDTActivity", "getDataDashboard : " + e.getMessage());
							refreshLayout.setRefreshing(false);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						refreshLayout.setRefreshing(false);
						LoadingDialog.dismiss(DashboardSPGDTActivity.this);

						AppUtils.logDebug("DashboardSPGDTActivity", "onErrorResponse : " + error.toString());
					}
				});

		// Turns off Volley's response cache so each pull-to-refresh fetches fresh data from the
		// network.
		request.setShouldCache(false);
	    BaseApplication.getInstance().addToRequestQueue(request, "DashboardSPGDTActivity");
		LoadingDialog.show(this);
	}

	private void fetchBloodStock(String url) {
		// Cleared up front so the dialog shows only rows from this response; the list object
		// itself is kept because the previous adapter also points at it.
		if (bloodStockItems != null) {
			bloodStockItems.clear();
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					LoadingDialog.dismiss(DashboardSPGDTActivity.this);

					refreshLayout.setRefreshing(false);

					try {
						// Read before the rows: if the date is missing, a JSONException is thrown
						// before any row is added and no dialog appears.
						updateDate = response.getString("date");
						JSONArray data = response.getJSONArray("data");

						// Any missing key throws mid-loop, which skips showStockDialog and leaves
						// the rows added so far in the list.
						for (int i = 0; i < data.length(); i++) {
							JSONObject object = data.getJSONObject(i);

							BloodStock bloodStock = new BloodStock();
							bloodStock.setGolongan(object.getString("HEAD"));
							bloodStock.setWholeBlood(object.getString("WB"));
							bloodStock.setPrc(object.getString("PRC"));
							bloodStock.setTc(object.getString("TC"));
							bloodStock.setFfp(object.getString("FFP"));
							bloodStock.setJml(object.getString("JML"));

							bloodStockItems.add(bloodStock);
						}

						showStockDialog();

					} catch (JSONException e) {
						AppUtils.logDebug("DashboardSPGDTActivity",
							"getDataStokDarah : " + e.getMessage());
						refreshLayout.setRefreshing(false);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					refreshLayout.setRefreshing(false);
					LoadingDialog.dismiss(DashboardSPGDTActivity.this);

					AppUtils.logDebug("DashboardSPGDTActivity", "onErrorResponse : " +
						error.toString());
				}
			}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Authorization", "Basic " + Base64.encodeToString(String.format("%s:%s",
					CoreNative.stringAPIUSERSAS(), CoreNative.stringAPIPASSSAS()).getBytes(),
					Base64.NO_WRAP));
				return headers;
			}
		};

		request.setShouldCache(false);
		BaseApplication.getInstance().addToRequestQueue(request, "getDataStokDarah");
		LoadingDialog.show(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.spgdt, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The blood-stock case has no return, so after its request is queued the item is also
		// passed on to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;

			case R.id.action_blood_stock:
				fetchBloodStock("https://api.stock-provider.example/pmisolo/");
		}

		return super.onOptionsItemSelected(item);
	}

	private void showStockDialog() {
		// requestWindowFeature must be called before setContentView, which is why the no-title
		// flag is set first on the new dialog.
		stockDialog = new Dialog(this);

		stockDialog. requestWindowFeature(Window.FEATURE_NO_TITLE);
		stockDialog.setCanceledOnTouchOutside(false);
		// With both cancel paths off, neither the back key nor an outside touch closes the dialog;
		// only the close image does.
		stockDialog.setCancelable(false);
		stockDialog.setContentView(R.layout.dialog_stock_darah);
		stockDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationLand;
		// Applied after setContentView so the dialog spans the full width and takes only the
		// height its content needs.
		stockDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT);

		// Local view inside the dialog, separate from the activity's listView field.
		ListView listView = (ListView) stockDialog.findViewById(R.id.lvRowBlood);

		TextView txtUpdate = (TextView) stockDialog.findViewById(R.id.txtUpdate);

		AppCompatImageView close = (AppCompatImageView) stockDialog.findViewById(R.id.imgCloseDialog);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stockDialog.dismiss();
			}
		});

		txtUpdate.setText("Terakhir Update : " + updateDate);

		bloodStockAdapter = new BloodStockAdapter(this, bloodStockItems);
		listView.setAdapter(bloodStockAdapter);
		bloodStockAdapter.notifyDataSetChanged();

		stockDialog.show();
	}
}
