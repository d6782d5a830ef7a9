/*
 * Each test starts MainActive through GameCase's AppHost, then drives it with taps, D-pad keys and
 * frames as a player would. It checks the result in MainCanvas's fields (read by reflection), in
 * pixels of the drawn image, in sounds recorded by the soundPlay shadow, and in the requests
 * AdService records. draw calls drawGameView directly and keeps the loop thread out of the test.
 * host.frames instead waits for the loop's own invalidates. Points are in the 480x800 game space.
 */
package sg.cm.ml.xxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;

import ads.AdService;

/** One test a feature of the game, through MainActive and MainCanvas as the app joins them. */
public class FeaturesTest extends GameCase
{
	@Test
	public void startShowsSplashThenMainMenu() throws Exception {
		// The 480x800 mdpi qualifier on GameCase sets the display, and MainActive.onCreate copies
		// its metrics into these static fields.
		assertEquals(480, MainCanvas.aDisplayWidth);
		assertEquals(800, MainCanvas.aDisplayHeight);
		assertNotNull(MainCanvas.soundPlay);
		// openRawResource throws if the resource is absent, so this checks that the clear sound is
		// packaged.
		host.activity.getResources().openRawResource(R.raw.xiaox).close();
		// host.frames lets the loop thread set the pace, so the test expects the splash (-2) after
		// 16 frames and the menu (1) on the 17th.
		host.frames(16);
		assertEquals(-2, MainCanvas.drawStatus_);
		// The point is (240, 17 * 20 + 60), that is (240, 400); assertNear allows under 8 per
		// channel.
		assertNear(0xf08c28, host.screen.getPixel(240, 17 * 20 + 60));
		host.frames(1);
		assertEquals(1, MainCanvas.drawStatus_);
	}

	@Test
	public void soundSwitchFlipsTheIcon() {
		toMenu();
		host.tap(420, 240);
		assertFalse((Boolean) get("isSound"));
		draw(1);
		// The icon pixel only changes once a frame is drawn after the tap, hence draw(1) before
		// each exact ARGB check.
		assertEquals(0xff7a7a7a, canvas.image.getPixel(384, 250));
		host.tap(420, 240);
		draw(1);
		assertTrue((Boolean) get("isSound"));
		assertEquals(0xff1f9e5a, canvas.image.getPixel(384, 250));
	}

	@Test
	public void helpOpensAndGoesBack() {
		toMenu();
		host.tap(400, 650);
		assertEquals(2, canvas.menuStatus_);
		draw(1);
		assertNear(0xfdf3c4, canvas.image.getPixel(100, 100));
		host.tap(420, 530);
		assertEquals(0, canvas.menuStatus_);
	}

