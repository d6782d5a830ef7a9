package sg.cm.ml.xxl;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: runs MainActive in its host, Robolectric, on a 480x800 display. The host
 * draws the view whenever the game's loop thread invalidates it and feeds in the steps of the
 * system property "steps", separated by ';': frames N, tap X Y, drag X1 Y1 X2 Y2 ..., key
 * up|down|left|right|center, pause, shot FILE. Points are in the game's 480x800 space.
 * Not a test: run it with mvn -q test -Dtest=AppHost -Dsteps="...".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppHost
{
	public final ActivityController<MainActive> controller;
	public final MainActive activity;
	public final View view;
	public final MainCanvas canvas;
	public final Bitmap screen;

	public AppHost() {
		ShadowLog.stream = System.out;
		controller = Robolectric.buildActivity(MainActive.class).setup();
		activity = controller.get();
		view = activity.findViewById(android.R.id.content);
		canvas = (MainCanvas) ((ViewGroup) view).getChildAt(0);
		screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		// A window that is shown is drawn once, as Android's first traversal does.
		view.draw(new Canvas(screen));
	}

	/** Lets the game's own loop run n frames: each invalidate it posts is answered by a draw. */
	public void frames(int n) throws InterruptedException {
		long end = System.currentTimeMillis() + 4000L * n;
		while (n > 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(canvas).wasInvalidated()) {
				shadowOf(canvas).clearWasInvalidated();
				view.draw(new Canvas(screen));
				n--;
			} else {
				Thread.sleep(5);
			}
		}
	}

	private float scale() {
		return (float) view.getWidth() / MainCanvas.WIDTH;
	}

	public void touch(int action, float x, float y, long downTime) {
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x * scale(), y * scale(), 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, t);
		touch(MotionEvent.ACTION_UP, x, y, t);
	}

	/** Down on the first point, moves in 10 px steps through the others, up on the last. */
	public void drag(int... p) {
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, p[0], p[1], t);
		for (int i = 2; i + 1 < p.length; i += 2) {
			int steps = Math.max(1, Math.max(Math.abs(p[i] - p[i - 2]), Math.abs(p[i + 1] - p[i - 1])) / 10);
			for (int s = 1; s <= steps; s++) {
				touch(MotionEvent.ACTION_MOVE, p[i - 2] + (p[i] - p[i - 2]) * s / (float) steps,
						p[i - 1] + (p[i + 1] - p[i - 1]) * s / (float) steps, t);
			}
		}
		touch(MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1], t);
	}

	public void key(String name) {
		int code = name.equals("up") ? KeyEvent.KEYCODE_DPAD_UP : name.equals("down") ? KeyEvent.KEYCODE_DPAD_DOWN
				: name.equals("left") ? KeyEvent.KEYCODE_DPAD_LEFT : name.equals("right") ? KeyEvent.KEYCODE_DPAD_RIGHT
				: KeyEvent.KEYCODE_DPAD_CENTER;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void shot(String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("steps", "");
		if (steps.trim().isEmpty()) {
			steps = "frames 30";
		}
		for (String step : steps.split(";")) {
			String[] w = step.trim().split("\\s+");
			System.out.println("AppHost: " + step.trim());
			switch (w[0]) {
				case "frames":
					frames(Integer.parseInt(w[1]));
					break;
				case "tap":
					tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
					break;
				case "drag":
					int[] p = new int[w.length - 1];
					for (int i = 0; i < p.length; i++) {
						p[i] = Integer.parseInt(w[i + 1]);
					}
					drag(p);
					break;
				case "key":
					key(w[1]);
					break;
				case "pause":
					controller.pause().resume();
					break;
				case "shot":
					shot(w[1]);
					break;
				default:
					if (!w[0].isEmpty()) {
						throw new IllegalArgumentException("unknown step: " + step);
					}
			}
		}
	}
}
