/*
 * Checks the feedback form: a sent subject and message are thanked and the screen closes one
 * second later, a blank subject is flagged before anything is sent, and a failed request leaves
 * the screen open with the request error. fill writes both fields straight into their EditTexts.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.R;

import org.junit.Test;

import java.time.Duration;

public class FeedbackActivityTest extends AppTest {

    private static void fill(FeedbackActivity activity, String subject, String message) {
        ((EditText) activity.findViewById(R.id.etSubject)).setText(subject);
        ((EditText) activity.findViewById(R.id.etMessage)).setText(message);
    }

    @Test
    public void sentFeedbackIsThankedAndTheScreenClosesASecondLater() {
        loadStartupData();
        FeedbackActivity activity = open(FeedbackActivity.class);
        fill(activity, "Delivery", "The wings arrived hot.");

        // The thanks is shown at once, while the screen only closes after a delay.
        click(activity.findViewById(R.id.tvSubmit));

        assertEquals("Thank you for your feedback", message(activity));
        assertFalse(activity.isFinishing());
        // Moving the main looper's clock on by one second runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptySubjectIsFlaggedAndNothingIsSent() {
        loadStartupData();
        FeedbackActivity activity = open(FeedbackActivity.class);
        // A subject made only of spaces counts as empty.
        fill(activity, "  ", "The wings arrived hot.");

        click(activity.findViewById(R.id.tvSubmit));

        assertEquals(activity.getString(R.string.emailempty),
                ((TextInputLayout) activity.findViewById(R.id.inputSubject)).getError().toString());
        assertNull(message(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withNoConnectionTheRequestErrorIsShownAndTheScreenStays() {
        loadStartupData();
        FeedbackActivity activity = open(FeedbackActivity.class);
        fill(activity, "Delivery", "The wings arrived hot.");
        // The server stops after the form is filled, so only the submit meets the broken
        // connection.
        server.stop();

        click(activity.findViewById(R.id.tvSubmit));
        assertEquals(activity.getString(R.string.requesterror), message(activity));
        assertFalse(activity.isFinishing());
    }
}