	@Test
	public void exitPromptClosesOrEndsTheApp() {
		toMenu();
		// This tap raises the exit prompt; (320, 430) dismisses it and (160, 430) confirms.
		host.tap(400, 70);
		assertTrue(MainCanvas.isdianfanhui);
		draw(1);
		assertNear(0xf5e6c8, canvas.image.getPixel(240, 310));
		host.tap(320, 430);
		assertFalse(MainCanvas.isdianfanhui);
		host.tap(400, 70);
		// Holds the status passed to System.exit; -1 means exit was never reached.
		int[] exit = {-1};
		// This manager allows every permission but records the exit status and throws, so
		// confirming the prompt does not end the JVM running the tests.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			host.tap(160, 430);
		} finally {
			// Clearing the manager in finally restores normal exits even if the tap throws.
			System.setSecurityManager(null);
		}
		assertTrue(host.activity.isFinishing());
		assertEquals(0, exit[0]);
	}

	@Test
	public void startButtonStartsModeZeroOnceSlidIn() {
		toMenu();
		set("lineM1", 12);
		// With lineM1 forced to 12, the first tap still leaves drawStatus_ at 1. After one drawn
		// frame the same tap starts the game and sends ad message 1.
		host.tap(240, 400);
		assertEquals(1, MainCanvas.drawStatus_);
		draw(1);
		host.tap(240, 400);
		assertEquals(2, MainCanvas.drawStatus_);
		assertEquals(Arrays.asList(1), AdService.requests);
		draw(7);
		int[][] b = board();
		// 72 cells are 12 rows of 6 columns, and index 2 of each cell holds a type from 0 to 4.
		assertEquals(72, b.length);
		for (int[] cell : b) {
			assertTrue(cell[2] >= 0 && cell[2] <= 4);
		}
		assertEquals(600, i("score_gx"));
		assertNear(0xfff6d8, canvas.image.getPixel(100, 220));
		drawUntil("isgokaishi", true, 80);
		assertEquals(90, i("timeNum"));
	}

	@Test
	public void chainOfThreeClearsScoresAndRefills() {
		toGame();
		arrange(66, 0, 67, 0, 68, 0);
		int[][] before = new int[72][];
		for (int k = 0; k < 72; k++) {
			before[k] = board()[k].clone();
		}
		link(66, 67, 68);
		// Three cells score 30, and the same 30 shows in viewxiaofen.
		assertEquals(30, i("scoreNum"));
		assertEquals(3, i("xiaocleannum"));
		assertEquals(30, i("viewxiaofen"));
		assertTrue(shadowOf(MainCanvas.soundPlay).wasResourcePlayed(R.raw.xiaox));
		for (int k = 6; k < 72; k++) {
			// Cells 66 to 68 are columns 0 to 2 of the last row, so those columns fall one row and
			// cell k takes the old type of k - 6. For example, 66 takes the type 60 had, and
			// columns 3 to 5 keep theirs.
			int from = k % 6 < 3 ? k - 6 : k;
			assertEquals("cell " + k, before[from][2], board()[k][2]);
		}
		for (int k = 0; k < 3; k++) {
			assertTrue(board()[k][2] >= 0);
		}
	}

	@Test
	public void clockRunsOutAndRetryTakesOffTheLevelsPoints() {
		toGame();
		set("scoreNum", 300);
		arrange(66, 0, 67, 0, 68, 0);
		link(66, 67, 68);
		// 300 plus the 30 for the chain.
		assertEquals(330, i("scoreNum"));
		set("timeNum", 2);
		set("sleeper", 0);
		draw(6);
		assertEquals(1, i("timeNum"));
		draw(6);
		assertTrue(MainCanvas.isover_);
		draw(40);
		assertNear(0xb07a3c, canvas.image.getPixel(60, 270));
		host.tap(300, 480);
		assertFalse(MainCanvas.isover_);
		// Retry takes back only this level's 30 points, resets the clock to 90 and drops the board
		// until the next frame rebuilds it.
		assertEquals(300, i("scoreNum"));
		assertEquals(90, i("timeNum"));
		assertFalse((Boolean) get("isgokaishi"));
		assertNull(board());
		draw(1);
		assertNotNull(board());
	}

	@Test
	public void passingTheTargetStartsTheNextLevel() {
		toGame();
		set("scoreNum", 590);
		arrange(66, 0, 67, 0, 68, 0);
		// 590 + 30 = 620 reaches the first target of 600, which sets passGame.
		link(66, 67, 68);
		assertTrue((Boolean) get("passGame"));
		drawUntil("gamelevel", 1, 120);
		assertTrue(shadowOf(MainCanvas.soundPlay).wasResourcePlayed(R.raw.win));
		assertEquals(1600, i("score_gx"));
		assertEquals(100, i("timeNum"));
		// The next level's points start again from 0, and the clock stays at 100 through the start
		// sequence.
		assertEquals(0, i("score_gopass"));
		assertFalse((Boolean) get("isgokaishi"));
		drawUntil("isgokaishi", true, 80);
		assertEquals(100, i("timeNum"));
	}

	@Test
	public void quitDialogStopsTheClockAndLeaves() {
		toGame();
		set("timeNum", 50);
		host.tap(55, 110);
		assertTrue((Boolean) get("canExit"));
		draw(12);
		// While canExit is set, 12 frames leave the clock untouched; after the dialog closes, six
		// frames take one off.
		assertEquals(50, i("timeNum"));
		assertNear(0xf5e6c8, canvas.image.getPixel(240, 200));
		host.tap(150, 360);
		assertFalse((Boolean) get("canExit"));
		draw(6);
		assertEquals(49, i("timeNum"));
		host.tap(55, 110);
		host.tap(320, 360);
		assertEquals(1, MainCanvas.drawStatus_);
		assertNull(board());
	}

	@Test
	public void dpadMovesOverTheMenuAndOpensItsScreens() {
		toMenu();
		host.key("up");
		// Keys reach the canvas through MainActive.onKeyDown as codes 1 to 5. One up moves
		// currentKeyCode to 4, and two downs then reach 1.
		assertEquals(4, get("currentKeyCode"));
		host.key("down");
		host.key("down");
		assertEquals(1, get("currentKeyCode"));
		host.key("center");
		assertEquals(1, canvas.menuStatus_);
		host.key("center");
		assertEquals(0, canvas.menuStatus_);
		host.key("down");
		host.key("down");
		host.key("center");
		assertEquals(3, canvas.menuStatus_);
		draw(1);
		assertTrue(((String[]) get("strsToShow")).length > 3);
		host.key("down");
		// The about text has more than three lines, so one down scrolls it by one line.
		assertEquals(1, canvas.menuCount_);
		host.key("center");
		assertEquals(0, canvas.menuStatus_);
		host.key("down");
		host.key("down");
		host.key("center");
		assertEquals(2, MainCanvas.drawStatus_);
		assertFalse((Boolean) get("isSelectMenu"));
	}

	@Test
	public void handlerHandsAdMessagesToTheAdService() {
		Handler handler = (Handler) get("handlerMsg");
		handler.sendEmptyMessage(1);
		// Message 0 is dropped; only 1 and 2 reach AdService, in the order sent.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(1, 2), AdService.requests);
	}

	@Test
	public void pauseStopsTheLoopUntilATouchOrSevenFrames() throws Exception {
		host.frames(20);
		host.controller.pause().resume();
		assertTrue(MainCanvas.isLaidai);
		host.frames(1);
		int timer = canvas.Timer;
		host.frames(3);
		// While isLaidai is set, Timer does not advance.
		assertEquals(timer, canvas.Timer);
		host.frames(5);
		// After 1 + 3 + 5 frames, the seven-frame hold has cleared.
		assertFalse(MainCanvas.isLaidai);
		host.frames(2);
		assertNotEquals(timer, canvas.Timer);
		host.controller.pause().resume();
		// The tap that clears isLaidai is used up by that: isSound stays true, so the sound switch
		// under it is not flipped.
		host.tap(420, 240);
		assertFalse(MainCanvas.isLaidai);
		assertTrue((Boolean) get("isSound"));
	}
}
