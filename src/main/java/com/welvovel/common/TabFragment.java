package com.welvovel.common;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments shown in the app's FragmentTabHost tabs.
 */
public class TabFragment extends Fragment {
}
