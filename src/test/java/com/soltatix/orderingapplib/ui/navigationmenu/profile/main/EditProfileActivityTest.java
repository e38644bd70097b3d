/*
 * Tests profile editing for a signed-in customer. The name and phone fields start from the
 * customer's data. Saving updates Constant.CUSTOMER, the server and the avatar index stored in
 * SharedPrefUtil. A one-word name or a short phone is rejected on the form, and a failed request
 * leaves both the screen and the customer unchanged.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class EditProfileActivityTest extends AppTest {

    @Test
    public void savesTheNewNamePhoneAndAvatar() {
        loadStartupData();
        signIn();
        EditProfileActivity activity = open(EditProfileActivity.class);
        EditText name = activity.findViewById(R.id.etFullName);
        EditText phone = activity.findViewById(R.id.etPhoneNumber);
        assertEquals("Demo Customer", name.getText().toString());
        // The stored phone carries a +1 prefix, but the field shows only the national part.
        assertEquals("(415) 555-0123", phone.getText().toString());

        ImageView avatar = activity.findViewById(R.id.ivPerson);
        // Tapping the avatar changes the picture, and the resource it now shows is recorded so the
        // saved index can be checked against it.
        click(avatar);
        int shown = shadowOf(avatar.getDrawable()).getCreatedFromResId();
        name.setText("Dana Smith");
        // Typed as bare digits, this is saved as "+1(415) 555-0199", as asserted below.
        phone.setText("4155550199");
        click(activity.findViewById(R.id.tvSaveChange));

        assertEquals("Your profile has been updated", message(activity));
        assertTrue(activity.isFinishing());
        assertEquals("Dana Smith", Constant.CUSTOMER.getFullName());
        assertEquals("+1(415) 555-0199", Constant.CUSTOMER.getDefaultPhone());
        // The saved IMAGE_INDEX selects an entry of Constant.personImages. If nothing had been
        // stored, the -1 fallback would index outside the array and the test would fail.
        assertEquals(shown, Constant.personImages[SharedPrefUtil.getInstance().getValue("IMAGE_INDEX", -1)]);
        signIn();   // the server kept the change
        assertEquals("Dana Smith", Constant.CUSTOMER.getFullName());
    }

    @Test
    public void aOneWordNameOrAnInvalidPhoneIsNotSent() {
        loadStartupData();
        signIn();
        EditProfileActivity activity = open(EditProfileActivity.class);
        EditText name = activity.findViewById(R.id.etFullName);

        name.setText("Dana");
        click(activity.findViewById(R.id.tvSaveChange));
        assertEquals(activity.getString(R.string.err_msg_fullname),
                ((TextInputLayout) activity.findViewById(R.id.inputFullName)).getError().toString());
        assertNull(message(activity));

        name.setText("Dana Smith");
        ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText("555");
        // Moves the clock past the ClickGuard interval so the second tap is handled.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.INTERVAL_MILLIS));
        click(activity.findViewById(R.id.tvSaveChange));
        assertEquals(activity.getString(R.string.pleasesetcorrectphonenumber), message(activity));

        assertFalse(activity.isFinishing());
        assertEquals("Demo Customer", Constant.CUSTOMER.getFullName());
        // Nothing was written to the avatar preference, and the customer name is unchanged,
        // because neither invalid attempt was saved.
        assertEquals(-1, SharedPrefUtil.getInstance().getValue("IMAGE_INDEX", -1));
    }

    @Test
    public void withNoConnectionTheRequestErrorIsShownAndTheScreenStays() {
        loadStartupData();
        signIn();
        EditProfileActivity activity = open(EditProfileActivity.class);
        ((EditText) activity.findViewById(R.id.etFullName)).setText("Dana Smith");
        // The server is stopped after the name is edited, so only the save request fails.
        server.stop();

        click(activity.findViewById(R.id.tvSaveChange));
        assertEquals(activity.getString(R.string.requesterror), message(activity));
        assertFalse(activity.isFinishing());
        assertEquals("Demo Customer", Constant.CUSTOMER.getFullName());
    }
}
