/*
 * Tests what follows a tap on a news row: newsWeb opens with the item's nID and loads its page,
 * and on return Main greys the item as read, with taps still matching the right row after a
 * refresh. It also checks newsWeb's share action. Offline, newsWeb closes, shows a toast and opens
 * news_ditails, which lists the stored item's comments newest first with their pictures.
 */
package com.dalrarex.alfateh_club;

import static com.dalrarex.alfateh_club.NewsTest.THREE_NEWS;
import static com.dalrarex.alfateh_club.NewsTest.newsRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewsItemTest extends StandIn {

    private static Intent openNews(String nID) {
        // The extras newsWeb reads: nID as a String, and news_ID.
        return new Intent().putExtra("nID", nID).putExtra("news_ID", 1);
    }

    @Test
    public void tappingARowOpensThatItemsPageAndMarksItRead() throws Exception {
        write("news.json", THREE_NEWS);
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        idle();

        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview_news)).getRefreshableView();
        newsRows(main);
        // The list's header views come before the rows, so the second item's position, and here
        // its child index, is the header count plus 1.
        int second = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(second), second, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(newsWeb.class.getName(), opened.getComponent().getClassName());
        // Item 8 is the second entry in THREE_NEWS.
        assertEquals("8", opened.getStringExtra("nID"));

        newsWeb web = Robolectric.buildActivity(newsWeb.class, opened).setup().get();
        // The details page is requested with the tapped item's nID.
        assertEquals("http://localhost:18080//mobile/newsDitails.php?nID=8",
                shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        // The progress bar shows while the page loads.
        assertEquals(View.VISIBLE, web.findViewById(R.id.progressBarWEbView).getVisibility());

        // Leaving and returning to Main makes it redraw the list with the item now read.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals("Second", text(list.getChildAt(second), R.id.nTitle));
        // Read rows take the same grey background that NewsTest checks.
        assertEquals(0xffeeeeee, ((ColorDrawable) list.getChildAt(second).findViewById(R.id.linearLayoutNews).getBackground()).getColor());

        // after a refresh, a tap still opens the row tapped
        pull(main.findViewById(R.id.pull_to_refresh_listview_news));
        idle();
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, 0);
        // The first row is item 7.
        assertEquals("7", shadowOf(main).getNextStartedActivity().getStringExtra("nID"));
    }

    @Test
    public void sharingANewsItemSendsItsTitleSummaryAndLink() throws Exception {
        write("news.json", THREE_NEWS);
        startMain();
        newsWeb web = Robolectric.buildActivity(newsWeb.class, openNews("8")).setup().get();

        web.onOptionsItemSelected(optionsMenu(web).findItem(R.id.shareNews));
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals("نشر الخبر", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The actual share intent travels inside the chooser's extras.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The whole summary is sent, not the 45-character cut the list shows, and the item's page
        // link comes last.
        assertTrue(text, text.contains("Second") && text.contains("A summary that runs well past forty-five characters")
                && text.endsWith("http://localhost:18080/index.php?lang=ar&act=showNews&module=news&id=8"));
    }

    @Test
    public void offlineTheStoredItemOpensWithItsComments() throws Exception {
        write("news.json", THREE_NEWS);
        // Two comments belong to item 7 and one to item 8; only the first of item 7's comments has
        // a device picture served.
        write("comments.json", "[{'commID': 1, 'nID': 7, 'commenterName': 'Ali', 'commenterText': 'first', 'timestamp': 't1', 'commenterIP': 'dev1'},"
                + "{'commID': 2, 'nID': 7, 'commenterName': 'Omar', 'commenterText': 'second', 'timestamp': 't2', 'commenterIP': ''},"
                + "{'commID': 3, 'nID': 8, 'commenterName': 'Sami', 'commenterText': 'other', 'timestamp': 't3', 'commenterIP': ''}]");
        image("upload/fromAndroid/dev1.jpg");
        startMain();
        // Goes offline only after Main has started.
        offline();

        newsWeb web = Robolectric.buildActivity(newsWeb.class, openNews("7")).setup().get();
        // Without a connection, newsWeb finishes itself and hands over to news_ditails.
        assertTrue(web.isFinishing());
        assertEquals("لا يمكن فتح الخبر يتطلب الأتصال بالأنترنت", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(news_ditails.class.getName(), opened.getComponent().getClassName());

        news_ditails details = Robolectric.buildActivity(news_ditails.class, opened).setup().get();
        // Lets AsyncTask_getComments finish so that refreshList fills the list.
        idle();
        assertEquals("First", ((android.widget.TextView) details.findViewById(R.id.textViewTitle)).getText().toString());
        List<View> comments = rows((ListView) details.findViewById(R.id.listview_));
        // Item 8's comment is not listed.
        assertEquals(2, comments.size());
        // Newest first: the later comment heads the list.
        assertEquals("Omar", text(comments.get(0), R.id.text_comm_name));
        assertEquals("first", text(comments.get(1), R.id.text_comm_text));
        // The commenter's picture was saved under the device id.
        assertTrue(new File("/sdcard/alfateh_club/images/dev1.jpg").exists());
        // The comment without a picture shows no bitmap, while the one with a picture does.
        assertNull(((BitmapDrawable) ((ImageView) comments.get(0).findViewById(R.id.icon)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) comments.get(1).findViewById(R.id.icon)).getDrawable()).getBitmap());
    }
}
