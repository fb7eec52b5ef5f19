/*
 * Shows three intro slides. When the user finishes, it records in the INTRO preferences that the
 * intro has been seen, then replaces itself with the main screen.
 */
package com.welvovel.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvovel.start.intro.FirstSlide;
import com.welvovel.start.intro.SecondSlide;
import com.welvovel.start.intro.ThirdSlide;
import com.github.paolorotolo.appintro.AppIntro2;

public class MyAppIntro extends AppIntro2 {

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        addSlide(new FirstSlide());
        addSlide(new SecondSlide());
        addSlide(new ThirdSlide());
        setProgressBarVisibility(false);
    }

    @Override
    public void onDonePressed() {
        // Mark the intro as seen and open the main screen
        SharedPreferences setting = getSharedPreferences("INTRO", MODE_PRIVATE);
        // commit writes FIRST as false synchronously, so the flag is stored before the next screen
        // starts; finish then removes the intro from the back stack.
        setting.edit().putBoolean("FIRST", false).commit();
        Intent intent = new Intent();
        intent.setClass(this, SlidingMainActivity.class);
        startActivity(intent);
        finish();
    }
}
