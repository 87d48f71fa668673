/*
 * Drives the Login screen. A trimmed name or the guest button must write the login_guest
 * preferences and open Main, and a blank name must be refused.
 */
package com.kn128.projecthelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void nameOrGuestOpensMain() {
        Login login = start(Login.class);
        ((EditText) login.findViewById(R.id.login_name)).setText(" Ana ");
        // The padded " Ana " checks that the stored name is trimmed.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(Main.class.getName(), next(login));
        assertTrue(login.isFinishing());
        assertTrue(prefs("login_guest").getBoolean("cnt_logged", false));
        assertEquals("Ana", prefs("login_guest").getString("name", null));

        // A second Login in the same test writes the same preferences, so the guest values replace
        // Ana's.
        Login guest = start(Login.class);
        guest.findViewById(R.id.btn_guest).performClick();
        assertEquals(Main.class.getName(), next(guest));
        assertFalse(prefs("login_guest").getBoolean("cnt_logged", true));
        assertEquals("Guest", prefs("login_guest").getString("name", null));
    }

    @Test
    public void blankNameIsRefused() {
        Login login = start(Login.class);
        ((EditText) login.findViewById(R.id.login_name)).setText("  ");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // contains("name") being false shows that the refused login wrote no preferences.
        assertFalse(prefs("login_guest").contains("name"));
    }
}
