/*
 * Shows a month calendar of events with a sliding panel listing the events of a chosen day.
 * onCreate reads the saved coordinates, wires the calendar, month buttons, panel and list, then
 * requests event JSON through Volley. A successful response replaces the shared events list, marks
 * each event on the calendar and lists today's events. A day tap filters events by their
 * yyyy-MM-dd date into the panel list, and a row tap finds the event by id and opens
 * DetailDestinationNewActivity with its fields. firstLoad decides whether a request shows the
 * blocking loading dialog or the progress bar.
 */
package com.prineria.mcity.temanggung;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prineria.mcity.temanggung.animation.SlidingUpPanelLayout;
import com.prineria.mcity.temanggung.utils.CoreNative;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BudgetParser;
import com.github.sundeepk.compactcalendarview.domain.Event;
import unnamed.EventAdapter;
import unnamed.LoadingDialog;
import unnamed.PlaceDetail;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;

public class EventActivity extends BaseActivity {

    private CompactCalendarView compactCalendarView;
    TextView dateText;

    SlidingUpPanelLayout slidingLayout;

    private ListView eventList;
    /**
     * The full parsed list, replaced as a whole by each non-empty response. showEventsForDate and
     * openEventDetail both search it.
     */
    List<PlaceDetail> events;
    EventAdapter adapter;

    /**
     * Day keys must match PlaceDetail.getDate exactly, since showEventsForDate compares the
     * strings with equals: four-digit year, then zero-padded month and day.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    Toolbar toolbar;
    ProgressBar progressBar;

    /**
     * The events of the last chosen day, rebuilt on each showEventsForDate call and shown through
     * a new EventAdapter.
     */
    List<PlaceDetail> filteredEvents;
    private ImageView prevButton, nextButton;
    ImageView expandIcon;
    private TextView monthText;
    double latitude;
    double longitude;
    private LatLng location;
    Button viewMoreButton;

    private Calendar cal = Calendar.getInstance(Locale.getDefault());
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
    private SimpleDateFormat dateFormatForNumber = new SimpleDateFormat("MM", Locale.getDefault());

