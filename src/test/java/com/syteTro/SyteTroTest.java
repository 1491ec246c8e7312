/*
 * Robolectric tests that launch the game activity from its launcher intent and drive it as the
 * native side would, by calling withGold or initwithGold with a request id. After each call they
 * idle the main looper, then read the results from what the activity and the stubs leave behind:
 * log lines under the tags game, ads and UMGameAgent, shown dialogs and toasts, and started
 * intents.
 */
package com.syteTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyteTroTest {

	private ActivityController<syteTro> controller;
	private syteTro game;

	@Before
	public void launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.syteTro");
		controller = Robolectric.buildActivity(syteTro.class, launch).setup();
		game = controller.get();
	}

	private void send(int id) {
		// The second argument is always 0 here. Idling afterwards lets work posted to the main
		// looper, such as dialogs and stub callbacks, run before the assertions.
		game.withGold(id, 0);
		idle();
	}

	private void idle() {
		// Robolectric's main looper holds posted runnables until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pressBack() {
		// Only ACTION_DOWN is sent. The game view reacts to the back key in onKeyDown, so no
		// ACTION_UP is needed.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String today() {
		Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
		// On the 14th of a 30-day month this gives "setDayofMonth 14 30".
		return "setDayofMonth " + calendar.get(Calendar.DATE) + " " + calendar.getActualMaximum(Calendar.DATE);
	}

	private void assertExitDialogShowing() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message ends in a full-width question mark and must match exactly.
		assertEquals("Are you sure to exit？", shadowOf(dialog).getMessage().toString());
	}

	private Intent nextStarted() {
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void launchSendsTheDayAndShowsNoDialog() {
		// At launch the game tag logs exactly one line, the day.
		assertEquals(List.of(today()), logs("game"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backKeyShowsOneExitDialogAndSureEndsTheGame() {
		pressBack();
		pressBack();
		assertExitDialogShowing();
		// The shown list may hold the same dialog more than once. The set collapses repeats, so
		// size 1 means the second press reused the dialog instead of building another.
		assertEquals(1, new HashSet<Object>(ShadowDialog.getShownDialogs()).size());
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());

		// The third press shows the same dialog object again, so the buttons of the earlier
		// reference still act.
		pressBack();
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());

		SecurityManager old = System.getSecurityManager();
		// Destroy is expected to call System.exit(0). This manager turns the exit into a
		// SecurityException that carries the status, so the test JVM keeps running.
		// checkPermission is left empty so that restoring the old manager is allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		String exited = null;
		try {
			controller.pause().stop().destroy();
		} catch (RuntimeException e) {
			// The controller may wrap the exception, so the whole cause chain is searched.
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (t instanceof SecurityException) {
					exited = t.getMessage();
				}
			}
		} finally {
			System.setSecurityManager(old);
		}
		assertEquals("exit 0", exited);
		assertTrue(logs("game").contains("exitApp"));
		assertTrue(logs("ads").contains("banner destroyed YOUR_ADMOB_AD_UNIT_ID"));
		assertTrue(logs("UMGameAgent").contains("session ended"));
	}

	@Test
	public void exitDialogOnRequest() {
		send(99);
		assertExitDialogShowing();
	}

	@Test
	public void dayAgainSendsTheDayWithoutDialog() {
		send(10);
		// The day is logged twice: once at launch and once for id 10.
		assertEquals(List.of(today(), today()), logs("game"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void analyticsSendsTheNamedEventOnceAndUnknownIdsNothing() {
		send(3);
		send(11);
		List<String> events = new ArrayList<String>();
		// Only "event " lines are counted. Id 3 must give exactly user_count_3days, and id 11 must
		// add nothing.
		for (String message : logs("UMGameAgent")) {
			if (message.startsWith("event ")) {
				events.add(message);
			}
		}
		assertEquals(List.of("event user_count_3days"), events);
	}

	@Test
	public void linksOpenTheSiteAndTheFacebookPage() {
		send(18);
		Intent site = nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.examplestudio.example", site.getDataString());
		send(19);
		assertEquals("https://www.facebook.com/examplestudio", nextStarted().getDataString());
	}

	@Test
	public void bannerAtTopCentreHidesAndShows() {
		// Child 0 of the content frame is the game view set by setContentView. Child 1 is the
		// overlay that GoogleIncAdView adds.
		ViewGroup overlay = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
		View banner = overlay.getChildAt(0);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		// A rule added without an anchor is stored as RelativeLayout.TRUE.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(View.VISIBLE, banner.getVisibility());
		send(13);
		assertEquals(View.GONE, banner.getVisibility());
		send(12);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialShows() {
		send(14);
		// The interstitial became ready at launch, so id 14 shows it at once instead of reloading.
		assertTrue(logs("ads").contains("interstitial shown YOUR_ADMOB_AD_UNIT_ID"));
	}

	@Test
	public void rateDialogOpensTheStorePage() {
		send(15);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.syteTro", store.getDataString());
	}

	@Test
	public void followLogsInThenUnfollowDeletesTheReturnedId() {
		send(16);
		assertTrue(ShadowToast.showedToast("follow ok"));
		String actionId = null;
		for (String message : logs("game")) {
			if (message.startsWith("setActionId ")) {
				// The follow's id is taken from the last "setActionId " line and handed back with
				// id 17, as the game would.
				actionId = message.substring("setActionId ".length());
			}
		}
		game.initwithGold(17, actionId);
		idle();
		assertTrue(ShadowToast.showedToast("follow del ok"));
		assertTrue(logs("game").contains("setupDateActionId"));
	}

	@Test
	public void unfollowOfUnknownIdTellsNothing() {
		// The Graph stub answers the DELETE of an unknown id with an error, so the test expects no
		// toast and no log line beyond the day.
		game.initwithGold(17, "unknown");
		idle();
		assertFalse(ShadowToast.showedToast("follow del ok"));
		assertEquals(List.of(today()), logs("game"));
	}
}
