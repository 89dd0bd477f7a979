/*
 * Runs a three-page tabbed screen for club news, fixtures and the league table, keeping each
 * page's data in a local SQLite database. Main opens the database into the static db field, makes
 * sure the extra tables and the orderTeam column exist, and links the ViewPager to the ActionBar
 * tabs so both always show the same index. SectionsPagerAdapter builds one DummySectionFragment
 * per page, passing section number 1, 2 or 3. Each fragment picks its layout from that number.
 * When mobile data or Wi‑Fi is up, it starts an AsyncTask that downloads a JSON array, rewrites
 * the page's tables on a background thread, and rebinds the list to a fresh cursor in
 * onPostExecute. When offline, it binds the stored rows straight away. The options menu opens
 * outside links and sharing, and toggles push registration through register and doRegister; which
 * menu is inflated depends on whether notification_id holds any row.
 */
package com.dalrarex.alfateh_club;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalrarex.alfateh_club.adapter.LeagueListAdapter;
import com.dalrarex.alfateh_club.adapter.adapter_fixtures_list;
import com.dalrarex.alfateh_club.adapter.adapter_news_list;
import com.dalrarex.alfateh_club.adapter.adapter_teamTable_list;
import com.dalrarex.alfateh_club.util.DatabaseHelper;
import com.dalrarex.alfateh_club.util.Globals;
import com.dalrarex.alfateh_club.util.JSONParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * it is main activity for all application
 *  this activity is tab activity
 * it has three views
 * 1.news view
 * 2.fixture view
 * 3.league view
 *
 * **/

public class Main extends FragmentActivity implements ActionBar.TabListener  {
    /**
     * Shared database handle, assigned once in onCreate and read directly by the fragments and
     * every AsyncTask below, so none of them may run before Main.onCreate has set it.
     */
    public static SQLiteDatabase db;
    /**
     * constant save current view in curentView
     *  this constant use to know current view [news_activity or other view ]
     *
     * **/
    public static String curentView="";
    /**
     * Rebuilt by register on each toggle before doRegister starts; doRegister shows it in
     * onPreExecute and dismisses it in onPostExecute, so doRegister must only be started through
     * register.
     */
    private static ProgressDialog m_ProgressDialog = null;
    /**
     * Sent as the "sender" extra of the registration intent in doRegister.
     */
    String SENDER_ID="YOUR_SENDER_ID";
    /**
     * Used only by onRestart's list binding; the fragment declares its own static field with the
     * same name, which its news code uses instead.
     */
    static Cursor cursolGetNews ;
    /**
     * Filled only in onRestart by a view lookup; the fragment keeps its own reference for the news
     * page.
     */
    public PullToRefreshListView myListNews;
    int newsid;
    int secID;//section number

    /**
     * News id from the launching intent, or null when none was given. Once the first news load
     * finishes, getNews.onPostExecute opens that article and sets this back to null, so later
     * refreshes do not open it again.
     */
    static String nID;

    // tabs for the view
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Read by onTabSelected to move pages and by onRestart to tell which page is on screen.
     */
    ViewPager mViewPager;


