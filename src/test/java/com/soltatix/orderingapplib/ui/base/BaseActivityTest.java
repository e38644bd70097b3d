package com.soltatix.orderingapplib.ui.base;

import static org.junit.Assert.assertEquals;

import android.view.Choreographer;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.ui.navigationmenu.settings.LanguageActivity;

import org.junit.Test;

/** The message bar that every screen shows through BaseActivity.showMessage. */
public class BaseActivityTest extends AppTest {

    /**
     * A message shown while an earlier one is up waits for that bar to slide out. Garbage
     * collected meanwhile, as on a busy device, must not lose it.
     */
    @Test
    public void aMessageShownWhileAnotherIsUpStillShows() {
        LanguageActivity activity = open(LanguageActivity.class);
        activity.showMessage("Saved");
        idle();

        activity.showMessage("Sent");
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            private int frames;

            @Override
            public void doFrame(long frameTimeNanos) {
                System.gc();
                if (++frames < 40) Choreographer.getInstance().postFrameCallback(this);
            }
        });
        assertEquals("Sent", message(activity));
    }
}
