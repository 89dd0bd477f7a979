/*
 * Tests the news list on Main: served news replace the stored items, long summaries are cut, read
 * items are greyed, and a pull reloads the list and shows a last-updated line. When the connection
 * is off or the server is down, the stored news stay and a toast shows. THREE_NEWS, storedNews and
 * newsRows are shared with NewsItemTest.
 */
package com.dalrarex.alfateh_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrarex.alfateh_club.util.DatabaseHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends StandIn {

    /**
     * Item 8's summary is longer than the list's cut, and item 9 is the one storedNews marks read.
     */
    static final String THREE_NEWS = "[{'nID': 7, 'secID': 1, 'nTitle': 'First', 'nSummary': 'short', 'nDate': '2026-12-01', 'image': 'n7.png'},"
            + "{'nID': 8, 'secID': 1, 'nTitle': 'Second', 'nSummary': 'A summary that runs well past forty-five characters', 'nDate': '2026-12-02', 'image': 'n8.png'},"
            + "{'nID': 9, 'secID': 2, 'nTitle': 'Third', 'nSummary': 'read', 'nDate': '2026-12-03', 'image': 'n9.png'}]";

    /** The database as an earlier run left it: one stored news item, and item 9 read. */
    static void storedNews() throws Exception {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO news (nID, secID, nTitle, nSummary, nDate, nImgPath) VALUES (5, 1, 'Stored', 'kept', '2026-11-01', 'x')");
        // schema.sql does not create newsRead, or this CREATE would fail, so the read mark needs
        // the table made here.
        db.execSQL("CREATE TABLE newsRead (nID INTEGER PRIMARY KEY)");
        db.execSQL("INSERT INTO newsRead VALUES (9)");
    }

    static List<View> newsRows(Main main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview_news)).getRefreshableView();
        return rows(list);
    }

    @Test
    public void newsTabShowsServedNewsWithReadItemsGreyed() throws Exception {
        storedNews();
        write("news.json", THREE_NEWS);
        image("images/n7.png");
        Main main = startMain();

        List<View> rows = newsRows(main);
        // The stored item 5 is gone, replaced by the three served items.
        assertEquals(3, rows.size());
        assertEquals("First", text(rows.get(0), R.id.nTitle));
        assertEquals("2026-12-02", text(rows.get(1), R.id.nDate));
        // The first 45 characters are kept, ending partway through a word, and three dots follow.
        assertEquals("A summary that runs well past forty-five char...", text(rows.get(1), R.id.nSummary));
        assertEquals(Color.WHITE, ((ColorDrawable) rows.get(0).findViewById(R.id.linearLayoutNews).getBackground()).getColor());
        assertEquals(Color.BLACK, ((TextView) rows.get(0).findViewById(R.id.nTitle)).getCurrentTextColor());
        // Item 9 is read, so it gets the grey background and a grey title; unread rows stay white
        // with black text.
        assertEquals(0xffeeeeee, ((ColorDrawable) rows.get(2).findViewById(R.id.linearLayoutNews).getBackground()).getColor());
        assertEquals(Color.GRAY, ((TextView) rows.get(2).findViewById(R.id.nTitle)).getCurrentTextColor());
        // The progress bar hides once loading ends.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void pullingTheListLoadsTheNewsAgain() throws Exception {
        write("news.json", "[]");
        Main main = startMain();
        // Nothing served, so nothing is listed.
        assertEquals(0, newsRows(main).size());

        write("news.json", THREE_NEWS);
        View list = main.findViewById(R.id.pull_to_refresh_listview_news);
        pull(list);
        idle();
        assertEquals(3, newsRows(main).size());
        TextView lastUpdated = (TextView) list.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text);
        // A pull also fills the header's last-updated line.
        assertEquals(View.VISIBLE, lastUpdated.getVisibility());
        assertTrue(lastUpdated.getText().length() > 0);
    }

    @Test
    public void offlineTheStoredNewsShowWithAToast() throws Exception {
        storedNews();
        write("news.json", THREE_NEWS);
        offline();
        Main main = startMain();

        List<View> rows = newsRows(main);
        // Offline, only the stored item shows.
        assertEquals(1, rows.size());
        assertEquals("Stored", text(rows.get(0), R.id.nTitle));
        assertTrue(ShadowToast.showedToast("لا يمكنك تحديث الأخبار  بدون الأتصال بالأنترنت"));
    }

    @Test
    public void serverDownKeepsTheStoredNews() throws Exception {
        storedNews();
        serverDown();
        Main main = startMain();

        List<View> rows = newsRows(main);
        assertEquals(1, rows.size());
        assertEquals("Stored", text(rows.get(0), R.id.nTitle));
        // The connection-error toast is the last one shown.
        assertEquals("يوجد خطأ في الأتصال", ShadowToast.getTextOfLatestToast());
    }
}
