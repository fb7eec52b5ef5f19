package com.welvovel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welvovel.modules.registerLogin.StartActivity;
import com.welvovel.start.MyAppIntro;
import com.welvovel.start.SlidingMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: runs the app as Android would, from its launcher intent against the backend
 * replacement, through the first launch, and prints what each screen shows.
 * Run: mvn -B -q test -Dtest=AppWalk
 */
public class AppWalk extends AppTest {

    @Test
    public void firstLaunch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.welvovel", StartActivity.class.getName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        MyAppIntro intro = follow(start, MyAppIntro.class);
        System.out.println("== Intro: " + intro.getSupportFragmentManager().getFragments());
        intro.onDonePressed();
        SlidingMainActivity main = follow(intro, SlidingMainActivity.class);
        ListView feed = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.listView_event)).getRefreshableView();
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
        settle();
        print("Main screen", (View) main.findViewById(android.R.id.tabhost).getParent());
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            System.out.println("  row " + i + ": " + texts(feed.getAdapter().getView(i, null, feed)));
        }
    }

    /** Starts the activity that the previous screen asked for, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        System.out.println("== " + from.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void print(String screen, Activity activity) {
        print(screen, activity.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen + ": " + texts(root));
    }
}
