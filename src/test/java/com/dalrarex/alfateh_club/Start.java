package com.dalrarex.alfateh_club;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the program as Robolectric hosts it, on the stand-in server's stubs/data: Main opens,
 * its loads finish, and what each tab shows is printed. Run: mvn test -Dtest=Start
 */
public class Start extends StandIn {

    @Override
    protected File dataFolder() {
        return new File("stubs/data");
    }

    @Test
    public void start() {
        Main main = startMain();
        ActionBar bar = main.getActionBar();

        System.out.println("== " + bar.getTabAt(0).getText());
        for (View row : rows(((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview_news)).getRefreshableView())) {
            System.out.println(text(row, R.id.nDate) + " | " + text(row, R.id.nTitle) + " | " + text(row, R.id.nSummary));
        }

        System.out.println("== " + bar.getTabAt(1).getText());
        main.findViewById(R.id.btnSelectLeague).performClick();
        // Picks the first item of the league dialog the button opened; the button text printed
        // next shows which league that was.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        System.out.println(((Button) main.findViewById(R.id.btnSelectLeague)).getText());
        printMatches((ListView) main.findViewById(R.id.fixtures_list_next));
        printMatches((ListView) main.findViewById(R.id.fixtures_list_prev));

        // The third tab is selected and idle() is run before its list is looked up, so the tab
        // switch's posted work has run first.
        bar.selectTab(bar.getTabAt(2));
        idle();
        System.out.println("== " + bar.getTabAt(2).getText());
        for (View row : rows(((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview_league)).getRefreshableView())) {
            System.out.println(text(row, R.id.textOrderTeam) + ". " + text(row, R.id.text_teamName) + " | " + text(row, R.id.teamPlayed)
                    + " | " + text(row, R.id.teamWon) + "-" + text(row, R.id.teamDrawn) + "-" + text(row, R.id.teamLost)
                    + " | " + text(row, R.id.teamFor) + ":" + text(row, R.id.teamAgainst) + " | " + text(row, R.id.teamPoints));
        }
    }

    private static void printMatches(ListView list) {
        for (View row : rows(list)) {
            System.out.println(text(row, R.id.matchDate) + " " + text(row, R.id.matchTime) + " | " + text(row, R.id.teamName1)
                    + " " + text(row, R.id.teamGoals1) + " - " + text(row, R.id.teamGoals2) + " " + text(row, R.id.teamName2));
        }
    }
}
