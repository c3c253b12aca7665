// Stand-in for the LayaAir engine's native bridge (layaair.game.browser.ConchJNI). There is no
// JavaScript engine here: RunJS logs each script under the tag "ConchJNI" so a run can read what
// the game would have been sent.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
