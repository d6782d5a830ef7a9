package ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service that the game's handler calls (messages 1 and 2). The real service
 * is not rebuilt: this one records each request, logs it and shows nothing.
 */
public class AdService
{
	public static final List<Integer> requests = new ArrayList<>();

	public static synchronized void request(int what) {
		requests.add(what);
		Log.i("AdService", "ad request " + what + " (stand-in, nothing shown)");
	}
}
