/*
 * The tests pin down the rules under the features: how a drag builds and shortens a chain, what a
 * chain scores, how columns fall and refill, and the table of level targets and times. They also
 * cover when ad messages 1 and 2 go out, how an interruption holds the clock, the sound switch,
 * and the game-over, mode and about screens. The last tests cover the format and setColor helpers.
 * As in FeaturesTest, frames come from draw and MainCanvas fields are read and set by reflection.
 */
package sg.cm.ml.xxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import ads.AdService;

/** The rules the game's features rest on. */
public class RulesTest extends GameCase
{
	@Test
	public void chainTakesSameTypeNeighboursAndDropsTheTailOnTheWayBack() {
		toGame();
		// The base pattern from arrange gives no two neighbours the same type. Cells 66, 67 and 61
		// are type 0, and 62 is type 1.
		arrange(66, 0, 67, 0, 61, 0, 62, 1);
		host.touch(MotionEvent.ACTION_DOWN, x(66), y(66), 0);
		// At x 86 the pointer is between 66 (x 50) and 67 (x 120), so no cell joins and linkkey
		// stays 0.
		move(86, y(67));
		assertEquals(0, i("linkkey"));
		// 61 is a diagonal neighbour of 66 with the same type, so it joins: linkkey becomes 1 and
		// 61 is flagged -1 in index 4.
		move(x(61), y(61));
		assertEquals(1, i("linkkey"));
		assertEquals(-1, board()[61][4]);
		assertEquals(-135, ((int[][]) get("line_list"))[0][1]);
		// 62 is type 1, so it is not added.
		move(x(62), y(62));
		assertEquals(1, i("linkkey"));
		// Moving back onto 66 drops 61 from the chain and clears its flag.
		move(x(66), y(66));
		assertEquals(0, i("linkkey"));
		assertEquals(0, board()[61][4]);
		assertEquals(1, i("cleanNum"));
		// Releasing a one-cell chain clears nothing and scores nothing.
		host.touch(MotionEvent.ACTION_UP, x(66), y(66), 0);
		for (int[] cell : board()) {
			assertEquals(0, cell[4]);
		}
		assertEquals(0, i("keylink"));
		assertEquals(0, i("cleanNum"));
		assertEquals(0, i("scoreNum"));
		arrange(47, 2);
		// Under the base pattern 36 is type 2 and 37 is type 3, so this drag never links.
		dragCells(36, 37, 38, 39, 40, 41, 47);
		assertEquals(0, i("keylink"));
	}

	@Test
	public void scoreAndBannerFollowTheChainLength() {
		toGame();
		arrange(66, 0, 67, 0, 68, 0, 69, 0);
		dragCells(66, 67, 68, 69);
		draw(1);
		assertEquals(2, i("vword"));
		drawUntil("keylink", 0, 60);
		// Four cells score 50, five add 75 (125) and six add 105 (230).
		assertEquals(50, i("scoreNum"));
		set("vword", 0);
		arrange(66, 0, 67, 0, 68, 0, 69, 0, 70, 0);
		dragCells(66, 67, 68, 69, 70);
		draw(1);
		assertEquals(0, i("vword"));
		drawUntil("keylink", 0, 60);
		assertEquals(125, i("scoreNum"));
		arrange(66, 0, 67, 0, 68, 0, 69, 0, 70, 0, 71, 0);
		dragCells(66, 67, 68, 69, 70, 71);
		draw(1);
		assertEquals(13, i("vword"));
		drawUntil("keylink", 0, 60);
		assertEquals(230, i("scoreNum"));
		// score_gopass counts points since the level began, so it matches scoreNum from a zero
		// start.
		assertEquals(230, i("score_gopass"));
	}

	@Test
	public void aColumnClearFallsThreeRowsAndRefillsTheHiddenRows() {
		toGame();
		arrange(66, 0, 60, 0, 54, 0);
		int[] column = new int[12];
		for (int r = 0; r < 12; r++) {
			column[r] = board()[r * 6][2];
		}
		link(66, 60, 54);
		// Clearing 66, 60 and 54 (rows 11, 10 and 9 of column 0) moves each row r from 3 up to the
		// type of row r - 3. Rows 0 to 2 get new types.
		for (int r = 3; r < 12; r++) {
			assertEquals("row " + r, column[r - 3], board()[r * 6][2]);
		}
		for (int r = 0; r < 3; r++) {
			assertTrue(board()[r * 6][2] >= 0 && board()[r * 6][2] < 5);
		}
		for (int[] cell : board()) {
			// Once the fall ends, index 1 of every cell equals index 7, and the counters are back
			// to 0.
			assertEquals(cell[7], cell[1]);
		}
		assertEquals(0, i("downNum"));
		assertEquals(0, i("tempN"));
		assertEquals(0, i("nottuodong"));
	}

	@Test
	public void levelTargetsAndTimesRiseByTheTable() {
		toGame();
		int[] targets = {1600, 2600, 3600, 5100, 7100, 9100, 11100, 12900};
		int[] times = {100, 100, 80, 80, 80, 120, 120, 120};
		for (int level = 1; level <= targets.length; level++) {
			set("scoreNum", i("score_gx"));
			drawUntil("gamelevel", level, 150);
			assertEquals(targets[level - 1], i("score_gx"));
			assertEquals(times[level - 1], i("timeNum"));
			draw(1);
		}
	}

	@Test
	public void aPassSendsMessageOneFromTheSecondLevelOn() throws Exception {
		toGame();
		AdService.requests.clear();
		set("scoreNum", 600);
		// host.frames runs the loop thread: a pass from level 0 sends nothing, but from gamelevel
		// 1 with douhua 0 it sends message 1.
		host.frames(8);
		assertTrue(AdService.requests.isEmpty());
		set("douhua", 0);
		set("gamelevel", 1);
		host.frames(8);
		assertEquals(Arrays.asList(1), AdService.requests);
	}

