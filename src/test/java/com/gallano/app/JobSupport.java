/*
 * Base for Robolectric job tests. Before each test a fresh ApiServer starts on loopback and its
 * URL becomes API_URL, and after the test the server stops. Helpers write sign-in state into the
 * app's preferences, launch activities and follow the ones they start, drive menus and drags, and
 * poll the main looper until replies have arrived.
 */
package com.gallano.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Base of the job tests: the server stand-in on loopback with the app pointed at it, a signed-in
 * user on request, and waits for the app's worker-thread replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = new ApiServer();
        // server.start returns the address, so each test points the app at its own server.
        prefs().edit().putString("API_URL", server.start()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static SharedPreferences prefs() {
        // These are the app singleton's preferences, where the helpers here write API_URL and the
        // sign-in state.
        return AppInstance.getInstance().getPreferences();
    }

    /** Adds a user on the server and signs the app in as that user, as a login leaves it. */
    protected ApiServer.User signIn(String phone, String name) {
        ApiServer.User user = server.addUser(phone, "secret1", name);
        // Besides the ids and tokens, isFirst is set to false, matching the state a login leaves.
        prefs().edit().putString("LOCAL_USER_ID", user.id).putString("UP_TOKEN", user.uptoken)
                .putString("RONG_TOKEN", user.token).putBoolean("isFirst", false).commit();
        return user;
    }

    /** Runs the main looper until the condition holds (replies arrive on worker threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        // There is a 30-second deadline, and each poll first runs the main looper so posted
        // callbacks apply, then checks the condition, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call())
                    return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /** Taps an item of the options menu that the screen (with its fragments) builds; fails when the menu lacks it. */
    protected static void menu(Activity activity, int id) {
        Menu menu = new RoboMenu(activity);
        // The menu is built through the panel callbacks so the activity and its fragments all add
        // their items, then prepared as a real menu would be.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = menu.findItem(id);
        // A missing or hidden item fails the test instead of being silently skipped.
        assertTrue("no such item in the options menu", item != null && item.isVisible());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** A JPEG picture of the given size. */
    protected static byte[] jpeg(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Waits until the view shows a picture of the given size that the image loader fetched and decoded. */
    protected static void waitForPicture(ImageView view, int width, int height) {
        // The intrinsic size is checked so that a drawable of another size does not end the wait.
        waitFor(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == width
                && view.getDrawable().getIntrinsicHeight() == height);
    }

    /** Runs the main looper with its clock moved on, so delayed messages (a list's refresh end) run. */
    protected static void idleFor(long ms) {
        // Advances the looper clock by ms, running messages posted with delays up to that point.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the given one started, launched with its intent. */
    protected static Activity next(Activity from) throws Exception {
        // Takes the started intent off the shadow's record, so each intent is followed only once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Hands the result a started activity has set back to the activity that started it. */
    protected static void returnResult(Activity from, Activity started) {
        // Robolectric finds the request code by matching the started activity's intent, then
        // delivers the result code and data that activity set.
        Shadows.shadowOf(from).receiveResult(started.getIntent(), Shadows.shadowOf(started).getResultCode(),
                Shadows.shadowOf(started).getResultIntent());
    }

    /** Signs the app in as a user already on the server. */
    protected static void signInAs(ApiServer.User user) {
        // Unlike signIn, this adds nobody to the server and leaves RONG_TOKEN and isFirst as they
        // are.
        prefs().edit().putString("LOCAL_USER_ID", user.id).putString("UP_TOKEN", user.uptoken).commit();
    }

    /** Makes one ApiClient call as the signed-in user and returns its answer once it has come. */
    protected static Object api(java.util.function.BiFunction<ApiClient, ApiCallback, ?> call) {
        // A one-element array lets the anonymous callback set the answer, and either callback ends
        // the wait.
        final Object[] answer = new Object[1];
        call.apply(AppInstance.getInstance().getApi(), new ApiCallback() {
            @Override
            public void onComplete(ApiRequest request, Object result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(ApiRequest request, ApiException error) {
                answer[0] = error;
            }
        });
        // A null result from onComplete never ends the wait, which then fails after 30 seconds.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** A drag of the given height (positive: down) over a view, as a finger makes it. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Starts high for a downward drag and low for an upward one: dy 300 moves y from 10 to
        // 310, and dy -300 moves it from 300 to 0.
        float y = dy > 0 ? 10 : 300;
        // The sequence is down, moves at half and full distance 50 ms apart, then up, all
        // dispatched straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /**
     * A pull-down refused by the server (a stale token) ends its pull; after a reload, a pull-up
     * lost on the network ends too, and the next pull-up brings that page: first rows grow by one.
     */
    protected void refusedReloadThenLostPage(PullToRefreshListView pull, int first) {
        ListView list = pull.getRefreshableView();
        // Waits for the first page, and the idle lets the delayed end of that refresh run.
        waitFor(() -> list.getCount() == first);
        idleFor(200);
        String token = prefs().getString("UP_TOKEN", null);
        // With a stale token the reload is refused, and the wait is for the toast whose text is
        // 300.
        prefs().edit().putString("UP_TOKEN", "stale").commit();
        drag(pull, 300);
        waitFor(() -> "300".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(200);
        assertFalse(pull.isRefreshing());

        prefs().edit().putString("UP_TOKEN", token).commit();
        drag(pull, 300);
        waitFor(() -> list.getCount() == first);
        // Selecting the last row puts the list at its end, where the upward drag starts a pull-up.
        list.setSelection(first - 1);
        idleFor(200);
        // Stopping the server makes that pull-up's request fail on the network.
        server.stop();
        drag(pull, -300);
        // Each poll also advances the clock by 100 ms so the delayed end of the failed pull-up
        // runs.
        waitFor(() -> { idleFor(100); return !pull.isRefreshing(); });
        // The restarted server's address is stored again, because start may return a different
        // one.
        prefs().edit().putString("API_URL", server.start()).commit();
        drag(pull, -300);
        waitFor(() -> list.getCount() == first + 1);
    }
}
