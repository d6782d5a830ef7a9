package sg.cm.ml.xxl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import ads.AdService;

/**
 * The launcher activity: it sizes the canvas to the display, loads the sounds, hands the canvas
 * a Handler for its ad messages (1 and 2) and passes the D-pad on in the canvas's own key codes.
 */
public class MainActive extends Activity
{
	private MainCanvas mainCanvas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MainCanvas.aDisplayWidth = dm.widthPixels;
		MainCanvas.aDisplayHeight = dm.heightPixels;
		MainCanvas.initSound(this);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1 || msg.what == 2) {
					AdService.request(msg.what);
				}
			}
		};
		mainCanvas = new MainCanvas(this, handler);
		setContentView(mainCanvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int key;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				key = 1;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				key = 2;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				key = 3;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				key = 4;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				key = 5;
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		mainCanvas.keyPressed(key);
		return true;
	}

	/**
	 * An incoming call pauses the activity; the canvas stops its clock and sounds until a touch
	 * or 7 frames clear isLaidai.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MainCanvas.isLaidai = true;
	}

	/** A View gets no surface callbacks, so the activity's end stands in for surfaceDestroyed. */
	@Override
	protected void onDestroy() {
		mainCanvas.surfaceDestroyed(null);
		super.onDestroy();
	}
}
