package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvovel.modules.registerLogin.StartActivity;
import com.welvovel.start.MyAppIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchHandsOnToTheIntro() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launcher).setup();

        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MyAppIntro.class.getName(), next.getComponent().getClassName());
    }
}
