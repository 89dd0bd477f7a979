/*
 * Checks that Main opens on three titled tabs with its tables set up, and that picking a tab moves
 * the pager to that page.
 */
package com.dalrarex.alfateh_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.ActionBar;

import org.junit.Test;

public class MainTest extends StandIn {

    @Test
    public void mainOpensOnThreeTabsWithItsTables() throws Exception {
        write("news.json", "[{'nID': 1, 'secID': 1, 'nTitle': 'a', 'nSummary': 's', 'nDate': 'd', 'image': 'n.png'},"
                + "{'nID': 2, 'secID': 1, 'nTitle': 'b', 'nSummary': 's', 'nDate': 'd', 'image': 'n.png'}]");
        Main main = startMain();

        ActionBar bar = main.getActionBar();
        assertEquals(3, bar.getTabCount());
        assertEquals("الأخبار", bar.getTabAt(0).getText());
        assertEquals("المباريات", bar.getTabAt(1).getText());
        assertEquals("ترتيب الدوري", bar.getTabAt(2).getText());
        // Both tables exist and start empty even with two news items served; querying a missing
        // table would throw.
        assertEquals(0, Main.db.rawQuery("SELECT * FROM newsRead", null).getCount());
        assertEquals(0, Main.db.rawQuery("SELECT * FROM notification_id", null).getCount());
        // getColumnIndex gives -1 for a missing column, so this proves teamstables has orderTeam.
        assertNotEquals(-1, Main.db.rawQuery("SELECT * FROM teamstables", null).getColumnIndex("orderTeam"));

        bar.selectTab(bar.getTabAt(1));
        // The pager follows the selected tab.
        assertEquals(1, main.mViewPager.getCurrentItem());
    }
}
