package sg.cm.ml.xxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.AdService;

/**
 * Starts MainActive in its host for each test. Frames are drawn through drawGameView so the
 * loop thread stays asleep, unless a test asks the host for frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class GameCase
{
	AppHost host;
	MainCanvas canvas;

	@Before
	public void startApp() {
		MainCanvas.isLaidai = false;
		MainCanvas.isdianfanhui = false;
		AdService.requests.clear();
		host = new AppHost();
		canvas = host.canvas;
	}

	void draw(int n) {
		for (int k = 0; k < n; k++) {
			canvas.drawGameView(canvas.gr);
		}
	}

	/** Draws until the field holds the value, at most max frames. */
	void drawUntil(String field, Object value, int max) {
		for (int k = 0; k < max && !value.equals(get(field)); k++) {
			draw(1);
		}
		assertEquals(field, value, get(field));
	}

	void toMenu() {
		for (int k = 0; k < 20 && MainCanvas.drawStatus_ != 1; k++) {
			draw(1);
		}
		draw(13);
	}

	void toGame() {
		toMenu();
		host.tap(240, 400);
		drawUntil("isgokaishi", true, 80);
	}

	static Field field(String name) throws NoSuchFieldException {
		Field f = MainCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	Object get(String name) {
		try {
			return field(name).get(canvas);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int i(String name) {
		return (Integer) get(name);
	}

	void set(String name, Object value) {
		try {
			field(name).set(canvas, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int[][] board() {
		return (int[][]) get("fruitPlace");
	}

	/** Types with no two of the 8 neighbours alike, then the given index/type pairs. */
	void arrange(int... cellTypes) {
		int[][] b = board();
		for (int k = 0; k < b.length; k++) {
			b[k][2] = (k % 6 + 2 * (k / 6)) % 5;
		}
		for (int k = 0; k < cellTypes.length; k += 2) {
			b[cellTypes[k]][2] = cellTypes[k + 1];
		}
	}

	static int x(int cell) {
		return 50 + 70 * (cell % 6);
	}

	static int y(int cell) {
		return 235 + 70 * (cell / 6 - 5);
	}

	/** Drags through the centres of the cells and releases. */
	void dragCells(int... cells) {
		int[] p = new int[cells.length * 2];
		for (int k = 0; k < cells.length; k++) {
			p[2 * k] = x(cells[k]);
			p[2 * k + 1] = y(cells[k]);
		}
		host.drag(p);
	}

	/** Links the cells and lets the clear and the fall finish. */
	void link(int... cells) {
		dragCells(cells);
		drawUntil("keylink", 0, 60);
	}

	void move(int px, int py) {
		host.touch(MotionEvent.ACTION_MOVE, px, py, 0);
	}

	static void assertNear(int rgb, int pixel) {
		for (int s = 0; s < 24; s += 8) {
			assertTrue(Integer.toHexString(pixel), Math.abs((rgb >> s & 255) - (pixel >> s & 255)) < 8);
		}
	}
}
