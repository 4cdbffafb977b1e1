/*
 * Shows a monthly calendar of events fetched over HTTP, with a sliding panel below it that lists
 * the events of one chosen day. onCreate reads the saved coordinates. onCreateView wires the views
 * and calls loadEvents, which queues a GET request whose response replaces the shared events list,
 * marks each event on the calendar and filters the list to today's date. Day clicks run the same
 * filterEventsByDate step, which rebuilds selectedEvents and a fresh adapter. List taps pass the
 * row's id to openEventDetail, which finds that event in events and starts the detail screen.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.DetailDestinationNewActivity;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.animation.SlidingUpPanelLayout;
import com.prineria.mcity.temanggung.utils.CoreNative;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.gms.maps.model.LatLng;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends Fragment {

    /**
     * Every event parsed from the last non-empty response; it is replaced as a whole, and both
     * filtering and detail lookups search it.
     */
    List<PlaceDetail> events;
    EventAdapter adapter;
    TextView selectedDateText;
    ImageView moreIcon;
    SlidingUpPanelLayout slidingLayout;
    /**
     * Events whose date string equals the last filtered day; rebuilt from scratch on each filter
     * call and backing the list adapter.
     */
    List<PlaceDetail> selectedEvents;
    String language;
    ProgressBar progressSpinner;

    private TextView monthText;
    private CompactCalendarView calendarView;
    private ImageView prevMonthButton;
    private ImageView nextMonthButton;
    Button viewMoreButton;
    private ListView eventList;
    /**
     * Day key format: a clicked day is formatted with it and compared as a string to each event's
     * getDate(), so both must use the same four-digit-year, dash-separated shape.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calendar = Calendar.getInstance(Locale.getDefault());
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.getDefault());
    private SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    private LatLng location;
    private String apiUrl;
    double latitude, longitude;

    Toolbar toolbar;
    /**
     * True until the first response arrives; it chooses between the blocking loading dialog and
     * the inline spinner when a request is queued.
     */
    boolean firstLoad = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preferences must hold numeric text, since parseDouble throws on null or non-numeric
        // input and the fragment then fails to create.
        latitude = Double.parseDouble(AppUtils.getPreference(getActivity(),"latitude"));
        longitude = Double.parseDouble(AppUtils.getPreference(getActivity(),"longitude"));
        AppUtils.logDebug("Dari MainActivity", "Latitude: " + latitude);
        AppUtils.logDebug("Dari MainActivity", "Longitude: " + longitude);
        // This location is handed to the event parser with every response.
        location = new LatLng(latitude, longitude);
        AppUtils.logDebug("Dari MainActivity", "Location: " + location);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.event_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("Event");
        progressSpinner = (ProgressBar) view.findViewById(R.id.progress_spinner);

        // The language preference decides which request URL is built below.
        language = AppUtils.getPreference(FacebookSdk.getApplicationContext(), "bahasa");

        eventList = (ListView) view.findViewById(R.id.eventlist);
        // The empty view appears whenever the current adapter has no rows, such as on a day
        // without events.
        eventList.setEmptyView(view.findViewById(android.R.id.empty));
        events = new ArrayList<>();
        calendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        monthText = (TextView) view.findViewById(R.id.textBulan);
        prevMonthButton = (ImageView) view.findViewById(R.id.prev_month);
        nextMonthButton = (ImageView) view.findViewById(R.id.next_month);
        viewMoreButton = (Button) view.findViewById(R.id.btnViewMoreEvent);
        moreIcon = (ImageView) view.findViewById(R.id.ic_more);
        selectedDateText = (TextView) view.findViewById(R.id.txtTglEvent);


        // Day headers use full names rather than three-letter abbreviations, weeks start on
        // Monday, and event dots stay visible under the selected day.
        calendarView.setUseThreeLetterAbbreviation(false);
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.shouldDrawIndicatorsBelowSelectedDays(true);
        calendarView.invalidate();


        slidingLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        // 0.4 is also the fraction that the collapsed icon's tap expands back to.
        slidingLayout.setAnchorPoint(0.4f);
        slidingLayout.setEnableDragViewTouchEvents(true);


        // Each state callback replaces the icon's click listener, so one icon toggles the panel:
        // when expanded or anchored a tap collapses it, and when collapsed a tap shows it and
        // opens it to the 0.4 anchor.
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelExpanded(View panel) {

                moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingLayout.collapsePanel();
                    }
                });
                moreIcon.setImageResource(R.drawable.ic_colapse_white);
            }

            @Override
            public void onPanelCollapsed(View panel) {

                moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingLayout.showPanel();
                        slidingLayout.expandPanel(0.4f);
                    }
                });

                moreIcon.setImageResource(R.drawable.ic_expand_white);
            }

            @Override
            public void onPanelAnchored(View panel) {

                moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingLayout.collapsePanel();
                    }
                });
                moreIcon.setImageResource(R.drawable.ic_colapse_white);
            }
        });

        // Seeds the month label; after this only the calendar callbacks below change it.
        monthText.setText(monthYearFormat.format(calendarView.getFirstDayOfCurrentMonth()));

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollRight();
            }
        });
        prevMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollLeft();
            }
        });


        eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row carries its event id in a hidden-purpose text view, so the id is read
                // from the tapped row rather than from the position; an empty id is ignored.
                TextView eventID = (TextView) view.findViewById(R.id.eID);
                String id_text = eventID.getText().toString();
                Log.d("id selected", id_text);

                if (!id_text.isEmpty()) {
                    openEventDetail(id_text);
                }
            }
        });


        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date date) {
                // A clicked day can fall in a neighbouring month's visible cells, so the label
                // follows the clicked date.
                monthText.setText(monthYearFormat.format(date));
                String selectedDate = "";
                selectedDate = dateFormat.format(date);
                filterEventsByDate(selectedDate);
            }

            @Override
            public void onMonthScroll(Date date) {
                monthText.setText(monthYearFormat.format(date));
            }
        });
        // The string returned for the language preference is used as the request URL.
        apiUrl = CoreNative.a(language);
        loadEvents(apiUrl);

        // This adapter wraps the list as it is now, still empty; once a response arrives,
        // filterEventsByDate installs a new adapter over the day's matches.
        adapter = new EventAdapter(FacebookSdk.getApplicationContext(), events);
        eventList.setAdapter(adapter);

        return view;
    }

    /**
     * Queues one GET request and shows a progress indicator; the callbacks run later, after this
     * method returns, and both paths hide that indicator.
     */
    private void loadEvents(String url) {
        JsonObjectRequest apiEvent = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                calendarView.removeAllEvents(); //hapus dot event sebelumnya
                // From here on, any new load shows the inline spinner instead of the dialog.
                firstLoad = false;
                progressSpinner.setVisibility(View.GONE);
                AppUtils.logDebug("EventActivity", "onResponse : " + response.toString());
                try {
                    JSONArray result = response.getJSONArray("result");
                    if (result.length() > 0) {
                        // Only a non-empty result replaces events; an empty array keeps the
                        // previous list and panel and just closes the dialog.
                        events = BudgetParser.parseEvents(response.getJSONArray("result"), location);
                        showEventsOnCalendar(events);
                        // Today's date in the day-key format, so the panel opens on today's events
                        // after each load.
                        filterEventsByDate(dateFormat.format(new Date()));
                    } else {
                        LoadingDialog.dismiss(getContext());

                    }
                } catch (JSONException e) {
                    // A missing or non-array "result" key lands here; the old events stay in place
                    // and only the dialog closes.
                    AppUtils.logDebug("EventActivity", "getData : " + e.getMessage());
                    LoadingDialog.dismiss(getContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both indicators are cleared before the error is shown, because either one may
                // have been opened depending on firstLoad.
                progressSpinner.setVisibility(View.GONE);
                LoadingDialog.dismiss(getContext());
                AppUtils.logDebug("EventActivity", "onErrorResponse : " + error.toString());
                AppUtils.showRequestError(getContext(), error);

            }
        });
        BaseApplication.getInstance().addToRequestQueue(apiEvent, "EVENT");
        // The indicator is shown after queueing; Volley delivers its callbacks on the main thread,
        // so they cannot hide it before this method finishes.
        if (firstLoad) {
            LoadingDialog.show(getContext());
        } else {
            progressSpinner.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds one red dot per event at its timestamp, labelled with its title, then closes the dialog
     * opened for the first load.
     */
    private void showEventsOnCalendar(List<PlaceDetail> events) {
        List<Event> calendarEvents = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            Event calendarEvent = new Event(Color.RED, events.get(i).getTimestamp(), events.get(i).getTitle());
            calendarEvents.add(calendarEvent);
            calendarView.addEvent(calendarEvent, true);
        }
        LoadingDialog.dismiss(getContext());
    }

    /**
     * Collects the events whose date string equals date. The panel branch runs inside the loop, so
     * its last pass decides the result: for events A on day 1 and B on day 2, filtering day 2
     * first collapses the panel at A and then expands it to 0.9 at B. With no events at all, the
     * panel is left as it was.
     */
    private void filterEventsByDate(String date) {
        Bundle bundle = new Bundle();
        eventList.setVisibility(View.VISIBLE);
        selectedEvents = new ArrayList<>();
        List<Event> calendarEvents = new ArrayList<>();

        for (PlaceDetail event : events) {
            PlaceDetail selectedEvent = new PlaceDetail();
            if (event.getDate().equals(date)) {
                // The header shows the formatted day only when at least one event matches;
                // otherwise it is hidden below.
                selectedDateText.setText(AppUtils.formatDate(date));
                selectedEvents.add(event);
            }
            if (selectedEvents.size() > 0) {
                selectedDateText.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.VISIBLE);
                slidingLayout.showPanel();
                slidingLayout.expandPanel(0.9f);
                moreIcon.setImageResource(R.drawable.ic_expand_white);
            } else {
                slidingLayout.collapsePanel();
                selectedDateText.setVisibility(View.GONE);
                moreIcon.setVisibility(View.GONE);
                moreIcon.setImageResource(R.drawable.ic_expand_white);
            }
        }
        AppUtils.logDebug("Banyak Event", selectedEvents.size() + "");
        // More than six matches reveals the view-more button: seven matches show it, six hide it.
        if (selectedEvents.size() > 6) {
            viewMoreButton.setVisibility(View.VISIBLE);
        } else {
            viewMoreButton.setVisibility(View.GONE);
        }

        // A new adapter over the new selectedEvents list replaces the previous one on every call.
        adapter = new EventAdapter(FacebookSdk.getApplicationContext(), selectedEvents);
        eventList.setAdapter(adapter);
    }

    /**
     * Matches the row's text against each event's id converted to a string. If several events
     * share the id, later puts overwrite earlier ones, so the last match wins; with no match the
     * bundle stays empty and the activity still starts.
     */
    private void openEventDetail(String id) {
        Bundle results = new Bundle();
        for (PlaceDetail event : events) {
            if (String.valueOf(event.getId()).equals(id)) {
                results.putString("title", event.getTitle());
                results.putString("id", String.valueOf(event.getId()));
                results.putString("img", event.getImage());
                results.putString("desc", event.getDescription());
                results.putString("startDate", event.getStartDate());
                results.putString("endDate", event.getEndDate());
                results.putDouble("distance", event.getDistance());
                results.putDouble("lat", event.getLatitude());
                results.putDouble("lng", event.getLongitude());
                results.putString("categoryname", event.getCategoryName());
                // The same cat value of 88 is sent for every event.
                results.putInt("cat", 88);
            }
        }
        startActivity(new Intent(getContext(), DetailDestinationNewActivity.class).putExtras(results));
    }

}
