/*
 * Supplies the first intro page by inflating fragment_intro_first. attachToRoot is false because
 * the fragment manager adds the returned view to container itself.
 */
package com.welvovel.start.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvovel.R;

/**
 * First page of the first-launch intro (MyAppIntro): one full-screen picture.
 */
public class FirstSlide extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_first, container, false);
    }
}
