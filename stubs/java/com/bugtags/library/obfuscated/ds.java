/* Stand-in for the Bugtags SDK's fragment stack activity (obfuscated "ds"): pushes fragments into
 * the subclass's container and, when Back would empty the stack, calls onStackEmpty instead. */
package com.bugtags.library.obfuscated;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

public abstract class ds extends Activity {

    public abstract int getFragmentContainerId();

    public void pushFragmentToPushStack(Class<?> fragmentClass, Bundle args, boolean animated, int requestCode) {
        Fragment fragment;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .add(getFragmentContainerId(), fragment)
                .addToBackStack(fragmentClass.getName())
                .commit();
    }

    public void onStackEmpty(dt packet) {
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            onStackEmpty(new dt());
        }
    }
}
