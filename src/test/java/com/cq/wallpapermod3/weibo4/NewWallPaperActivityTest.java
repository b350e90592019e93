/*
 * Drives NewWallPaperActivity under Robolectric through its user paths: browsing the pager of
 * wallpaper images, opening the options menu by key or tap, saving, setting as wallpaper, the ad
 * banner with its reminder, and the back-key exit dialog. Each test gets a freshly set-up activity
 * from start(). Helpers read which drawable a page shows, open the menu by a page tap and click
 * one of its items, and run the main looper until the banner is in place. Results are read through
 * shadows: toasts, started intents, the wallpaper manager and files on emulated storage.
 */
package com.cq.wallpapermod3.weibo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewWallPaperActivityTest {
	/**
	 * The file expected after saving the page at position 1.
	 */
	private static final File SAVED = new File("/mnt/sdcard/wallpapers/img1.jpg");

	private ActivityController<NewWallPaperActivity> controller;
	private NewWallPaperActivity activity;
	private ViewPager pager;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(NewWallPaperActivity.class).setup();
		activity = controller.get();
		pager = activity.findViewById(R.id.myPicPager);
	}

	/**
	 * Finds the child laid out at position times pager width, so position 2 in a 480-wide pager
	 * sits at left 960, and returns the resource id its drawable was made from; it throws if that
	 * page is not laid out.
	 */
	private int shownImage(int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == position * pager.getWidth()) {
				return shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId();
			}
		}
		throw new AssertionError("no page at " + position);
	}

	/**
	 * The options menu exists only after the tap, so the tap must come before looking up the item;
	 * the activity's own answer is returned.
	 */
	private boolean clickMenuItem(int id) {
		pager.getChildAt(0).performClick();
		Menu menu = shadowOf(activity).getOptionsMenu();
		return activity.onMenuItemClick(menu.findItem(id));
	}

	/**
	 * Letting 200 ms of main-looper time pass runs delayed work posted at start, including the ad
	 * load, after which the banner is the main layout's last child.
	 */
	private AdView showAd() {
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		ViewGroup main = activity.findViewById(R.id.main_layout);
		return (AdView) main.getChildAt(main.getChildCount() - 1);
	}

	@Test
	public void startShowsOneWallpaperPagePerImage() {
		assertTrue(pager.getParent() instanceof FrameLayout);
		// 52 is the count of pages the activity is expected to put into the pager.
		assertEquals(52, pager.getAdapter().getCount());
		String shown = activity.getResources().getResourceEntryName(shownImage(0));
		// The entry name is the failure message, so a mismatch shows what was shown.
		assertTrue(shown, shown.matches("img\\d+"));
	}

	@Test
	public void browseMovesToTheNextPage() {
		int first = shownImage(0);
		// arrowScroll answers true only when it moved a page.
		assertTrue(pager.arrowScroll(View.FOCUS_RIGHT));
		assertEquals(1, pager.getCurrentItem());
		assertNotEquals(first, shownImage(1));
	}

	@Test
	public void menuKeyOrTapOnTheImageOpensTheOptionsMenu() {
		assertNull(shadowOf(activity).getOptionsMenu());
		// The menu key alone opens a menu with three items.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(3, shadowOf(activity).getOptionsMenu().size());

		// A second fresh activity checks the tap path without the menu the key already opened.
		NewWallPaperActivity tapped = Robolectric.setupActivity(NewWallPaperActivity.class);
		((ViewGroup) tapped.findViewById(R.id.myPicPager)).getChildAt(0).performClick();
		Menu menu = shadowOf(tapped).getOptionsMenu();
		int[] icons = {R.drawable.down, R.drawable.setaswall, R.drawable.removeads};
		String[] titles = {"Save", "Set as wallpaper", "Remove ads"};
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
			assertEquals(icons[i], shadowOf(menu.getItem(i).getIcon()).getCreatedFromResId());
		}
	}

	@Test
	public void saveWritesTheShownPageAsJpeg() {
		// Removing a leftover file means the decode below can only read what this save wrote.
		SAVED.delete();
		pager.arrowScroll(View.FOCUS_RIGHT);
		assertTrue(clickMenuItem(Menu.FIRST));
		// decodeFile answers null when nothing readable was written, so a failed save ends in an
		// exception here.
		assertEquals(640, BitmapFactory.decodeFile(SAVED.getPath()).getWidth());
		assertEquals("Saved:/mnt/sdcard/wallpapers", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThatCannotWriteSaysWrong() {
		// A directory at the image's path makes writing page 0 fail, so the save answers false.
		File blocked = new File("/mnt/sdcard/wallpapers/img0.jpg");
		blocked.delete();
		assertTrue(blocked.mkdirs());
		try {
			assertFalse(clickMenuItem(Menu.FIRST));
			assertEquals("wrong!", ShadowToast.getTextOfLatestToast());
		} finally {
			blocked.delete();
		}
	}

	@Test
	public void setAsWallpaperSetsTheShownImage() {
		assertTrue(clickMenuItem(Menu.FIRST + 1));
		WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
		assertTrue(wallpaper.hasResourceWallpaper(shownImage(0)));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	/** A wallpaper service that refuses every image. */
	@Implements(WallpaperManager.class)
	public static class RefusingWallpaperManager {
		/**
		 * Used only by tests that name this shadow, so setting the wallpaper meets an IOException.
		 */
		@Implementation
		protected int setResource(int resid, int which) throws IOException {
			throw new IOException("refused");
		}
	}

	/**
	 * The shadow makes the wallpaper call throw, which the activity reports as a false answer and
	 * a toast.
	 */
	@Test
	@Config(shadows = RefusingWallpaperManager.class)
	public void setAsWallpaperThatFailsSaysWrongAndAnswersFalse() {
		assertFalse(clickMenuItem(Menu.FIRST + 1));
		assertEquals("wrong!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removeAdsMenuShowsTheHint() {
		assertTrue(clickMenuItem(Menu.FIRST + 2));
		assertEquals("Tap the ad once to remove ads", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adBannerShowsAtTheBottomAndGoesWhenTapped() {
		AdView ad = showAd();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
		// The banner is expected centred at the bottom of the frame, over the pager.
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
		assertEquals("Test Ad", ((TextView) ad).getText().toString());

		// The stub reports leaving the app only for a received ad, so showAd must have run first;
		// the activity then takes the banner out.
		ad.performClick();
		assertNull(ad.getParent());
		assertEquals("Remove ads", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reminderHintsOnlyWhileAnAdIsShownUntappedAndTheAppRuns() {
		// Built directly so run() can be called without waiting for any schedule.
		NewWallPaperActivity.AdsShowRunnable reminder = activity.new AdsShowRunnable();
		// No banner yet, so no hint.
		reminder.run();
		assertEquals(0, ShadowToast.shownToastCount());

		AdView ad = showAd();
		reminder.run();
		assertEquals("Tap the ad once to remove ads", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Fifteen seconds of looper time let the activity's own scheduled reminders post at least
		// one more hint.
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertTrue(ShadowToast.shownToastCount() > 0);

		ShadowToast.reset();
		// Once the activity is stopped, the reminder stays silent even with the banner shown.
		controller.pause().stop();
		reminder.run();
		assertEquals(0, ShadowToast.shownToastCount());

		// Brought back to resumed before the tap, so only the tapped ad can silence the last run.
		controller.restart().start().resume();
		ad.performClick();
		ShadowToast.reset();
		reminder.run();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void backShowsTheExitDialogOverTheOpenActivity() {
		// Both down and up are sent; the dialog must be showing while the activity is not
		// finishing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		CharSequence[] items = shadowOf(dialog).getItems();
		assertEquals("Rate,More apps,Exit,Cancel", String.join(",", items));
	}

	@Test
	public void exitDialogRatesShowsMoreAppsAndCancels() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 opens the store page of this package.
		shadowOf(dialog).clickOnItem(0);
		assertEquals("market://details?id=com.cq.wallpapermod3.weibo4",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Item 1 opens the store search.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("market://search?q=wallpaper", shadowOf(activity).getNextStartedActivity().getDataString());
		// Item 3 only dismisses the dialog.
		shadowOf(dialog).clickOnItem(3);
		assertFalse(dialog.isShowing());
	}
}
