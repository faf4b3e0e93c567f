/*
 * Checks, without any server, that HomeActivity once set up shows its common-problem,
 * agent-management and recommendation-code rows, and that the agent-management row's text matches
 * the agent_management string.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.qr.shandao.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherShowsTheThreeRows() {
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] rows = {R.id.slide_common_problem, R.id.slide_agent_management, R.id.slide_recommendation_code};
        for (int id : rows) {
            TextView row = (TextView) home.findViewById(id);
            assertEquals(View.VISIBLE, row.getVisibility());
        }
        assertEquals(home.getString(R.string.agent_management),
                ((TextView) home.findViewById(R.id.slide_agent_management)).getText().toString());
    }
}
