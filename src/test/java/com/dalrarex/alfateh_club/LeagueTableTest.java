/*
 * Tests the league table on Main's third tab: standings built from teams.json, with games played,
 * points and rank worked out from wins, draws and losses, the club's row highlighted, and a pull
 * that reloads the table. When the server is unreachable, or when only the table page fails, the
 * table stored by an earlier run stays on screen.
 */
package com.dalrarex.alfateh_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalrarex.alfateh_club.util.DatabaseHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LeagueTableTest extends StandIn {

    /**
     * Set by leagueTableRows so a test can pull the same list later.
     */
    private PullToRefreshListView list;

    /** Main on its third tab, with the league table's rows. */
    private List<View> leagueTableRows() {
        Main main = startMain();
        main.getActionBar().selectTab(main.getActionBar().getTabAt(2));
        // Lets the tab's work finish before its rows are read.
        idle();
        list = (PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview_league);
        return rows(list.getRefreshableView());
    }

    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.layoutRowTeamTable).getBackground()).getColor();
    }

    /**
     * One stored standings row with rank 1, as an earlier run would leave it.
     */
    private static void storedTable() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO teamstables (teamID, team_name, team_logo, played, points, leagueID, for, against, won, lost, drawn, orderTeam)"
                        + " VALUES (1, 'Stored', 'x.png', 1, 3, 1, 2, 0, 1, 0, 0, 1)");
    }

    @Test
    public void leagueTabShowsTheStandingsWithTheClubHighlighted() throws Exception {
        write("leagues.json", "[{'leagueID': 1, 'league': 'League'}]");
        write("teams.json", "[{'teamID': 1, 'leagueID': 1, 'team_name': 'الفتح', 'logo': 't1.png', 'won': 5, 'drawn': 2, 'lost': 1, 'team_for': 12, 'against': 6},"
                + "{'teamID': 2, 'leagueID': 1, 'team_name': 'Nassr', 'logo': 't2.png', 'won': 6, 'drawn': 1, 'lost': 1, 'team_for': 15, 'against': 5},"
                + "{'teamID': 3, 'leagueID': 1, 'team_name': 'Hilal', 'logo': 't3.png', 'won': 5, 'drawn': 2, 'lost': 1, 'team_for': 14, 'against': 6},"
                + "{'teamID': 4, 'leagueID': 1, 'team_name': 'Fayha', 'logo': 't4.png', 'won': 0, 'drawn': 1, 'lost': 7, 'team_for': 2, 'against': 20}]");
        // Logos t1 to t4, one for each team.
        for (int i = 1; i <= 4; i++) {
            image("images/t" + i + ".png");
        }
        List<View> rows = leagueTableRows();

        assertEquals(4, rows.size());
        // Third row: 5 wins, 2 draws and 1 loss give 8 played and 5 times 3 plus 2, which is 17
        // points.
        View club = rows.get(2);
        assertEquals("الفتح", text(club, R.id.text_teamName));
        assertEquals("8", text(club, R.id.teamPlayed));
        assertEquals("17", text(club, R.id.teamPoints));
        assertEquals("12", text(club, R.id.teamFor));
        assertEquals("6", text(club, R.id.teamAgainst));
        assertEquals("5", text(club, R.id.teamWon));
        assertEquals("1", text(club, R.id.teamLost));
        assertEquals("2", text(club, R.id.teamDrawn));
        // The team with 6 wins and a draw leads on 19 points. The next team ties with the club on
        // 17 but has the better goal difference, 8 against 6, and more goals scored, so the club
        // ranks third and the team with 1 point ranks fourth.
        assertEquals("3", text(club, R.id.textOrderTeam));
        assertEquals("Hilal", text(rows.get(1), R.id.text_teamName));
        assertEquals("2", text(rows.get(1), R.id.textOrderTeam));
        assertNotNull(((BitmapDrawable) ((ImageView) club.findViewById(R.id.nImgPath)).getDrawable()).getBitmap());
        // Only the club's row gets the highlight colour; the three others stay white.
        assertEquals(Color.rgb(245, 238, 188), background(club));
        assertEquals(Color.WHITE, background(rows.get(0)));
        assertEquals(Color.WHITE, background(rows.get(1)));
        assertEquals(Color.WHITE, background(rows.get(3)));

        // A single new team with only 3 points.
        write("teams.json", "[{'teamID': 5, 'leagueID': 1, 'team_name': 'Raed', 'logo': 't1.png', 'won': 1, 'drawn': 0, 'lost': 0, 'team_for': 1, 'against': 0}]");
        pull(list);
        idle();
        // It can head the list only because the pull replaced the four earlier rows instead of
        // adding to them.
        assertEquals("Raed", text(rows(list.getRefreshableView()).get(0), R.id.text_teamName));
    }

    @Test
    public void offlineTheStoredTableShows() throws Exception {
        storedTable();
        offline();
        List<View> rows = leagueTableRows();
        // While offline, the stored row is shown.
        assertEquals("Stored", text(rows.get(0), R.id.text_teamName));
        assertTrue(ShadowToast.showedToast("لم يتم التحديث"));
    }

    @Test
    public void aFailedTablePageKeepsTheStoredTableThoughTheFixturesPageAnswers() throws Exception {
        storedTable();
        // the fixtures page answers; the table page fails on a team without its results
        write("leagues.json", "[{'leagueID': 1, 'league': 'League'}]");
        write("matches.json", "[]");
        write("teams.json", "[{'teamID': 3, 'leagueID': 1, 'team_name': 'Hilal', 'logo': 't3.png'}]");
        List<View> rows = leagueTableRows();
        // The failed page leaves the stored row in place.
        assertEquals("Stored", text(rows.get(0), R.id.text_teamName));
        // Only the table page failed, yet the connection-error toast still shows.
        assertTrue(ShadowToast.showedToast("يوجد خطأ في الأتصال"));
    }
}
