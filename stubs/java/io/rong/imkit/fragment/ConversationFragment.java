/*
 * Stand-in for RongCloud IMKit 2.x's ConversationFragment (support Fragment), the chat view of one
 * conversation. The stand-in carries no messages: it shows the conversation's title and target
 * from its uri rong://<package>/conversation/<type>?targetId=..&title=..
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationFragment extends Fragment {

    private Uri mUri;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView title = new TextView(getActivity());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        title.setText(mUri.getQueryParameter("title"));

        TextView target = new TextView(getActivity());
        target.setGravity(Gravity.CENTER);
        target.setText(mUri.getLastPathSegment() + ": " + mUri.getQueryParameter("targetId"));

        root.addView(title);
        root.addView(target);
        return root;
    }
}