    private String apiUrl;
    String language;
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.getDefault());

    /**
     * Stays true until the first response arrives, so only the first request shows the
     * LoadingDialog and later ones use the progress bar.
     */
    boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        // The "latitude" and "longitude" preferences must hold numeric strings. Double.parseDouble
        // throws on anything else, and onCreate then fails before any view is set up.
        latitude = Double.parseDouble(AppUtils.getPreference(this, "latitude"));
        longitude = Double.parseDouble(AppUtils.getPreference(this, "longitude"));


        AppUtils.logDebug("Dari MainActivity", "Latitude: " + latitude);
        AppUtils.logDebug("Dari MainActivity", "Latitude: " + longitude);

        // This point is handed to BudgetParser.parseEvents with each response.
        location = new LatLng(latitude, longitude);

        AppUtils.logDebug("Dari MainActivity", "Location: " + location);

        toolbar = (Toolbar) findViewById(R.id.event_toolbar);
        toolbar.setTitle("Event");

        progressBar = (ProgressBar) findViewById(R.id.progress_spinner);
        language = AppUtils.getPreference(getApplicationContext(),"bahasa");

        eventList = (ListView) findViewById(R.id.eventlist);
        eventList.setEmptyView(findViewById(android.R.id.empty));

        events = new ArrayList<>();

        compactCalendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);

        monthText = (TextView) findViewById(R.id.textBulan);
        prevButton = (ImageView) findViewById(R.id.prev_month);
        nextButton = (ImageView) findViewById(R.id.next_month);
        viewMoreButton = (Button) findViewById(R.id.btnViewMoreEvent);
        expandIcon = (ImageView) findViewById(R.id.ic_more);
        dateText = (TextView) findViewById(R.id.txtTglEvent);

        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);

        // Event dots stay drawn under a selected day instead of being hidden behind the selection.
        compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);
        compactCalendarView.invalidate();

        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The anchor point is 40% of the height, the same 0.4 used when the collapsed-state icon
        // reopens the panel.
        slidingLayout.setAnchorPoint(0.4f);
        slidingLayout.setEnableDragViewTouchEvents(true);

        // The expand icon toggles the panel depending on its current state
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {}

            // Each state callback replaces the icon's click listener. In the expanded or anchored
            // state a tap collapses the panel, and in the collapsed state a tap reopens it to the
            // 0.4 anchor.
            @Override
            public void onPanelExpanded(View view) {
                expandIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        slidingLayout.collapsePanel();
                    }
                });
                expandIcon.setImageResource(R.drawable.ic_colapse_white);
            }

            @Override
            public void onPanelCollapsed(View view) {
                expandIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        slidingLayout.showPanel();
                        slidingLayout.expandPanel(0.4f);
                    }
                });
                expandIcon.setImageResource(R.drawable.ic_expand_white);
            }

            @Override
            public void onPanelAnchored(View view) {
                expandIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        slidingLayout.collapsePanel();
                    }
                });
                expandIcon.setImageResource(R.drawable.ic_colapse_white);
            }
        });

        // This sets the initial label. Day taps and month scrolls then keep it in sync through the
        // calendar listener below.
        monthText.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCalendarView.scrollRight();
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCalendarView.scrollLeft();
            }
        });

        eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event id is read back from the row's eID text. Rows with an empty id are
                // ignored.
                String selectedID = ((TextView)view.findViewById(R.id.eID)).getText().toString();
                Log.d("id selected", selectedID);
                if (!selectedID.isEmpty()){
                    openEventDetail(selectedID);
                }

            }
        });

        // A day tap both relabels the month and refilters the list. A month scroll only relabels,
        // so the panel keeps showing the last chosen day's events.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                monthText.setText(dateFormatForMonth.format(dateClicked));
                showEventsForDate(dayFormat.format(dateClicked));
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                monthText.setText(dateFormatForMonth.format(firstDayOfNewMonth));
            }
        });

        // The request URL is whatever CoreNative.a returns for the "bahasa" language preference.
        apiUrl = CoreNative.a(language);

        // loadEvents only queues the request, and the response comes later through Volley's
        // listener. The adapter set next therefore starts on the still-empty events list until
        // showEventsForDate swaps in a new one.
        loadEvents(apiUrl);

        adapter = new EventAdapter(getApplicationContext(), events);
        eventList.setAdapter(adapter);
    }

    private void loadEvents(String url){
        JsonObjectRequest dataRequest = new JsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        // Old markers are cleared first, so a repeated response does not draw each
                        // event twice.
                        compactCalendarView.removeAllEvents();
                        firstLoad = false;
                        progressBar.setVisibility(View.GONE);
                        AppUtils.logDebug("EventActivity", "onResponse : " + response.toString());

                        try {
                            // An empty "result" array leaves events and the list as they were and
                            // only closes the dialog. A missing "result" key throws a
                            // JSONException and ends in the catch block, with the same outcome.
                            if (response.getJSONArray("result").length() > 0){

                                events = BudgetParser.parseEvents(response.getJSONArray("result"), location);

                                addEventMarkers(events);
                                // After parsing, the panel jumps to today's date as formatted by
                                // dayFormat.
                                showEventsForDate(dayFormat.format(new Date()));

                            } else {
                                LoadingDialog.dismiss(getApplicationContext());
                            }
                        } catch (JSONException e) {
                            AppUtils.logDebug("EventActivity", "getData : " + e.getMessage());
                            LoadingDialog.dismiss(getApplicationContext());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure both indicators are cleared, so neither the dialog nor the spinner
                // stays up, and the error is passed to AppUtils.showRequestError.
                progressBar.setVisibility(View.GONE);
                LoadingDialog.dismiss(getApplicationContext());
                AppUtils.logDebug("EventActivity","onErrorResponse : " + error.toString());
                AppUtils.showRequestError(getApplicationContext(), error);
            }
        });

        BaseApplication.getInstance().addToRequestQueue(dataRequest, "EVENT");

        // The indicator is chosen after queuing. The response, error and marker paths all dismiss
        // the LoadingDialog, and the response and error paths hide the progress bar.
        if (firstLoad) {
            LoadingDialog.show(this);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each PlaceDetail becomes one red calendar Event keyed by its timestamp and title and is
     * added to the calendar as it is built. The method also dismisses the loading dialog after a
     * successful parse.
     */
    private void addEventMarkers(List<PlaceDetail> events){

        List<Event> calendarEvents = new ArrayList<>();

        for (int i = 0; i < events.size(); i++){

            Event ev = new Event(Color.RED, events.get(i).getTimestamp(), events.get(i).getTitle());
            calendarEvents.add(ev);

            compactCalendarView.addEvent(ev, true);
        }

        LoadingDialog.dismiss(getApplicationContext());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * With an empty events list the loop body never runs, so the list is cleared but the panel and
     * date label keep their previous state. Otherwise the panel ends expanded to 0.9 if any event
     * matched, and collapsed with the label and icon hidden if none did.
     */
    private void showEventsForDate(String date){

        Bundle bundle = new Bundle();

        eventList.setVisibility(View.VISIBLE);

        PlaceDetail filteredEvent;

        filteredEvents = new ArrayList<>();
        List<Bundle> filteredData = new ArrayList<>();

        for (PlaceDetail ev : events){
            filteredEvent = new PlaceDetail();
            // Dates match only as exact strings, so an event dated "2024-3-05" would never match a
            // key built by dayFormat.
            if (ev.getDate().equals(date)){
                dateText.setText(AppUtils.formatDate(date));
                filteredEvents.add(ev);
            }

            if (filteredEvents.size() > 0){
                dateText.setVisibility(View.VISIBLE);
                expandIcon.setVisibility(View.VISIBLE);

                slidingLayout.showPanel();
                slidingLayout.expandPanel(0.9f);


                expandIcon.setImageResource(R.drawable.ic_expand_white);
            } else {
                slidingLayout.collapsePanel();
                dateText.setVisibility(View.GONE);
                expandIcon.setVisibility(View.GONE);

                expandIcon.setImageResource(R.drawable.ic_expand_white);
            }
        }

        AppUtils.logDebug("Banyak Event", "" + filteredEvents.size());

        // A day with 7 or more events shows the "view more" button, and one with 6 or fewer hides
        // it.
        if (filteredEvents.size() > 6) {
            viewMoreButton.setVisibility(View.VISIBLE);
        } else {
            viewMoreButton.setVisibility(View.GONE);
        }

        adapter = new EventAdapter(getApplicationContext(), filteredEvents);

        eventList.setAdapter(adapter);

    }

    /**
     * This is a linear scan comparing ids as strings. With duplicate ids the last match fills the
     * bundle, and with no match the detail screen still starts with an empty bundle.
     */
    private void openEventDetail(String id){

        Bundle bundle = new Bundle();

        for (PlaceDetail ev : events) {
            if (String.valueOf(ev.getId()).equals(id)) {
                bundle.putString("title", ev.getTitle());
                bundle.putString("id", String.valueOf(ev.getId()));
                bundle.putString("img", ev.getImage());
                bundle.putString("desc", ev.getDescription());
                bundle.putString("startDate", ev.getStartDate());
                bundle.putString("endDate", ev.getEndDate());
                bundle.putDouble("distance", ev.getDistance());
                bundle.putDouble("lat", ev.getLatitude());
                bundle.putDouble("lng", ev.getLongitude());
                bundle.putString("categoryname",ev.getCategoryName());
                bundle.putInt("cat", 88);
            }
        }

        startActivity(new Intent(getApplicationContext(), DetailDestinationNewActivity.class).putExtras(bundle));
    }
}
