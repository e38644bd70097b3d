/*
 * Checks that the profile screen shows the signed-in customer's name, loyalty value, order count
 * and the avatar picked by the stored IMAGE_INDEX. It also checks that confirming logout clears
 * the login preferences and Constant.CUSTOMER and closes the screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileActivityTest extends AppTest {

    @Test
    public void showsTheCustomerAndSignsOut() {
        loadStartupData();
        signIn();
        // The index is stored before the screen opens, so the avatar is read from it when the
        // screen is created.
        SharedPrefUtil.getInstance().setValue("IMAGE_INDEX", 2);
        ProfileActivity profile = open(ProfileActivity.class);

        assertEquals("Demo Customer", text(profile, R.id.tvName));
        assertEquals("$7.50", text(profile, R.id.tvLoyaltyPoint));
        assertEquals("1", text(profile, R.id.tvOrderHistoryCount));
        ImageView avatar = profile.findViewById(R.id.ivPicture);
        assertEquals(Constant.personImages[2], shadowOf(avatar.getDrawable()).getCreatedFromResId());

        click(profile.findViewById(R.id.tvLogOut));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The logout dialog's description is looked up inside its content view, and tvAction
        // confirms the dialog.
        assertEquals(profile.getString(R.string.areusurelogout), text(dialog.findViewById(android.R.id.content), R.id.tvDesc));
        click(dialog.findViewById(R.id.tvAction));

        // The fallbacks, true and "x", are the opposite of the expected values, so logout must
        // write false and an empty token rather than simply remove the keys.
        assertFalse(SharedPrefUtil.getInstance().getValue("IS_LOGIN", true));
        assertEquals("", SharedPrefUtil.getInstance().getValue("CUSTOMER_TOKEN", "x"));
        assertNull(Constant.CUSTOMER);
        assertTrue(profile.isFinishing());
    }
}
