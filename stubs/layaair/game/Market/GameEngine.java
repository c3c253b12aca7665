// Stand-in for the LayaAir game engine (layaair.game.Market.GameEngine). It runs no game: it keeps
// the options it is given, builds a game view (an AbsoluteLayout whose first child is a
// SurfaceView) and records the lifecycle calls it receives, logging each under the tag
// "GameEngine".
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    public final Map<String, String> options = new HashMap<String, String>();
    public final List<String> calls = new ArrayList<String>();
    private final Context mContext;
    private IPluginRuntimeProxy mProxy;
    private AbsoluteLayout mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
        record("option " + key + "=" + value);
    }

    public void game_plugin_init(int version) {
        mView = new AbsoluteLayout(mContext);
        mView.addView(new SurfaceView(mContext));
        record("init " + version + " gameUrl=" + options.get("gameUrl") + " cache="
                + mProxy.laya_get_value("CacheDir"));
    }

    public View game_plugin_get_view() {
        return mView;
    }

    public void game_plugin_onPause() {
        record("onPause");
    }

    public void game_plugin_onResume() {
        record("onResume");
    }

    public void game_plugin_onDestory() {
        record("onDestory");
    }

    private void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }
}
