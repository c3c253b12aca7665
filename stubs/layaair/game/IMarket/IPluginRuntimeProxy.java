// Stand-in for the LayaAir engine's runtime proxy interface: the host app answers the engine's
// questions through it. Only the member that the GameEngine stand-in calls.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    Object laya_get_value(String key);
}
