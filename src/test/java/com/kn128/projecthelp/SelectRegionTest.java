/*
 * Goes from Main's set-region button through Select_Region and back to Main. Checks the saved
 * region and that Main leaves no database listeners once destroyed.
 */
package com.kn128.projecthelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SelectRegionTest extends AppTest {

    @Test
    public void setRegionSavesThePickedRegionAndReopensMain() throws ReflectiveOperationException {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        main.findViewById(R.id.set_region).performClick();
        assertEquals(Select_Region.class.getName(), next(main));
        assertTrue(main.isFinishing());
        // Main must remove every listener it added once it is destroyed. A leftover would keep
        // being called on each change.
        controller.pause().stop().destroy();
        assertEquals(0, listeners().size());

        Select_Region select = start(Select_Region.class);
        // Row 9 must save the code "r7" with its name and start Main.
        shadowOf((ListView) select.findViewById(R.id.region_list)).performItemClick(9);
        assertEquals("r7", prefs("my_region").getString("region_code", null));
        assertEquals("Region VII - Central Visayas", prefs("my_region").getString("region_name", null));
        assertEquals(Main.class.getName(), next(select));
        assertTrue(select.isFinishing());
    }
}
