/*
 * Tests Main's fixtures lists: picking a league from its dialog splits that league's matches into
 * coming and past lists by date, takes the opponent's name and logo from teams.json by teamID, and
 * gives home and away rows different layouts. Other tests start Main with the server unreachable
 * or down and check that a league stored by an earlier run can still be picked. They also check
 * that a logo missing from the server is fetched on a later start, and that a recycled row view
 * keeps the right layout.
 */
package com.dalrarex.alfateh_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrarex.alfateh_club.util.DatabaseHelper;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FixturesTest extends StandIn {

    /**
     * Built from today's date, so this match is always ahead and PREVIOUS always behind, whatever
     * day the tests run.
     */
    static final String NEXT = LocalDate.now().plusDays(30).toString();
    static final String PREVIOUS = LocalDate.now().minusDays(10).toString();

    /**
     * League 1 has one coming home match and one past away match that ended 2 to 1. League 2's
     * only match is also past, so it must stay out of both lists when league 1 is chosen.
     */
    private void serveTwoLeagues() throws Exception {
        write("leagues.json", "[{'leagueID': 1, 'league': 'League'}, {'leagueID': 2, 'league': 'Cup'}]");
        write("matches.json", "[{'fixturesID': 1, 'leagueID': 1, 'teamID': 3, 'team1': 'Fateh', 'matchDate': '" + NEXT + "', 'matchTime': '19:30', 'fatehLand': 1},"
                + "{'fixturesID': 2, 'leagueID': 1, 'teamID': 2, 'team1': 'Fateh', 'matchDate': '" + PREVIOUS + "', 'matchTime': '20:00', 'fatehLand': 0, 'goalsTeam1': 2, 'goalsTeam2': 1},"
                + "{'fixturesID': 3, 'leagueID': 2, 'teamID': 4, 'team1': 'Fateh', 'matchDate': '2020-01-01', 'matchTime': '18:00', 'fatehLand': 1, 'goalsTeam1': 0, 'goalsTeam2': 0}]");
        // teamID links each match to its opponent: match 1 has teamID 3, so its second team name
        // and logo come from the first entry here.
        write("teams.json", "[{'teamID': 3, 'leagueID': 1, 'team_name': 'Hilal', 'logo': 't3.png'},"
                + "{'teamID': 2, 'leagueID': 1, 'team_name': 'Nassr', 'logo': 't2.png'},"
                + "{'teamID': 4, 'leagueID': 2, 'team_name': 'Ittihad', 'logo': 't4.png'}]");
        image("images/t3.png");
        image("images/t2.png");
        image("images/t4.png");
    }

    /** Opens the league dialog and picks the first league. */
    private static void chooseFirstLeague(Main main) {
        // The league button opens the dialog; item 0 is the first league listed.
        main.findViewById(R.id.btnSelectLeague).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("أختر  الدوري", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(0);
    }

    /**
     * Row backgrounds are plain colours; any other drawable would make this cast fail.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void choosingALeagueShowsItsComingAndPastMatches() throws Exception {
        serveTwoLeagues();
        Main main = startMain();
        chooseFirstLeague(main);

        assertEquals("League", ((Button) main.findViewById(R.id.btnSelectLeague)).getText().toString());
        List<View> next = rows((ListView) main.findViewById(R.id.fixtures_list_next));
        List<View> previous = rows((ListView) main.findViewById(R.id.fixtures_list_prev));
        // One row in each list, because league 2's match is left out of both.
        assertEquals(1, next.size());
        assertEquals(1, previous.size());
        assertEquals(NEXT, text(next.get(0), R.id.matchDate));
        assertEquals("Fateh", text(next.get(0), R.id.teamName1));
        assertEquals("Hilal", text(next.get(0), R.id.teamName2));
        assertEquals("Nassr", text(previous.get(0), R.id.teamName2));
        // Goals show on the past match, which carries them.
        assertEquals("2", text(previous.get(0), R.id.teamGoals1));
        assertEquals("1", text(previous.get(0), R.id.teamGoals2));
        // The logo was downloaded into the app's images folder.
        assertTrue(new File("/sdcard/alfateh_club/images/t3.png").exists());
        assertNotNull(((BitmapDrawable) ((ImageView) next.get(0).findViewById(R.id.ImageView01)).getDrawable()).getBitmap());
        // a home match and an away match are told apart by their row layouts
        assertEquals(0xffc8e6c9, background(next.get(0)));
        // Match 1 is at home (fatehLand 1) and match 2 is away (fatehLand 0).
        assertEquals(0xffbbdefb, background(previous.get(0)));
    }

    @Test
    public void aLogoTheServerLacksIsFetchedOnALaterStart() throws Exception {
        serveTwoLeagues();
        // Removed from the served files, so the first start's download of this logo fails.
        new File(data, "images/t3.png").delete();
        startMain();
        File logo = new File("/sdcard/alfateh_club/images/t3.png");
        // The failed download leaves no file behind.
        assertFalse(logo.exists());

        image("images/t3.png");
        startMain();
        // Once it is served again, the next start fetches it, so a missing logo is retried.
        assertTrue(logo.length() > 0);
    }

    /** Starts Main on the league that an earlier run stored, and picks it. */
    private static Main chooseStoredLeague() throws Exception {
        // Rows are written straight into the database, as an earlier run would leave them, before
        // Main starts.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO league (leagueID, league) VALUES (5, 'Stored')");
        // teamName2 holds the opponent's teamID 6, and the list resolves it through the teams row
        // inserted below.
        db.execSQL("INSERT INTO fixtures (fixturesID, leagueID, teamName1, teamName2, matchDate, matchTime, fatehLand) VALUES (9, 5, 'Fateh', 6, '" + NEXT + "', '21:00', 1)");
        db.execSQL("INSERT INTO teams (teamID, team_name, team_logo, leagueID) VALUES (6, 'Taawoun', 't6.png', 5)");
        Main main = startMain();
        // With no fetch having succeeded, the stored league is the dialog's first item.
        chooseFirstLeague(main);
        assertEquals("Stored", ((Button) main.findViewById(R.id.btnSelectLeague)).getText().toString());
        assertEquals("Taawoun", text(rows((ListView) main.findViewById(R.id.fixtures_list_next)).get(0), R.id.teamName2));
        return main;
    }

    @Test
    public void offlineTheStoredLeaguesCanBeChosen() throws Exception {
        serveTwoLeagues();
        offline();
        chooseStoredLeague();
        // showedToast matches any toast shown so far, not only the last one.
        assertTrue(ShadowToast.showedToast("لم يتم التحديث"));
    }

    @Test
    public void scrollingFromAwayMatchesToAHomeMatchShowsTheHomeLayout() throws Exception {
        // Two away matches of the stored league, at 20:00 and 20:30, so the 21:00 home match is
        // expected as the third row.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO fixtures (fixturesID, leagueID, teamName1, teamName2, matchDate, matchTime, fatehLand) VALUES "
                + "(7, 5, 'Fateh', 6, '" + NEXT + "', '20:00', 0), (8, 5, 'Fateh', 6, '" + NEXT + "', '20:30', 0)");
        offline();
        ListView next = (ListView) chooseStoredLeague().findViewById(R.id.fixtures_list_next);
        // one row high, so the first row's view is let go before the third row needs one
        layOut(next, 1000);
        // One row plus its divider is the distance each scroll step moves.
        int row = next.getChildAt(0).getHeight() + next.getDividerHeight();
        layOut(next, row);
        // Two steps bring the third row into view, and it is built from a recycled away row's
        // view.
        next.scrollListBy(row);
        next.scrollListBy(row);
        // Children are counted from the first visible position, so position 2 sits at this child
        // index.
        View home = next.getChildAt(2 - next.getFirstVisiblePosition());
        assertEquals("21:00", text(home, R.id.matchTime));
        // A home background on a view recycled from an away row shows that the adapter keeps the
        // two layouts apart.
        assertEquals(0xffc8e6c9, background(home));
    }

    private static void layOut(View view, int height) {
        // Exact specs fix the list's size, so it creates only as many rows as fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    @Test
    public void serverDownTheStoredLeaguesCanBeChosen() throws Exception {
        serverDown();
        chooseStoredLeague();
        // The same fallback as offline, but with the connection-error toast.
        assertTrue(ShadowToast.showedToast("يوجد خطأ في الأتصال"));
    }
}