	@Test
	public void quitDialogSendsMessageTwoAtMostTwiceAGame() {
		toGame();
		AdService.requests.clear();
		set("chapinN", 31);
		host.tap(55, 110);
		host.tap(150, 360);
		// Closing the dialog at chapinN 31 sends message 2 and resets chapinN to 10, so the next
		// close sends nothing.
		assertEquals(10, i("chapinN"));
		host.tap(55, 110);
		host.tap(150, 360);
		for (int k = 0; k < 2; k++) {
			set("chapinN", 31);
			host.tap(55, 110);
			host.tap(150, 360);
		}
		// Two more closes at 31 add only one request, so a game sends at most two.
		assertEquals(Collections.nCopies(2, 2), AdService.requests);
	}

	@Test
	public void clockStopsWhileInterrupted() {
		toGame();
		set("timeNum", 50);
		MainCanvas.isLaidai = true;
		// isLaidai holds for six frames and clears on the seventh, with timeNum still 50; six more
		// frames take one off.
		draw(6);
		assertTrue(MainCanvas.isLaidai);
		draw(1);
		assertFalse(MainCanvas.isLaidai);
		assertEquals(50, i("timeNum"));
		draw(6);
		assertEquals(49, i("timeNum"));
	}

	@Test
	public void noClearOrWinSoundWhenSwitchedOff() {
		toMenu();
		// Sound is switched off before the game starts, so neither the clear nor the win sound
		// plays.
		host.tap(420, 240);
		host.tap(240, 400);
		drawUntil("isgokaishi", true, 80);
		set("scoreNum", 590);
		arrange(66, 0, 67, 0, 68, 0);
		link(66, 67, 68);
		drawUntil("gamelevel", 1, 120);
		assertFalse(shadowOf(MainCanvas.soundPlay).wasResourcePlayed(R.raw.xiaox));
		assertFalse(shadowOf(MainCanvas.soundPlay).wasResourcePlayed(R.raw.win));
	}

	@Test
	public void gameOverMenuButtonResetsTheGame() {
		toGame();
		set("scoreNum", 100);
		set("timeNum", 0);
		// At timeNum 0, 41 frames bring up the game-over screen. Its menu button, unlike retry,
		// sets scoreNum to 0.
		draw(41);
		host.tap(150, 480);
		assertEquals(1, MainCanvas.drawStatus_);
		assertFalse(MainCanvas.isover_);
		assertNull(board());
		assertEquals(0, i("scoreNum"));
	}

	@Test
	public void modeAndInfoScreensPickByTouchAndKeys() {
		toMenu();
		host.key("center");
		draw(1);
		host.tap(240, 500);
		// On the mode screen a tap picks changmoshi 1, and an up key brings it back to 0.
		assertEquals(1, i("changmoshi"));
		host.key("up");
		assertEquals(0, i("changmoshi"));
		host.tap(220, 700);
		assertTrue((Boolean) get("isSelectMenu"));
		assertEquals(1, i("setHardNum"));
		host.tap(240, 150);
		host.tap(360, 420);
		draw(1);
		assertEquals(1, i("setPicNum"));
		assertEquals(2, i("setHardNum"));
		// The mark for the picked picture and difficulty is drawn in this exact colour at both
		// spots.
		assertEquals(0xff12a040, canvas.image.getPixel(235, 170));
		assertEquals(0xff12a040, canvas.image.getPixel(360, 438));
		host.tap(460, 780);
		assertTrue((Boolean) get("isPreInfo"));
		draw(1);
		assertEquals(72, board().length);
	}

	@Test
	public void aboutTextScrollIsClampedToItsLines() {
		toMenu();
		for (int k = 0; k < 3; k++) {
			host.key("down");
		}
		host.key("center");
		draw(1);
		int lines = ((String[]) get("strsToShow")).length;
		for (int k = 0; k < 20; k++) {
			host.key("down");
			draw(1);
		}
		// Scrolling stops at three lines before the end and at 0, however many keys are pressed.
		assertEquals(lines - 3, canvas.menuCount_);
		for (int k = 0; k < 20; k++) {
			host.key("up");
			draw(1);
		}
		assertEquals(0, canvas.menuCount_);
	}

	@Test
	public void formatBreaksAtNewlinesAndWidth() {
		// Blank lines between breaks are kept, a trailing newline adds no line, and empty text
		// yields one empty line.
		assertArrayEquals(new String[] {"ab", "", "cd"}, canvas.format("ab\n\ncd", 400));
		assertArrayEquals(new String[] {"ab"}, canvas.format("ab\n", 400));
		assertArrayEquals(new String[] {""}, canvas.format("", 400));
		String text = "找到两个以上相同的水果点击屏幕消除";
		String[] lines = canvas.format(text, 100);
		assertTrue(lines.length > 1);
		// Wrapping loses no characters, and each line fits the width as measured with the canvas's
		// paint.
		assertEquals(text, String.join("", lines));
		Paint paint = (Paint) get("paint");
		for (String line : lines) {
			assertTrue(line, paint.measureText(line) <= 100);
		}
	}

	@Test
	public void setColorTakesOnlyComponentsIn0To255() {
		canvas.setColor(213, 230, 156);
		// The colour is opaque and packs the components as 0xd5, 0xe6 and 0x9c.
		assertEquals(0xffd5e69c, ((Paint) get("paint")).getColor());
		assertThrows(IllegalArgumentException.class, () -> canvas.setColor(256, 0, 0));
		assertThrows(IllegalArgumentException.class, () -> canvas.setColor(0, -1, 0));
	}
}
