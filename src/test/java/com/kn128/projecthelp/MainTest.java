/*
 * Checks Main's screens against the shared test database: the national and regional walls, how
 * each row is filled, the bottom tabs and their panels, the what-to-do entries, the emergency
 * panel, the options menu for guests and contributors, and where ads appear. Posts are written
 * before Main starts, so its walls load them on creation. Helpers bind rows directly through the
 * adapter and switch tabs through the navigation view.
 */
package com.kn128.projecthelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a fresh holder through the adapter, so any position can be read even when
     * its row is not laid out on screen.
     */
    private static Main.VH bind(RecyclerView wall, int position) {
        RecyclerView.Adapter<Main.VH> adapter = (RecyclerView.Adapter<Main.VH>) wall.getAdapter();
        Main.VH row = adapter.createViewHolder(wall, 0);
        adapter.bindViewHolder(row, position);
        return row;
    }

    private static void tab(Main main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
    }

    private static int shown(Main main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void nationalWallShowsNewestPostOnTop() {
        // Of the three posts, two are national, so the r7 post must be left off the national wall
        // and the wall has two rows.
        post("national", "f", "Older");
        post("r7", "f", "Regional");
        post("national", "fl", "Newest");
        Main main = start(Main.class);
        assertEquals(View.GONE, shown(main, R.id.loading));
        RecyclerView wall = main.findViewById(R.id.rv);
        assertEquals(2, wall.getAdapter().getItemCount());
        // The row drawn highest, found by its smallest top edge, is taken as the top of the wall,
        // whatever the child order.
        View top = wall.getChildAt(0);
        for (int i = 1; i < wall.getChildCount(); i++) {
            top = wall.getChildAt(i).getTop() < top.getTop() ? wall.getChildAt(i) : top;
        }
        assertEquals("Newest", text(top, R.id.wall_header));
        assertEquals("Fire Alert", text(top, R.id.wall_title));
        assertEquals("Dec 18, 2026 09:00 AM", text(top, R.id.wall_date));
        assertEquals("by : Ana", text(top, R.id.wall_name));
        assertEquals("Cebu City", text(top, R.id.wall_area));
        assertEquals("Details of Newest", text(top, R.id.wall_details));
        // The helper posts with a null photo, which must hide the photo view. Code "fl" must pick
        // the flood icon.
        assertEquals(View.GONE, top.findViewById(R.id.wall_photo).getVisibility());
        assertEquals(R.drawable.menu_flood, shadowOf(((ImageView) top.findViewById(R.id.wall_code)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wallKeepsTheLastThirty() {
        // With 31 posts against a limit of 30, the first post, Post 1, must be dropped.
        for (int i = 1; i <= 31; i++) {
            post("national", "g", "Post " + i);
        }
        RecyclerView wall = start(Main.class).findViewById(R.id.rv);
        assertEquals(30, wall.getAdapter().getItemCount());
        // Adapter position 0 holds the oldest kept post and position 29 the newest. The previous
        // test expects the newest drawn on top, so screen order runs opposite to adapter order.
        assertEquals("Post 2", text(bind(wall, 0).mView, R.id.wall_header));
        assertEquals("Post 31", text(bind(wall, 29).mView, R.id.wall_header));
    }

    @Test
    public void rowShowsPhotoAndTypeIcon() {
        Main.VH row = new Main.VH(LayoutInflater.from(start(Main.class)).inflate(R.layout.wall, null));
        // On the same holder, a resolvable resource Uri shows the photo view and an empty string
        // hides it again, so setPhoto must set visibility both ways.
        row.setPhoto(row.mView.getContext(), "android.resource://com.kn128.projecthelp/drawable/logonew");
        assertEquals(View.VISIBLE, row.mView.findViewById(R.id.wall_photo).getVisibility());
        row.setPhoto(row.mView.getContext(), "");
        assertEquals(View.GONE, row.mView.findViewById(R.id.wall_photo).getVisibility());
        // Pairs each of the twelve type codes with the icon it must set. The code is the assertion
        // message, so a failure names it.
        String[] codes = {"f", "w", "fl", "e", "t", "g", "ft", "sc", "wt", "p", "v", "ls"};
        int[] icons = {R.drawable.menu_fire, R.drawable.menu_weather_1, R.drawable.menu_flood, R.drawable.menu_earthquake,
                R.drawable.menu_traffic, R.drawable.menu_general, R.drawable.airplane, R.drawable.pencilcase,
                R.drawable.faucet, R.drawable.lightbulb, R.drawable.volcano, R.drawable.landslide};
        for (int i = 0; i < codes.length; i++) {
            row.setCode(codes[i]);
            ImageView icon = row.mView.findViewById(R.id.wall_code);
            assertEquals(codes[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tabsShowTheirPanel() {
        BottomNavigationView navigation = start(Main.class).findViewById(R.id.navigation);
        // With no saved region name, the second tab reads "My Region". After a name is saved, a
        // new Main shows that name instead.
        assertEquals("My Region", navigation.getMenu().getItem(1).getTitle());
        prefs("my_region").edit().putString("region_name", "Region VII - Central Visayas").apply();
        Main main = start(Main.class);
        navigation = main.findViewById(R.id.navigation);
        assertEquals("Region VII - Central Visayas", navigation.getMenu().getItem(1).getTitle());
        int[] tabs = {R.id.navigation_national_alert, R.id.navigation_myregion_contacts, R.id.navigation_todo, R.id.navigation_emergency_contacts};
        int[] panels = {R.id.rv, R.id.region_view, R.id.abt, R.id.em};
        // Tabs are visited in the order 1, 2, 3, then 0, so the national tab is checked after
        // leaving it and not only in its initial state. For each tab, only its own panel is
        // visible, and the banner ad is hidden only on the region tab.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tab(main, tabs[tab]);
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(panel == tab ? View.VISIBLE : View.GONE, shown(main, panels[panel]));
            }
            assertEquals(tab == 1 ? View.GONE : View.VISIBLE, shown(main, R.id.adView));
        }
    }

    @Test
    public void regionWallShowsOnlyTheSavedRegion() {
        // Only r7 is saved, so of the r7, r1 and national posts, the region wall must list just
        // the r7 one. National posts are left out.
        prefs("my_region").edit().putString("region_code", "r7").apply();
        post("r7", "e", "Cebu quake");
        post("r1", "e", "Ilocos quake");
        post("national", "e", "National quake");
        Main main = start(Main.class);
        tab(main, R.id.navigation_myregion_contacts);
        RecyclerView wall = main.findViewById(R.id.rv_filter);
        assertEquals(1, wall.getAdapter().getItemCount());
        assertEquals("Cebu quake", text(bind(wall, 0).mView, R.id.wall_header));
    }

    @Test
    public void whatToDoEntriesOpenTheirGuides() {
        Main main = start(Main.class);
        tab(main, R.id.navigation_todo);
        int[] entries = {R.id.todo_fire, R.id.todo_flood, R.id.todo_earthquake, R.id.todo_typhoon, R.id.todo_volcano, R.id.todo_tsunami};
        Class<?>[] guides = {todo_fire.class, todo_flood.class, todo_earthquake.class, todo_tyhoon.class, todo_volcano.class, todo_tsunami.class};
        String[] titles = {"Fire", "Flood", "Earthquake", "Typhoon", "Volcano", "Tsunami"};
        int[] advice = {R.string.todo_fire, R.string.todo_flood, R.string.todo_earthquake, R.string.todo_typhoon, R.string.todo_volcano, R.string.todo_tsunami};
        // Each entry must start its own guide class. The guide is then started on its own to check
        // its title and advice text, and that the up arrow finishes it.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(guides[i].getName(), next(main));
            Activity guide = start(guides[i].asSubclass(Activity.class));
            assertEquals(titles[i], guide.getTitle());
            assertEquals(guide.getString(advice[i]), text(guide.getWindow().getDecorView(), R.id.todo_text));
            shadowOf(guide).clickMenuItem(android.R.id.home);
            assertTrue(guide.isFinishing());
        }
    }

    @Test
    public void emergencyContactsShowHotlines() {
        Main main = start(Main.class);
        tab(main, R.id.navigation_emergency_contacts);
        // The first child of the emergency panel is the contacts text, which must be visible after
        // the tab switch and contain 911.
        TextView contacts = (TextView) ((android.view.ViewGroup) main.findViewById(R.id.em)).getChildAt(0);
        assertTrue(contacts.isShown());
        assertTrue(contacts.getText().toString().contains("911"));
    }

    @Test
    public void optionsMenu() {
        Main main = start(Main.class);
        RoboMenu menu = new RoboMenu(main);
        // Without cnt_logged saved, the menu has no new-post item. Developer, agreement and share
        // still open their screens or a chooser.
        main.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.logged_post_new));
        shadowOf(main).clickMenuItem(R.id.logged_developer);
        assertEquals(Developer.class.getName(), next(main));
        shadowOf(main).clickMenuItem(R.id.logged_agreement);
        assertEquals(About.class.getName(), next(main));
        shadowOf(main).clickMenuItem(R.id.logged_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
        for (Class<? extends Activity> screen : new Class[]{Developer.class, About.class}) {
            Activity info = start(screen);
            shadowOf(info).clickMenuItem(android.R.id.home);
            assertTrue(info.isFinishing());
        }

        // With cnt_logged true, the new-post item appears and opens Contributor.
        prefs("login_guest").edit().putBoolean("cnt_logged", true).apply();
        Main contributor = start(Main.class);
        menu = new RoboMenu(contributor);
        contributor.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.logged_post_new));
        shadowOf(contributor).clickMenuItem(R.id.logged_post_new);
        assertEquals(Contributor.class.getName(), next(contributor));
    }

    @Test
    public void adsShowOnTheBannerAndEveryFifthRow() {
        // Seven posts give positions 0 to 6. Only positions 1 and 6, five apart, must show the row
        // ad, and the banner must read "Ad".
        for (int i = 0; i < 7; i++) {
            post("national", "t", "Post " + i);
        }
        Main main = start(Main.class);
        assertEquals("Ad", ((TextView) main.findViewById(R.id.adView)).getText());
        RecyclerView wall = main.findViewById(R.id.rv);
        for (int position = 0; position < 7; position++) {
            int shown = bind(wall, position).mView.findViewById(R.id.wall_ad).getVisibility();
            assertEquals(position == 1 || position == 6 ? View.VISIBLE : View.GONE, shown);
        }
    }
}