    /*
	 * onCreate method. This method is called at the first time when
	 * activity createed. this method create Tabs(fragment) and set them in it's view.
	 * this method create db
	 * this method creates two tables and adds a column to teamstables if it is missing
	 * this method create ActionBar
	 *
	 * @param savedInstanceState
	 * @return void
	 */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // The helper's constructor can throw IOException; the catch only prints the trace and
            // setup carries on to the statements below.
            db = new DatabaseHelper(getBaseContext()).getWritableDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getStringExtra yields null when the extra is absent, and the log line then prints
        // "null".
        nID = this.getIntent().getStringExtra("nID");
        Log.d("nID",nID+"");
        // Both tables are created only when missing, so repeated launches keep their rows;
        // onCreateOptionsMenu decides which menu to inflate from the row count of notification_id.
        db.execSQL("CREATE TABLE if not exists newsRead (nID INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE if not exists notification_id (_id INTEGER PRIMARY KEY, c2dm_id Text)");
        // The query is run only to read the column list: getColumnIndex returns -1 when orderTeam
        // is absent, so the column is added once on older databases, before getTeamTable writes
        // the server's order value into it.
        Cursor c = db.rawQuery("SELECT * FROM teamstables", null);
        if (c.getColumnIndex("orderTeam") == -1) {
            db.execSQL("ALTER TABLE teamstables ADD orderTeam NUMERIC");
        }
        c.close();
        // Built before the tab loop below, which asks it for the page count and titles.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        final ActionBar actionBar = getActionBar();
        // Tab navigation mode must be set before tabs are added in the loop at the end of this
        // method.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // set up the ViewPager
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Swipes move the tab highlight here, and tab taps move the pager in onTabSelected, so tab
        // index and pager position stay equal.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // One tab per page, added in pager order, so tab i always maps to pager position i and
        // gets the title getPageTitle(i) returns.
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab()
                    .setText(mSectionsPagerAdapter.getPageTitle(i))
                    .setTabListener(this));
        }
    }
 /*
	 * onCreateOptionsMenu method overload from parent
	 * this method create ActionBar Menu
     * this method nable or disable notification according to notification_id table
     * if notification_id table has an id that mean notification is enable and vis versa
	 *
	 * @param Menu
	 * @return true
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        super.onCreateOptionsMenu(menu);

        // Zero rows in notification_id selects action_menu_2, one or more rows selects
        // action_menu; the cursor is closed right after the choice.
        Cursor getIfregist = db.rawQuery(
                "SELECT * FROM notification_id", null);
        getIfregist.moveToFirst();
        if (getIfregist.getCount() == 0) {
            inflater.inflate(R.menu.action_menu_2, menu);
        } else { 
            inflater.inflate(R.menu.action_menu, menu);
        }
        getIfregist.close();
        
        return true;
    }
    /*
	 * onOptionsItemSelected method overload from parent
	 * this method open new activity according to cur item id
	  * if cur item id equal to facebook id it will open facebook
	  * if cur item id equal to twitter id it will open twitter
	  * if cur item id equal to about app id it will open about app activity
	  * if cur item id equal to share id it will open a chooser to share the app
	  * if cur item id equal to enable notification id it will enable or disable notification according to action item title
	  * otherwise the parent handles the item
	 *
	 * @param Menu
	 * @return boolean
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for every item handled in this method; only the final branch takes the
        // parent's answer.
        boolean returnVal = true;

        if (item.getItemId() == R.id.facebook) {
            // ACTION_VIEW with an http Uri hands the page to whatever browser or app claims the
            // link.
            Intent intentFacebook = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.facebook.com/SampleTeam"));
            startActivity(intentFacebook);

        } else if (item.getItemId() == R.id.twitter) {
            Intent intentsTwitter = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://mobile.twitter.com/SampleTeam"));
            startActivity(intentsTwitter);

        } else if (item.getItemId() == R.id.about_app) {
            Intent goActivityIntent_aboutApp = new Intent(getBaseContext(),
                    AboutApp.class);
            startActivity(goActivityIntent_aboutApp);
        } else if (item.getItemId() == R.id.share) {

            // A plain-text ACTION_SEND lets any sharing app receive the subject and message set
            // below.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // With this flag, the activity that receives the share is cleared from the task when
            // the task is reset from the launcher.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    "تطبيق النجم");
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "قم بتحميل تطبيق النجم على الأندرويد https://play.google.com/store/apps/details?id=com.dalrarex.alfateh_club");
            // The chooser shows the app list each time instead of reusing a default handler.
            startActivity(Intent.createChooser(intent,
                    "أخبر الأصدقاء عن تطبيق النجم"));

        } else if (item.getItemId() == R.id.enable_notification) {
            // register receives the title as it is before the toggle below. doRegister acts only
            // on the two title texts used in this branch. The title flips once a request is sent.
            boolean sent = register(item.getTitle().toString());
            // When register returns false because there is no connection, the title is left as it
            // was, so the next tap sends the same request text again.
            if (sent && item.getTitle().equals("تفعيل الإشعارات")) {
                item.setTitle("إلغاء الإشعارات");
            } else if (sent) {
                item.setTitle("تفعيل الإشعارات");
            }

        } else {
            // Items not matched above go to the parent, which returns its own handled flag.
            returnVal = super.onOptionsItemSelected(item);
        }

        return returnVal;
    }

    /**
     * One fragment class serves all three pages; the section number argument set in
     * SectionsPagerAdapter.getItem (1 news, 2 fixtures, 3 league table) decides the layout and the
     * task it starts. As a static nested class it reaches Main's static db, curentView and nID
     * directly.
     */
    public static class DummySectionFragment extends  Fragment {
        /**
         * Bundle key under which getItem stores the one-based section number.
         */
        public static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Pull-to-refresh list of the news page; getNews.onPostExecute rebinds it and ends its
         * refresh animation.
         */
        public PullToRefreshListView myListNews;
	    /**
	     * Pull-to-refresh list of the league page; getTeamTable.onPostExecute rebinds it and ends
	     * its refresh animation.
	     */
	    public PullToRefreshListView myList_TEAMTABLE;
        /**
         * for PullToRefreshListView
         * */
        static Cursor cursolGetNews;
        // for fixtures
        AlertDialog leaguesDialog = null;
        /**
         * these Variables for setFixtures() method because it's method call in onCreateView() or onPostExecute()
         * this Variables initialze in onCreateView()
         * then use it in onPostExcute()
         * */
        LayoutInflater inflater ;
        /**
         * Root of the page built by the last onCreateView call; getFixtures.onPostExecute passes
         * it to setFixtures to find the fixture lists and the league button.
         */
        View view = null;
        /**
         * progress bar shown while loading
         */
        View progressBar1;
        /**
         * Builds the page for the section number. Each of the three branches follows the same
         * pattern: when offline it binds stored rows and shows a toast, and when online it starts
         * the download task, which binds rows when it finishes. A section number outside 1 to 3
         * returns null.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Saved so the AsyncTasks' onPostExecute methods can take a Context and build adapters
            // after this method has returned.
            this.inflater = inflater;
            view = null;
            // getArguments is set by SectionsPagerAdapter.getItem; a fragment created any other
            // way has no arguments.
            int tabSection = getArguments().getInt(ARG_SECTION_NUMBER);
            if (tabSection == 1) {
                view = inflater.inflate(R.layout.news_list, container, false);
                // Records the last page built, which with the pager's look-ahead is not always the
                // one on screen.
                curentView = "news_list";
                // for refresh news
                progressBar1 = view.findViewById(R.id.progressBar1);
                 // Labels below are shown by the pull-to-refresh header while pulling, when
                 // releasing and during the reload.
                 myListNews = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview_news );
                myListNews.setPullLabel("اسحب للتحديث");
                myListNews.setGravity(Gravity.RIGHT);
                myListNews.setReleaseLabel("اترك للتحديث");
                myListNews.setRefreshingLabel("جاري التحديث");


                // Offline means neither mobile data nor Wi‑Fi is up; the list then shows whatever
                // news rows getNews last stored, and no request is made.
                if(!Globals.getNetworkState(inflater.getContext()) && !Globals.getWiFiState(inflater.getContext()))
                {
                    // Stored in the fragment's static cursor so the row click listener below reads
                    // from the same rows the list shows.
                    cursolGetNews = db.rawQuery("SELECT * FROM news",null);

                    myListNews.setAdapter(new adapter_news_list(inflater.getContext(), cursolGetNews));
                    Toast.makeText(inflater.getContext(), "لا يمكنك تحديث الأخبار  بدون الأتصال بالأنترنت", Toast.LENGTH_LONG).show();
                }else{
                    // The spinner is shown only on the online path; getNews.onPostExecute hides it
                    // again.
                    progressBar1.setVisibility(View.VISIBLE);
                    getNews tast = new DummySectionFragment.getNews();
                    // The request URL is the base URL string resource with the script path
                    // appended.
                    tast.execute(getString(R.string.URL)+"mobile/getNews.php?");

                }

                // A pull repeats the startup choice: offline rebinds stored rows with a toast;
                // online stamps the last-updated label and starts a fresh getNews, whose
                // onPostExecute ends the refresh.
                myListNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        if(!Globals.getNetworkState(inflater.getContext()) && !Globals.getWiFiState(inflater.getContext()))
                        {
                            cursolGetNews = db.rawQuery("SELECT * FROM news",null);
                            myListNews.setAdapter(new adapter_news_list(inflater.getContext(), cursolGetNews));

                            Toast.makeText(inflater.getContext(), "لا يمكنك تحديث الأخبار  بدون الأتصال بالأنترنت", Toast.LENGTH_LONG).show();
                        }else{
                            // The label shows the current local time and date in abbreviated form.
                            myListNews.setLastUpdatedLabel(DateUtils.formatDateTime(inflater.getContext(),
                                    System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_ABBREV_ALL));

                            // Do work to refresh the list here.
                            getNews tast = new DummySectionFragment.getNews();
                            tast.execute(getString(R.string.URL)+"mobile/getNews.php?");
                        }

                    }
                });
                /*
                 * events when user click on any row of the list
                 * this event open in a new activity to show details of the news
                 * whihc column is clicked
                 *
                 * @AdapterView<?> parent is list view view
                 * @View android.view.is the view of the list item
                 * @int position is position of the item clicked in the list
                 * @long box id is unique id of the item clicked in the list
                 * @return void
                 * @throws nothing
                 */
                myListNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                        // The colour value has a zero alpha byte, so the tapped row's layout gets
                        // a fully transparent background.
                        v.findViewById(R.id.linearLayoutNews).setBackgroundColor(0x00ab0000);
                        // the adapter moves the shared cursor to the tapped row, past the list's header
                        adapterView.getItemAtPosition(i);
                        Intent intent2 = new Intent(v.getContext(), newsWeb.class);

                        // These reads take the cursor's current row, so they rely on the
                        // getItemAtPosition call above having moved it; the article screen
                        // receives the row id, nID and nSummary.
                        intent2.putExtra("news_ID",cursolGetNews.getInt(cursolGetNews.getColumnIndex("_id")));
                        intent2.putExtra("nID",cursolGetNews.getString(cursolGetNews.getColumnIndex("nID")));
                        intent2.putExtra("nSummary",cursolGetNews.getString(cursolGetNews.getColumnIndex("nSummary")));

                      startActivity(intent2);
                        // nID is read again as an int only for the log line.
                        int nidd = cursolGetNews.getInt(cursolGetNews.getColumnIndex("nID"));
                        Log.d("before activity nID",nidd+"d");

                    }
                });


            }

            // Fixtures page: its lists are wired only through setFixtures, either straight away
            // when offline or after getFixtures has refreshed the tables.
            if (tabSection == 2) {

                view = inflater.inflate(R.layout.fixtures, container, false);
                curentView = "fixtures";
                progressBar1 = view.findViewById(R.id.progressBar1);
                // Offline the page is built from the league and fixtures rows already stored, and
                // no spinner is shown.
                if(!Globals.getNetworkState(inflater.getContext()) && !Globals.getWiFiState(inflater.getContext()))
                {
                    setFixtures(view, inflater);
                    Toast.makeText(inflater.getContext(), "لم يتم التحديث", Toast.LENGTH_LONG).show();
                }else{
                    // call getFixtures() class for internet connection and store data in db
                    getFixtures tast = new DummySectionFragment.getFixtures();
                    // getFixtures shows the spinner in onPreExecute, rewrites the tables, then
                    // calls setFixtures and hides the spinner in onPostExecute.
                    tast.execute(getString(R.string.URL) + "mobile/nexPreMatch.php?");
                }



            }
            // League table page, with the same offline and online split as the news page.
            if (tabSection == 3) {

                view = inflater.inflate(R.layout.activity_league, container,
                        false);
                curentView = "activity_league";

                // Needed before the online branch below, which makes this spinner visible.
                progressBar1 = view.findViewById(R.id.progressBar1);// get object of progressBar for set visibility
                myList_TEAMTABLE = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview_league );
                myList_TEAMTABLE.setPullLabel("اسحب للتحديث");
                myList_TEAMTABLE.setGravity(Gravity.RIGHT);
                myList_TEAMTABLE.setReleaseLabel("اترك للتحديث");
                myList_TEAMTABLE.setRefreshingLabel("جاري التحديث");


                // The offline league table comes from whatever getTeamTable last left in
                // teamstables.
                if(!Globals.getNetworkState(inflater.getContext()) && !Globals.getWiFiState(inflater.getContext()))
                {
                    Toast.makeText(inflater.getContext(), "لم يتم التحديث", Toast.LENGTH_LONG).show();
                    // there is no internet then stored data of team table from db and display it in PullToRefreshListView
                    Cursor cursolGetTeamstables = db.rawQuery("SELECT * FROM teamstables", null);
                    myList_TEAMTABLE.setAdapter(new adapter_teamTable_list(inflater.getContext(),cursolGetTeamstables));
                }else{
                    // getTeamTable.onPostExecute hides the spinner again in both outcomes.
                    progressBar1.setVisibility(View.VISIBLE);
                    // Create instance of getTeamTable() class
                   getTeamTable tast = new DummySectionFragment.getTeamTable();
                   // call data from server
                   tast.execute(getString(R.string.URL)+"mobile/teamstables_teams.php");
                }

                /*
                 *  call event for PullToRefreshListView
                 **/
                myList_TEAMTABLE.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    // Same split as at page creation; the online path stamps the last-updated
                    // label and starts a new getTeamTable.
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        if(!Globals.getNetworkState(inflater.getContext()) && !Globals.getWiFiState(inflater.getContext()))
                        {
                            Toast.makeText(inflater.getContext(), "لم يتم التحديث", Toast.LENGTH_LONG).show();
                            // there is no internet then display data in PullToRefreshListView
                            Cursor cursolGetTeamstables = db.rawQuery("SELECT * FROM teamstables", null);
                            myList_TEAMTABLE.setAdapter(new adapter_teamTable_list(inflater.getContext(),cursolGetTeamstables));
                        }else{
                            // The label shows the current local time and date in abbreviated form.
                            myList_TEAMTABLE.setLastUpdatedLabel(DateUtils.formatDateTime(inflater.getContext(),
                                    System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_ABBREV_ALL));

                            // Do work to refresh the list here.
                            getTeamTable tast = new DummySectionFragment.getTeamTable();
                            tast.execute(getString(R.string.URL)+"mobile/teamstables_teams.php");
                        }

                    }
                });

            }
            // For a section number outside 1 to 3, view is still the null set at the top of this
            // method.
            return view;
            }



        /**
         * async called from onCreateView()
         * stores data from server into SQLite db
         * then calls setFixtures() method to display list in the fixtures view
         */
        public class getFixtures extends AsyncTask<String, Void, String> {
            /**
             * Before starting background thread
             * Show Progress Bar
             * */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
              // progressBar1 here is the fixtures page's spinner; onPostExecute hides it whether
              // the download worked or not.
              progressBar1.setVisibility(View.VISIBLE);

            }

            /**
             * Expects an array where each element holds a "league" object and "next" and "pre"
             * entries, each either the number 0 or a match object. A null array from the parser
             * leaves the stored tables untouched and reports failed_connection.
             */
            @Override
            protected String doInBackground(String... str_url) {
                 String url = str_url[0];

                JSONParser jParser = new JSONParser();
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                JSONArray json = jParser.getJSONFromUrl(url,
                        nameValuePairs);
                // Starts as the failure text and becomes "ok" only once an array has arrived; the
                // catch below sets it back on a JSON error.
                String success_error = "failed_connection";
                if (!(json == null)) {
                    success_error = "ok";
                    try {

                        // A successful response first clears league and fixtures, which it refills.
                        // A JSONException part way through leaves only the rows inserted before it,
                        // and shows the connection error.
                        db.delete("league", null, null);
                        db.delete("fixtures", null, null);
                        Log.e("json.length()", json.length() + "");
                        // Each element yields one league row, plus up to two fixtures rows and two
                        // teams rows, one each for the next and the previous match.
                        for (int i = 0; i < json.length(); i++) {
                            // Created once per element and shared by the next and previous
                            // branches. The previous match puts every key the next match set, so
                            // its values replace them, and it adds goalsTeam1 and goalsTeam2,
                            // which the next match never sets.
                            ContentValues contentValues_fixtures = new ContentValues();
                            ContentValues contentValues_teams = new ContentValues();
                            JSONObject json_data = json.getJSONObject(i);
                            ContentValues contentValues_league = new ContentValues();
                            // league
                            JSONObject leagueObject = json_data
                                    .getJSONObject("league");
                            String leagueID = leagueObject.getString("leagueID");
                            Log.e("leagueID ", leagueID);
                            Log.d("leagueID", leagueID);
                            contentValues_league.put("leagueID", leagueID);
                            String league = leagueObject.getString("league");
                            Log.d("league", league);
                            contentValues_league.put("league",
                                    league);
                            // The league row is written before the match checks, so a league with
                            // neither a next nor a previous match still appears in the league
                            // dialog.
                            db.insert("league", null, contentValues_league);

                            // JSONObject.get returns an Integer for a numeric 0, and
                            // Integer.equals(0) is true, so "next": 0 skips this branch while a
                            // nested object enters it. A missing "next" key throws JSONException
                            // and ends the whole parse.
                            if ((!json_data.get("next").equals(0))) {
                                // Next Match
                                JSONObject nextMatchObject = json_data
                                        .getJSONObject("next");

                                String fixturesID = nextMatchObject
                                        .getString("fixturesID");
                                Log.e("NEXT MATCH", fixturesID);
                                Log.d("fixturesID", fixturesID);
                                contentValues_fixtures.put("fixturesID", fixturesID);
                                Log.d("leagueID", leagueID);
                                contentValues_fixtures.put("leagueID", leagueID);
                                // The server's "team" value is stored as teamName2 and "team1" as
                                // teamName1.
                                String teamName2 = nextMatchObject
                                        .getString("team");
                                Log.d("teamName2", teamName2);
                                contentValues_fixtures.put("teamName2", teamName2);
                                String teamName1 = nextMatchObject
                                        .getString("team1");
                                Log.d("teamName1", teamName1);
                                contentValues_fixtures.put("teamName1", teamName1);
                                String matchDate = nextMatchObject
                                        .getString("matchDate");
                                Log.d("matchDate", matchDate);
                                contentValues_fixtures.put("matchDate", matchDate);
                                String matchTime = nextMatchObject
                                        .getString("matchTime");
                                Log.d("matchTime", matchTime);
                                contentValues_fixtures.put("matchTime", matchTime);
                                String fatehLand = nextMatchObject
                                        .getString("fatehLand");
                                Log.d("fatehLand", fatehLand);
                                contentValues_fixtures.put("fatehLand", fatehLand);

                                // The match object also carries the other club's record, which
                                // goes to the teams table along with this league's id.
                                String teamID = nextMatchObject
                                        .getString("teamID");
                                Log.d("teamID", teamID);
                                contentValues_teams.put("teamID", teamID);
                                String team_name = nextMatchObject
                                        .getString("team_name");
                                Log.d("team_name", team_name);
                                contentValues_teams.put("team_name", team_name);
                                String team_logo_path = nextMatchObject
                                        .getString("team_logo");
                                Log.d("team_logo_path", team_logo_path);
                                // Keeps only the text after the last slash, e.g. "img/logos/a.png"
                                // becomes "a.png"; with no slash lastIndexOf gives -1 and the
                                // whole string is kept.
                                String team_logo_imgName = team_logo_path.substring(team_logo_path.lastIndexOf("/")+1);
                                Log.d("team_logo", team_logo_path);
                                contentValues_teams.put("team_logo",
                                        team_logo_imgName);
                                // Runs on this background thread; dowloadImage fetches the logo
                                // over the network only when no file with that name exists yet in
                                // the image folder.
                                dowloadImage(team_logo_path, getString(R.string.imagePath), team_logo_imgName);
                                Log.d("leagueID", leagueID);
                                contentValues_teams.put("leagueID", leagueID);

                                // update teams table
                                db.execSQL("DELETE FROM teams WHERE teamID = ? AND leagueID = ?", new Object[]{teamID, leagueID});
                               db.insert("teams", null, contentValues_teams);

                                // A fixtures row for the upcoming match carries no goal columns.
                                db.insert("fixtures", null, contentValues_fixtures);
                            }

                            // Same check as for "next": the number 0 means there is no previous
                            // match.
                            if ((!json_data.get("pre").equals(0))) {

                                // Pre Match
                                JSONObject preMatchObject = json_data
                                        .getJSONObject("pre");

                                String fixturesID_pre = preMatchObject
                                        .getString("fixturesID");
                                Log.e("PREV MATCH", fixturesID_pre);
                                Log.d("fixturesID", fixturesID_pre);
                                contentValues_fixtures.put("fixturesID", fixturesID_pre);
                                Log.d("leagueID", leagueID);
                                contentValues_fixtures.put("leagueID", leagueID);
                                String teamName2_pre = preMatchObject
                                        .getString("team");
                                Log.d("teamName2", teamName2_pre);
                                contentValues_fixtures.put("teamName2", teamName2_pre);
                                String teamName1_pre = preMatchObject
                                        .getString("team1");
                                Log.d("teamName1", teamName1_pre);
                                contentValues_fixtures.put("teamName1", teamName1_pre);
                                String matchDate_pre = preMatchObject
                                        .getString("matchDate");
                                Log.d("matchDate", matchDate_pre);
                                contentValues_fixtures.put("matchDate", matchDate_pre);
                                String matchTime_pre = preMatchObject
                                        .getString("matchTime");
                                Log.d("matchTime", matchTime_pre);
                                contentValues_fixtures.put("matchTime", matchTime_pre);
                                String fatehLand = preMatchObject
                                        .getString("fatehLand");
                                Log.d("fatehLand", fatehLand);
                                contentValues_fixtures.put("fatehLand", fatehLand);

                                // Only previous matches carry goals, stored as the text the server
                                // sent.
                                String goalsTeam1_pre = preMatchObject
                                        .getString("goalsTeam1");
                                Log.d("goalsTeam1", goalsTeam1_pre);
                                contentValues_fixtures.put("goalsTeam1", goalsTeam1_pre);

                                String goalsTeam2_pre = preMatchObject
                                        .getString("goalsTeam2");
                                Log.d("goalsTeam2", goalsTeam2_pre);
                                contentValues_fixtures.put("goalsTeam2", goalsTeam2_pre);

                                // update teams
                                String teamID = preMatchObject
                                        .getString("teamID");
                                Log.d("teamID", teamID);
                                contentValues_teams.put("teamID", teamID);
                                String team_name = preMatchObject
                                        .getString("team_name");
                                Log.d("team_name", team_name);
                                contentValues_teams.put("team_name", team_name);
                                String team_logo_path = preMatchObject
                                        .getString("team_logo");
                                Log.d("team_logo_path", team_logo_path);
                                String team_logo_imgName = team_logo_path.substring(team_logo_path.lastIndexOf("/")+1);
                                contentValues_teams.put("team_logo",
                                        team_logo_imgName);
                                dowloadImage(team_logo_path, getString(R.string.imagePath), team_logo_imgName);
                                Log.d("leagueID", leagueID);
                                contentValues_teams.put("leagueID", leagueID);
                                // update teams table
                                db.execSQL("DELETE FROM teams WHERE teamID = ? AND leagueID = ?", new Object[]{teamID, leagueID});
                                db.insert("teams", null, contentValues_teams);

                                // Inserts the previous match with the values just put, which
                                // replaced those of the next match.
                                db.insert("fixtures", null, contentValues_fixtures);

                            }

                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // onPostExecute still calls setFixtures, so the lists are built from
                        // whatever the tables hold, and the error toast is shown.
                        success_error = "failed_connection";
                    }
                }
                return success_error;
            }
            /**
             * setFixtures runs in both outcomes, so the league button works from stored rows even
             * after a failed download; it uses the view and inflater saved by onCreateView.
             */
            @Override
            protected void onPostExecute(String param) {
                setFixtures(view, inflater);
                Log.d("result", param);
                if (param.equals("failed_connection")) {
                    Toast.makeText(inflater.getContext(),
                            "يوجد خطأ في الأتصال", Toast.LENGTH_SHORT).show();
                }
                progressBar1.setVisibility(View.GONE);

            }
        }


        /**
         * Wires the league button and the two fixture lists of the fixtures page. Both lists stay
         * empty until a league is picked, because their adapters are set only in the dialog's
         * click handler. Today's date is built once here, so the date used to split the lists is
         * fixed when this method runs.
         */
        private void setFixtures(View view2, final LayoutInflater inflater){

            final ListView fixtures_list_next = (ListView) view2
                    .findViewById(R.id.fixtures_list_next);
            final ListView fixtures_list_prev = (ListView) view2
                    .findViewById(R.id.fixtures_list_prev);
            final Button btnSelectLeague = (Button) view2
                    .findViewById(R.id.btnSelectLeague);

            // Uses the device's default time zone and locale calendar.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            String month, day;
            final String dateNow;
            // Calendar.MONTH counts from 0, hence the +1; single digits get a leading zero, so
            // month 3 becomes "03" and day 7 becomes "07".
            int mon = cal.get(Calendar.MONTH) + 1;
            if (mon < 10) {
                month = "0" + mon;
            } else {
                month = mon + "";
            }
            int da = cal.get(Calendar.DAY_OF_MONTH);
            if (da < 10) {
                day = "0" + da;
            } else {
                day = da + "";
            }
            // The result has the form year-MM-dd. The queries below compare it to matchDate as
            // text, which orders by date only when stored matchDate values use the same
            // zero-padded form.
            dateNow = year+"-"+month+"-"+day;
            Log.d("dateNow", dateNow);
            int compare = 0;
            String Str1Compare = null;
            if (compare == 0) {
                Str1Compare = "<=";
            } else if (compare == 1) {
                Str1Compare = ">";
            }
            final String StrCompare = Str1Compare;

            Log.d("StrCompare", StrCompare);



            // This cursor stays open for as long as the dialog can be shown; the dialog's rows and
            // the click handler's moveToPosition both index into it.
            final Cursor LeagueCursor = db.rawQuery("SELECT * FROM league", null);
            // create list View
            LeagueListAdapter LeaguesListAdapter = new LeagueListAdapter(
                    inflater.getContext(), LeagueCursor);
            // Alert Dialog
            final AlertDialog.Builder leaguesDialogBuilder = new AlertDialog.Builder(
                    inflater.getContext());
            leaguesDialogBuilder.setTitle("أختر  الدوري");// set title
            // use prebuilt list view adapter
            leaguesDialogBuilder.setAdapter(LeaguesListAdapter,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            // Dialog positions equal cursor rows because the dialog's adapter
                            // wraps this same cursor.
                            LeagueCursor.moveToPosition(which);
                            String leagueName = LeagueCursor.getString(LeagueCursor
                                    .getColumnIndex("league"));
                            String league_ID = LeagueCursor.getString(LeagueCursor
                                    .getColumnIndex("leagueID"));

                            btnSelectLeague.setText(leagueName);
                            Log.d("leagueName", leagueName);
                            Log.d("league_ID", league_ID);
                            // Upcoming list: matches of the chosen league dated after today. A
                            // match dated today fails the strict check and falls to the previous
                            // list below.
                            final Cursor cursolGetFixturesNext = db.rawQuery("SELECT * FROM fixtures  WHERE ( leagueID = ? AND matchDate > ?)", new String[]{league_ID, dateNow});
                            // create list View
                            fixtures_list_next.setAdapter(new adapter_fixtures_list(inflater.getContext(),cursolGetFixturesNext));
                            Log.d("dateNow", dateNow);
                            Log.d("StrCompare", StrCompare);
                            // Previous list: matches of the chosen league dated today or earlier.
                            final Cursor cursolGetFixturesPrev = db.rawQuery("SELECT * FROM fixtures  WHERE ( leagueID = ? AND matchDate <= ?)", new String[]{league_ID, dateNow});
                            fixtures_list_prev.setAdapter(new adapter_fixtures_list(inflater.getContext(), cursolGetFixturesPrev));
                        }
                    });
            // Each tap creates and shows a new dialog from the same builder, keeping the last one
            // in leaguesDialog.
            btnSelectLeague.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // set up a new Alert Dialog
                    leaguesDialog = leaguesDialogBuilder.create();
                    // show it
                    leaguesDialog.show();

                }
            });

        }

        /**
         * Blocking download, so callers run it from doInBackground. The target is pathImage and
         * imageName joined as plain strings, so pathImage must end with a path separator. A file
         * that already exists is never downloaded again.
         */
        public void dowloadImage(String urlImage, String pathImage, String imageName) {
            File imgeFile = new File(pathImage + imageName);
            if (imgeFile.exists()) {
                // file exists
                Log.d("FILE", "FILE IS EXISTS");
                imgeFile.mkdirs();
            } else {
                // file does not exist
                try {
                    //create url object
                    URL url = new URL(urlImage);
                    // Same path as imgeFile, rebuilt to get its parent folder.
                    File file = new File(pathImage + imageName);
                    // if path is not exists then create it
                    File ParenetFolder = new File(file.getParent());
                    // Parent folders are created on first use, so the image folder need not exist
                    // beforehand.
                    if (!ParenetFolder.exists()) {
                        System.out.println("Path is created " + ParenetFolder.mkdirs());
                    }
                    // The empty file is created before the download, which is why the catch below
                    // removes it when the transfer fails.
                    file.createNewFile();
                    URLConnection ucon = url.openConnection();
                    InputStream is = ucon.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    // A 1 MiB buffer; each read returns between 1 and that many bytes, or -1 at
                    // end of stream.
                    int size = 1024 * 1024;
                    byte[] buf = new byte[size];
                    while (true) {
                        // read input until reach end of the input
                        // when reach end of the input read return -1
                        int byteRead = is.read(buf);
                        if (byteRead == -1) // true if end of the input is true
                            break;
                        // Writes only the bytes actually read, so a short final read is not
                        // padded.
                        fos.write(buf, 0, byteRead);
                    }
                    fos.close();
                    is.close();
                } catch (IOException e1) {
                    // a failed download leaves no file behind, so the next load fetches the logo again
                    imgeFile.delete();
                }
            }

        }

        /**
         * async called from onRefresh() or onCreateView()
         */
        public class getNews extends AsyncTask<String, Void, String> {
            /**
             * No set-up here; the spinner is shown by the caller before execute on the first load
             * and by the pull gesture on refresh.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected String doInBackground(String... str_url) {
                // With no URL argument the result stays empty, and onPostExecute treats only
                // "failed_connection" as an error: the list rebinds from stored rows with no
                // toast.
                String success_error = "";
                if (str_url.length != 0) {
                    String url = str_url[0];

                    JSONParser jParser = new JSONParser();
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    JSONArray json = jParser.getJSONFromUrl(url, nameValuePairs);
                    // Set before the request so a null array from the parser reports a connection
                    // failure.
                    success_error = "failed_connection";

                    if (!(json == null)) {
                        success_error = "ok";
                        // the stored news are replaced only once every new item is in
                        db.beginTransaction();
                        try {

                            // One ContentValues is reused for every item; each item puts the same
                            // keys, so every insert carries only that item's values.
                            ContentValues contentValues = new ContentValues();
                            // delete all items from db. then will replaced with the new items
                            db.execSQL("DELETE FROM news");
                            JSONObject json_data = null;
                            // Each item must have nID, secID, nTitle, nSummary, nDate and
                            // nImgPath; a missing key throws JSONException and the transaction is
                            // rolled back.
                            for (int i = 0; i < json.length(); i++) {
                                json_data = json.getJSONObject(i);

                                String nID = json_data.getString("nID");
                                Log.d("nID", nID);
                                contentValues.put("nID", nID);
                                String secID = json_data.getString("secID");
                                Log.d("secID", secID);
                                contentValues.put("secID", secID);
                                String nTitle = json_data.getString("nTitle");
                                Log.d("nTitle", nTitle);
                                contentValues.put("nTitle", nTitle);
                                String nSummary = json_data.getString("nSummary");
                                Log.d("nSummary", nSummary);
                                contentValues.put("nSummary", nSummary);
                                String nDate = json_data.getString("nDate");
                                Log.d("nDate", nDate);
                                contentValues.put("nDate", nDate);

                                String imagePath = json_data.getString("nImgPath");
                                String imgName = imagePath.substring(imagePath.lastIndexOf("/")+1);

                                Log.d("nImgPath", imagePath);
                                Log.d("imgName", imgName);
                                // Unlike the team logos, the news row keeps the full image path,
                                // not only the file name.
                                contentValues.put("nImgPath", imagePath);
                                db.insert("news", null, contentValues);

                            }
                            // Marked successful only after every item is inserted; a JSONException
                            // skips this call, so endTransaction rolls back both the DELETE and
                            // the inserts and the old news remain.
                            db.setTransactionSuccessful();

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            success_error = "failed_connection";
                        } finally {
                            // In finally, so the transaction always ends, committing or rolling
                            // back as marked above.
                            db.endTransaction();
                        }
                    }
                }
                return success_error;
            }

            @Override
            protected void onPostExecute(String param) {

                // A fresh cursor is stored in the fragment's static field, so the row click
                // listener reads from the rows the list now shows.
                cursolGetNews = db.rawQuery(
                        "SELECT * FROM news", null);
                myListNews.setAdapter(new adapter_news_list(inflater.getContext(), cursolGetNews));

                Log.d("result", param);
                if (param.equals("failed_connection")) {
                    Toast.makeText(inflater.getContext(),
                            "يوجد خطأ في الأتصال", Toast.LENGTH_SHORT).show();
                }
                // This nID is Main's static field from the launching intent, not the local
                // variable of doInBackground. It opens the article once after the list is filled,
                // then is cleared.
                if(nID != null){
                    Intent intent2 = new Intent(inflater.getContext(), newsWeb.class);
                    intent2.putExtra("nID",nID);
                    nID = null;
                    startActivity(intent2);
                }
                // Hides the spinner and ends any pull refresh in both outcomes.
                progressBar1.setVisibility(View.GONE);// ProgressBar gone when finish
                // then PullToRefreshListView class can end refreshing
                myListNews.onRefreshComplete();
                    }
                }

        /**
         * asynch task to call data of the league from server and update database
         * */
        public class getTeamTable extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected String doInBackground(String... str_url) {
                // Expects an array whose elements each hold a "teamTable" array of team rows;
                // str_url must hold at least one element.
                String url = str_url[0];
                String success_error = "";

                JSONParser jParser = new JSONParser();
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                JSONArray json = jParser.getJSONFromUrl(url,
                        nameValuePairs);
                // set message to error connection
                success_error = "failed_connection";
                // A null array from the parser leaves teamstables untouched and reports
                // failed_connection.
                if (!(json == null)) {
                    success_error = "ok";
                    try {
                        // The delete and the inserts below run outside a transaction, so a
                        // JSONException part way through leaves only the rows inserted before it.
                        db.delete("teamstables", null, null);
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject json_data = json.getJSONObject(i);
                            // for update teamTable
                            ContentValues contentValues_team_table = new ContentValues();
                            JSONArray teamTableArray = json_data
                                    .getJSONArray("teamTable");
                            for (int j = 0; j < teamTableArray.length(); j++) {
                                JSONObject json_teamtable = teamTableArray
                                        .getJSONObject(j);
                                String teamID = json_teamtable
                                        .getString("teamID");
                                Log.d("teamID", teamID);
                                contentValues_team_table.put("teamID", teamID);
                                String team_name = json_teamtable
                                        .getString("team_name");
                                Log.d("team_name", team_name);
                                contentValues_team_table.put("team_name",
                                        team_name);
                                String team_logo_path = json_teamtable
                                        .getString("team_logo");

                                // Only the file name after the last slash is stored; the full path
                                // is used just for the download.
                                String team_logo_imgeName = team_logo_path.substring(team_logo_path.lastIndexOf("/")+1);
                                Log.d("team_logo_path", team_logo_path);
                                Log.d("team_logo_imgeName", team_logo_imgeName);
                                contentValues_team_table.put("team_logo",
                                        team_logo_imgeName);

                                // download image of the team
                                dowloadImage(team_logo_path, getString(R.string.imagePath),team_logo_imgeName);

                                String played = json_teamtable
                                        .getString("played");
                                Log.d("played", played);
                                contentValues_team_table.put("played", played);

                                String points = json_teamtable
                                        .getString("points");
                                Log.d("points", points);
                                contentValues_team_table.put("points", points);

                                String leagueID = json_teamtable
                                        .getString("leagueID");
                                Log.d("leagueID", leagueID);
                                contentValues_team_table
                                        .put("leagueID", leagueID);

                                String team_for = json_teamtable
                                        .getString("team_for");
                                Log.d("for", team_for);
                                // The server's "team_for" value goes into the column named "for".
                                contentValues_team_table.put("for", team_for);
                                String against = json_teamtable
                                        .getString("against");

                                Log.d("against", against);
                                contentValues_team_table.put("against", against);
                                String won = json_teamtable.getString("won");

                                Log.d("won", won);
                                contentValues_team_table.put("won", won);
                                String lost = json_teamtable.getString("lost");

                                Log.d("lost", lost);
                                contentValues_team_table.put("lost", lost);
                                String drawn = json_teamtable
                                        .getString("drawn");
                                Log.d("drawn", drawn);
                                contentValues_team_table.put("drawn", drawn);

                                // order of the team in the table
                                String order = json_teamtable
                                        .getString("order");
                                Log.d("order", order);
                                // The server's "order" value goes into the orderTeam column that
                                // Main.onCreate adds when missing.
                                contentValues_team_table.put("orderTeam", order);

                                db.insert("teamstables", null,
                                        contentValues_team_table);
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        success_error = "failed_connection";
                    }
                }
                return success_error;
            }
            @Override
            protected void onPostExecute(String param) {
                // Requeried after the task in both outcomes, so the list shows the new rows, or
                // the old or partial ones after a failure.
                Cursor cursolGetTeamstables = db.rawQuery(
                        "SELECT * FROM teamstables", null);
                myList_TEAMTABLE.setAdapter(new adapter_teamTable_list(inflater.getContext(),cursolGetTeamstables));

                Log.d("result", param);
                if (param.equals("failed_connection")) {
                    Toast.makeText(inflater.getContext(),
                            "يوجد خطأ في الأتصال", Toast.LENGTH_SHORT).show();
                }
                // Ends the spinner and any pull refresh in both outcomes.
                progressBar1.setVisibility(View.GONE);// ProgressBar gone when finish
                // then PullToRefreshListView class can end refreshing
                myList_TEAMTABLE.onRefreshComplete();

            }
        }
    }

    /*
         * FragmentPagerAdapter is used to create fragments
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps created fragments and calls getItem only for positions it has
         * no fragment for yet.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Position i becomes section i + 1, so position 0 is news, 1 fixtures and 2 the league
            // table, matching getPageTitle.
            Fragment fragment = new DummySectionFragment();
            Bundle args = new Bundle();
            args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, i + 1);
            fragment.setArguments(args);
            return fragment;
        }

        /*
                 Count 3 Fragments
         */
        @Override
        public int getCount() {
            // Three pages, matching the three sections handled in onCreateView and the three
            // titles below.
            return 3;
        }

        /*
                 put names on the Top of the each Fragment
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "الأخبار";
                case 1:
                    return "المباريات";
                case 2:
                    return "ترتيب الدوري";
            }
            // Reached only for a position outside 0 to 2.
            return null;
        }
    }


    /**
     * AsyncTask to enable or disable in background thread service
     * */


    public class doRegister extends AsyncTask<String, Integer, String> {
        /**
         * The argument is the menu item's title at tap time. The enable text sends a REGISTER
         * intent and the disable text an UNREGISTER intent, both aimed at the
         * com.google.android.gsf package; any other text returns "false" and shows no toast.
         */
        @Override
        protected  String doInBackground(String... status_string_cheak) {
            String status_strin="false";
            String cheak = status_string_cheak[0];
            if(cheak.equals("تفعيل الإشعارات")){
                Log.d("doRegister()","begin1");
                Intent intent = new Intent(
                        "com.google.android.c2dm.intent.REGISTER");
                Log.d("doRegister()","begin2");
                // The broadcast PendingIntent identifies this app to the service receiving the
                // request.
                intent.putExtra("app", PendingIntent.getBroadcast(Main.this,
                        0, new Intent(), 0));
                Log.d("doRegister()","begin3");
                intent.putExtra("sender", SENDER_ID);
                intent.setPackage("com.google.android.gsf");
                // startService returns the started service's component, or null when none matches,
                // so "REGISTER_true" only means the request reached a service, not that
                // registration finished.
                ComponentName componentName = startService(intent);
                if ((componentName != null)) {
                    Log.d("doRegister()","begin4");
                    Log.d("REGISTER", "true");
                    status_strin = "REGISTER_true";
                } else {
                    Log.d("REGISTER", "false");
                    status_strin = "REGISTER_false";
                }
                Log.d("status",status_strin);
            }else if(cheak.equals("إلغاء الإشعارات")){
                Intent intent = new Intent(
                        "com.google.android.c2dm.intent.UNREGISTER");
                intent.putExtra("app", PendingIntent.getBroadcast(Main.this,
                        0, new Intent(), 0));
                intent.setPackage("com.google.android.gsf");
                // As for registration, a non-null component only means the unregister request was
                // delivered to a service.
                ComponentName componentName = startService(intent);
                if ((componentName != null)) {
                    Log.d("UNREGISTER", "true");
                    status_strin = "UNREGISTER_true";
                } else {
                    Log.d("UNREGISTER", "false");
                    status_strin = "UNREGISTER_false";
                }
            }
            return status_strin;
        }

        @Override
        protected void onPreExecute() {
            // The dialog shown here is the one register has just built.
            super.onPreExecute();
            // show the progress while enable or disable
            m_ProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // Only the two "_true" results show a toast; "_false" and "false" just close the
            // dialog.
            if(s.equalsIgnoreCase("REGISTER_true")){
                Toast.makeText(getBaseContext(),"تم تفعيل الاشعارات", Toast.LENGTH_SHORT).show();
            }
            if(s.equalsIgnoreCase("UNREGISTER_true")){
                Toast.makeText(getBaseContext(),"تم تعطيل الاشعارات", Toast.LENGTH_SHORT).show();
            }

            // Runs for every result, so the dialog never stays open after the task ends.
            m_ProgressDialog.dismiss();
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab position equals pager position, as set up by the tab loop in onCreate.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /***
     * this method responsible for enable and disable notification in this app
     * @return boolean
     * **/
  public boolean register(String from_firstRun) {
        // check if there is no internet or wifi
        if (!Globals.getNetworkState(getApplicationContext())
                && !Globals.getWiFiState(getApplicationContext()))
        {
            // Offline the toggle only shows a toast: no dialog, no task, and false tells
            // onOptionsItemSelected to keep the current title.
            Toast.makeText(getApplicationContext(),
                    "لايوجد أتصال بالأنترنت", Toast.LENGTH_SHORT).show();
        }
      else {
            // show the progress while enable or disable
            m_ProgressDialog = new ProgressDialog(Main.this);
            // The same message is shown for enabling and disabling.
            m_ProgressDialog.setMessage("يرجى الأنتظار يتم تفعيل الأشعارات");
            m_ProgressDialog.setIndeterminate(false);
            m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The title passed in decides in doInBackground whether a register or unregister
                // request is sent.
                doRegister process = new doRegister();
                process.execute(from_firstRun);
                // True means a request task was started, not that it succeeded.
                return true;
            }
            return false;
        }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The pager also builds the page beside the shown one, so curentView names the last page
        // built rather than the one shown: the shown page is the pager's current item.
        if (mViewPager.getCurrentItem() == 0) {
            // The lookup searches the whole activity view tree, which contains the news page while
            // the pager shows it.
            myListNews =  (PullToRefreshListView)findViewById(R.id.pull_to_refresh_listview_news );
            // Reloads news rows stored while the app was away, e.g. by a refresh that finished in
            // the background.
            cursolGetNews = db.rawQuery("SELECT * FROM news",null);
            myListNews.setAdapter(new adapter_news_list(getBaseContext(), cursolGetNews));

            // Replaces the listener set by the fragment, so taps after a restart go through the
            // adapter-based lookup below.
            myListNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                    // after a pull the list's adapter holds the fragment's newer cursor: the row is read from the adapter's one
                    cursolGetNews = (Cursor) adapterView.getItemAtPosition(i);
                    Intent intent2 = new Intent(v.getContext(), newsWeb.class);

                    intent2.putExtra("news_ID",cursolGetNews.getInt(cursolGetNews.getColumnIndex("_id")));
                    intent2.putExtra("nID",cursolGetNews.getString(cursolGetNews.getColumnIndex("nID")));
                    intent2.putExtra("nSummary",cursolGetNews.getString(cursolGetNews.getColumnIndex("nSummary")));

                    startActivity(intent2);
                    int nidd = cursolGetNews.getInt(cursolGetNews.getColumnIndex("nID"));
                    Log.d("before activity nID",nidd+"d");

                }
            });

        }
    }
}
