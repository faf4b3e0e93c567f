/*
 * Drives the agent screens in Robolectric against a local server. openAgentList signs in, opens
 * agent management from the home screen, checks its four counts and opens the agent list. That
 * list has two pages, authorised and not authorised, which page finds and names reads. The tests
 * authorise an agent, open an agent's orders, search by name and date, load further pages, reload
 * lists after the server stops and starts again, and check that no agent appears twice. names
 * polls until a list shows exactly the expected rows, so each call both waits and asserts.
 */
package com.qr.shandao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.qr.shandao.bean.AuthorBean;
import com.qr.shandao.bean.OrderBean;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.AgentListActivity;
import com.qr.shandao.view.activity.AgentManagementActivity;
import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.OrderListActivity;
import com.qr.shandao.view.fragment.AuthorizedListFragment;
import com.qr.shandao.view.fragment.IncompleteOrdersFragment;
import com.qr.shandao.view.fragment.OrderCompletedListFragment;
import com.qr.shandao.view.fragment.UnauthorizedListFragment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

public class AgentTest extends ServerTestBase {

    /**
     * Returns the first attached fragment of the type, and fails at once with the type's name
     * instead of returning null.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The names in a page's list once it has loaded. */
    private static List<String> names(final Fragment page, int listId, final String... expected) throws Exception {
        final ListView list = (ListView) page.getView().findViewById(listId);
        final List<String> names = new ArrayList<>();
        // The check rebuilds names from scratch on each call, so a repeated call never keeps rows
        // from an earlier one. The adapter is read rather than the ListView's children, so rows
        // that are not yet drawn count too.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                names.clear();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object row = list.getAdapter().getItem(i);
                    // Rows are either agent beans or order beans, so one helper serves both kinds
                    // of list. Any other row type fails the cast.
                    names.add(row instanceof AuthorBean.BodyBean ? ((AuthorBean.BodyBean) row).getName()
                            : ((OrderBean.BodyBean) row).getName());
                }
                // Order matters, so 李四 then 王五 does not match a list that shows 王五 first. With no
                // expected names, the check waits for an empty list.
                return names.equals(java.util.Arrays.asList(expected));
            }
        });
        return names;
    }

    /** Taps a row, then the row's button that the tap set up. */
    private static void tapRowButton(Fragment page, int listId, int position) {
        ListView list = (ListView) page.getView().findViewById(listId);
        // The row view is built by the adapter rather than taken from the ListView, so this works
        // before any layout. position is passed both as the position and as the id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        row.findViewById(R.id.item_author_status).performClick();
    }

    private static AgentListActivity openAgentList() throws Exception {
        HomeActivity home = signIn("13800000001", "张三");
        home.findViewById(R.id.slide_agent_management).performClick();
        final AgentManagementActivity management = next(home, AgentManagementActivity.class);
        // The sum is waited for first. Once it shows 5, the other three counts are expected to be
        // filled in as well.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5".equals(text(management, R.id.agent_sum));
            }
        });
        assertEquals("3", text(management, R.id.agent_completed));
        assertEquals("2", text(management, R.id.agent_unfulfilled_order));
        assertEquals("0", text(management, R.id.agent_today));
        management.findViewById(R.id.agent_managent_btn).performClick();
        return next(management, AgentListActivity.class);
    }

    @Test
    public void managementShowsCountsAndAuthorisingMovesAnAgentBetweenTabs() throws Exception {
        AgentListActivity agents = openAgentList();
        // page is called only once the fragment manager holds both pages, because before that it
        // could fail to find one.
        waitFor(() -> agents.getSupportFragmentManager().getFragments().size() == 2);
        AuthorizedListFragment authorised = page(agents, AuthorizedListFragment.class);
        UnauthorizedListFragment unauthorised = page(agents, UnauthorizedListFragment.class);
        names(authorised, R.id.author_lv, "李四");
        names(unauthorised, R.id.unauthor_lv, "王五", "赵六");

        // Authorising the first unauthorised row, 王五, must show a toast and move that agent to the
        // authorised list, after 李四.
        tapRowButton(unauthorised, R.id.unauthor_lv, 0);
        waitForToast("授权成功");
        names(authorised, R.id.author_lv, "李四", "王五");
        names(unauthorised, R.id.unauthor_lv, "赵六");

        // The orders opened are those of the row tapped, though another row is drawn before its button.
        ListView list = (ListView) authorised.getView().findViewById(R.id.author_lv);
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.item_author_status).performClick();
        // The activity opened must list the completed orders of row 0, 李四, which are 陈一 and 周二.
        OrderListActivity orders = next(agents, OrderListActivity.class);
        waitFor(() -> orders.getSupportFragmentManager().getFragments().size() == 2);
        names(page(orders, OrderCompletedListFragment.class), R.id.order_completed_lv, "陈一", "周二");

        View popup = search(agents, R.id.al_search_text);
        ((EditText) popup.findViewById(R.id.address)).setText("王");
        popup.findViewById(R.id.bt_search).performClick();
        names(authorised, R.id.author_lv, "王五");

        // With only a start date picked, the search goes by name alone.
        popup = search(agents, R.id.al_search_text);
        ((EditText) popup.findViewById(R.id.address)).setText("");
        pickDate(popup, R.id.data_agin, false);
        popup.findViewById(R.id.bt_search).performClick();
        names(authorised, R.id.author_lv, "李四", "王五");

        // Further pages of a search keep its name.
        // Eleven more agents, all but the first named 赵.
        List<String> found = new ArrayList<>(java.util.Arrays.asList("赵六"));
        // found starts with 赵六 and gains 赵1 to 赵10, making 11 names. The first search page is
        // expected to show the first 10, and loadMore the eleventh, which requires the search's
        // name to still apply on page two.
        for (int i = 0; i <= 10; i++) {
            String name = i == 0 ? "钱七" : "赵" + i;
            // data() is changed in place, and the following search is expected to return these
            // rows.
            data().getJSONArray("users").add(new JSONObject().fluentPut("id", "80" + i).fluentPut("parent_id", "1").fluentPut("user_qr_type", "0")
                    .fluentPut("user_name", name).fluentPut("user_phone", "1390000080" + i).fluentPut("create_time", "2026-11-05 10:00"));
            if (i > 0) {
                found.add(name);
            }
        }
        popup = search(agents, R.id.al_search_text);
        popup.findViewById(R.id.bt_clean).performClick();
        ((EditText) popup.findViewById(R.id.address)).setText("赵");
        popup.findViewById(R.id.bt_search).performClick();
        names(unauthorised, R.id.unauthor_lv, found.subList(0, 10).toArray(new String[0]));
        // loadMore is called directly on the page's refreshListener, in place of a pull at the end
        // of the list.
        unauthorised.refreshListener.loadMore();
        names(unauthorised, R.id.unauthor_lv, found.toArray(new String[0]));
    }

    /**
     * Stops the server and shows each page by its tab: each fails to load and shows its empty view
     * and no rows. Once the server is back, a tap on each empty view loads the page's rows again.
     */
    private void failThenLoadAgain(Activity activity, int tabsId, Fragment[] pages, int[] lists, int[] empties, String[][] rows)
            throws Exception {
        for (int i = 0; i < pages.length; i++) {
            names(pages[i], lists[i], rows[i]);
        }
        // Each page's rows are first checked as loaded. The empty views that appear later
        // therefore come from failed requests, not from an unfinished first load.
        server.stop();
        ViewGroup tabs = (ViewGroup) activity.findViewById(tabsId);
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // names with no expected rows waits until the page's adapter holds none.
            names(pages[i], lists[i]);
        }
        for (int i = 0; i < pages.length; i++) {
            View empty = pages[i].getView().findViewById(empties[i]);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            // getChildCount counts the ListView's drawn rows, so this checks the screen as well as
            // the adapter.
            assertEquals(0, ((ListView) pages[i].getView().findViewById(lists[i])).getChildCount());
        }
        // LocalServer.start returns a new server, and its url is set again in
        // HttpUtils.SERVER_PROPERTY before the pages retry.
        server = LocalServer.start();
        System.setProperty(HttpUtils.SERVER_PROPERTY, server.url());
        for (int i = 0; i < pages.length; i++) {
            pages[i].getView().findViewById(empties[i]).performClick();
        }
        for (int i = 0; i < pages.length; i++) {
            names(pages[i], lists[i], rows[i]);
        }
    }

    @Test
    public void listsThatFailedToLoadLoadAgainOnATapOnceTheServerIsBack() throws Exception {
        AgentListActivity agents = openAgentList();
        waitFor(() -> agents.getSupportFragmentManager().getFragments().size() == 2);
        failThenLoadAgain(agents, R.id.al_tab_pager,
                new Fragment[] {page(agents, AuthorizedListFragment.class), page(agents, UnauthorizedListFragment.class)},
                new int[] {R.id.author_lv, R.id.unauthor_lv},
                new int[] {R.id.author_no_record_content, R.id.unauthor_no_record_content},
                new String[][] {{"李四"}, {"王五", "赵六"}});
    }

    @Test
    public void aSignUpElsewhereAndAQuickTabTapLeaveEachAgentListedOnce() throws Exception {
        // Someone signs up with a new phone on another device.
        signIn("13900000088", "13900000088");
        // Clearing login_data and the user cache drops what the sign-in above left behind, before
        // openAgentList signs in again.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_data", 0).edit().clear().commit();
        UserCacheDataUtils.clear();
        AgentListActivity agents = openAgentList();
        // 未授权 is tapped as soon as the lists show, before their first load is done.
        ((ViewGroup) agents.findViewById(R.id.al_tab_pager)).getChildAt(1).performClick();
        AuthorizedListFragment authorised = page(agents, AuthorizedListFragment.class);
        UnauthorizedListFragment unauthorised = page(agents, UnauthorizedListFragment.class);
        names(authorised, R.id.author_lv, "李四");
        names(unauthorised, R.id.unauthor_lv, "王五", "赵六");
        // The check turns true only on its 40th call, so the wait spans at least 40 rounds. Any
        // late load from the early tab tap must leave the list holding each agent once.
        final int[] ticks = {0};
        waitFor(() -> ++ticks[0] == 40);
        names(unauthorised, R.id.unauthor_lv, "王五", "赵六");
    }

    /**
     * Opens the orders of 李四, the only authorised row before any change, and waits until both
     * order pages are attached.
     */
    private static OrderListActivity openOrders() throws Exception {
        AgentListActivity agents = openAgentList();
        waitFor(() -> agents.getSupportFragmentManager().getFragments().size() == 2);
        AuthorizedListFragment authorised = page(agents, AuthorizedListFragment.class);
        names(authorised, R.id.author_lv, "李四");
        tapRowButton(authorised, R.id.author_lv, 0);
        OrderListActivity orders = next(agents, OrderListActivity.class);
        waitFor(() -> orders.getSupportFragmentManager().getFragments().size() == 2);
        return orders;
    }

    @Test
    public void anAgentsOrdersListByStatusWithTheirCount() throws Exception {
        OrderListActivity orders = openOrders();
        names(page(orders, OrderCompletedListFragment.class), R.id.order_completed_lv, "陈一", "周二");
        names(page(orders, IncompleteOrdersFragment.class), R.id.order_incomplete_lv, "吴三");
        waitFor(() -> text(orders, R.id.order_incomplete_orders).equals("李四未完成定单：1单"));
    }

    @Test
    public void orderListsThatFailedToLoadLoadAgainOnATapOnceTheServerIsBack() throws Exception {
        OrderListActivity orders = openOrders();
        failThenLoadAgain(orders, R.id.order_tab_pager,
                new Fragment[] {page(orders, OrderCompletedListFragment.class), page(orders, IncompleteOrdersFragment.class)},
                new int[] {R.id.order_completed_lv, R.id.order_incomplete_lv},
                new int[] {R.id.order_completed_no_record_content, R.id.order_incomplete_no_record_content},
                new String[][] {{"陈一", "周二"}, {"吴三"}});
    }

    /**
     * Tapping the search text opens a PopupWindow, and the latest one Robolectric recorded is
     * taken as the search popup.
     */
    private static View search(Activity activity, int searchId) {
        activity.findViewById(searchId).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Picks a date in the search popup: today, or a year earlier when the year wheel is turned back. */
    private static void pickDate(View popup, int fieldId, boolean yearEarlier) throws Exception {
        popup.findViewById(fieldId).performClick();
        // The date field is expected to open an AlertDialog whose view is a LinearLayout with the
        // year wheel as its first child.
        final android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (yearEarlier) {
            View year = ((LinearLayout) Shadows.shadowOf(dialog).getView()).getChildAt(0);
            // One step is a LoopView row, 36 dp. Moving the finger down by one step gives
            // turn(−step), which moves the wheel one row towards earlier items. The event times of
            // 0, 2000 and 4000 ms keep the gesture slow, so the lift is not expected to count as a
            // fling and the wheel settles on that row.
            float step = 36 * year.getResources().getDisplayMetrics().density;
            year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 10, 100 + step, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 10, 100 + step, 0));
            // A wait that is true at once gives the view's posted messages a turn before OK is
            // pressed.
            waitFor(() -> true);
        }
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void searchNarrowsByNameAndByDatesAndRefusesAnEndBeforeTheStart() throws Exception {
        OrderListActivity orders = openOrders();
        OrderCompletedListFragment completed = page(orders, OrderCompletedListFragment.class);
        names(completed, R.id.order_completed_lv, "陈一", "周二");

        View popup = search(orders, R.id.order_search_text);
        ((EditText) popup.findViewById(R.id.address)).setText("周");
        popup.findViewById(R.id.bt_search).performClick();
        names(completed, R.id.order_completed_lv, "周二");

        // With only a start date picked, the search goes by name alone.
        popup = search(orders, R.id.order_search_text);
        ((EditText) popup.findViewById(R.id.address)).setText("");
        pickDate(popup, R.id.data_agin, false);
        popup.findViewById(R.id.bt_search).performClick();
        names(completed, R.id.order_completed_lv, "陈一", "周二");

        popup = search(orders, R.id.order_search_text);
        pickDate(popup, R.id.data_agin, false);
        // A start date of today with an end date a year earlier must be refused with the end_start
        // toast.
        pickDate(popup, R.id.data_end, true);
        popup.findViewById(R.id.bt_search).performClick();
        waitForToast(orders.getString(R.string.end_start));

        // With the start also moved a year back, start and end fall on the same day a year ago,
        // and both pages are expected to show their empty views.
        pickDate(popup, R.id.data_agin, true);
        popup.findViewById(R.id.bt_search).performClick();
        IncompleteOrdersFragment incomplete = page(orders, IncompleteOrdersFragment.class);
        waitFor(() -> completed.getView().findViewById(R.id.order_completed_no_record_content).getVisibility() == View.VISIBLE
                && incomplete.getView().findViewById(R.id.order_incomplete_no_record_content).getVisibility() == View.VISIBLE);

        // Further pages of a search keep its name.
        List<String> found = new ArrayList<>();
        // Each of 周1 to 周11 gets one order with each status. Incomplete orders are expected to
        // show 周1 to 周10 first and then 周11. With 周二 already completed, completed orders are
        // expected to show 周二 and 周1 to 周9 first, then all 12 names after one more page.
        for (int i = 1; i <= 11; i++) {
            for (String status : new String[] {"0", "1"}) {
                data().getJSONArray("orders").add(new JSONObject().fluentPut("id", "9" + status + i).fluentPut("agent_id", "2")
                        .fluentPut("name", "周" + i).fluentPut("user_phone", "1390000090" + i)
                        .fluentPut("create_time", "2026-11-05 10:00").fluentPut("status", status));
            }
            found.add("周" + i);
        }
        popup.findViewById(R.id.bt_clean).performClick();
        ((EditText) popup.findViewById(R.id.address)).setText("周");
        popup.findViewById(R.id.bt_search).performClick();
        names(incomplete, R.id.order_incomplete_lv, found.subList(0, 10).toArray(new String[0]));
        found.add(0, "周二");
        names(completed, R.id.order_completed_lv, found.subList(0, 10).toArray(new String[0]));
        // A further page that fails to load is asked for again by the next pull.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Binding a ServerSocket to port 0 takes a free port, and the port is released when
            // the try block ends, so requests to it fail.
            System.setProperty(HttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        completed.refreshListener.loadMore();
        waitFor(() -> completed.getView().findViewById(R.id.order_completed_no_record_content).getVisibility() == View.VISIBLE);
        // With the server's url back, one more loadMore on each page fetches the completed page
        // that failed and the incomplete list's second page.
        System.setProperty(HttpUtils.SERVER_PROPERTY, server.url());
        completed.refreshListener.loadMore();
        incomplete.refreshListener.loadMore();
        names(completed, R.id.order_completed_lv, found.toArray(new String[0]));
        names(incomplete, R.id.order_incomplete_lv, found.subList(1, 12).toArray(new String[0]));
    }
}
