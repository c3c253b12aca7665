/*
 * Checks how MainActivity and the Brasaria plugins pass game calls to the SDK and how its answers
 * come back. The results are judged from Brasaria log lines, from ShadowToast, and from the JS
 * calls that AppRun.jsCalls recovers from the ConchJNI log. Each test starts a fresh MainActivity,
 * and the static paid flag is cleared after each one.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.android.pay.Brasaria_Entry;

/**
 * The game's JS is played by calling the methods that JS calls on the started MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BrasariaPluginTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = AppRun.start().get();
    }

    @After
    public void unpaid() {
        // payNamesGoodsAndReportsUnpaidOrPaid sets sPaid to true, and because it is static, later
        // payments would otherwise look paid.
        ReflectionHelpers.setStaticField(Brasaria_Entry.class, "sPaid", false);
    }

    @Test
    public void initSuccessFetchesServiceCode() {
        // Init has already succeeded by the time start returns, so its service-code fetch is
        // already in the log.
        String fetched = AppRun.log("Brasaria", "getServiceCode ");
        assertEquals("getServiceCode " + activity.GetServiceCode(), fetched);
    }

    @Test
    public void loginThenSwitchAccountSendsSessionToJs() throws Exception {
        BrasariaBasePlugin.Login(activity);
        List<String> logins = AppRun.jsCalls(TmskConfig._unityLoginFunc);
        JSONObject session = new JSONObject(logins.get(0));
        assertFalse(session.getString("sid").isEmpty());
        // The platform name and app id come from TmskConfig.GetPlatName and GetGameId.
        assertEquals("brasaria", session.getString("strPlatName"));
        assertEquals("1", session.getString("strAppId"));
        // A first login counts as a registration, so both the registration and the login analytics
        // carry method=speedyRegister.
        assertTrue(AppRun.log("Brasaria", "AnalyticsInfoLog registration").contains("method=speedyRegister"));
        assertTrue(AppRun.log("Brasaria", "AnalyticsInfoLog login").contains("method=speedyRegister"));
        assertTrue(AppRun.log("Brasaria", "GameInfoLog").contains("actId=SDKLogin"));

        activity.ReLogin();
        assertEquals(2, AppRun.jsCalls(TmskConfig._unityLoginFunc).size());
        // The second login is a guest login and logs no new registration, which leaves one
        // registration entry.
        assertTrue(AppRun.log("Brasaria", "AnalyticsInfoLog login").contains("method=guestLogin"));
        assertEquals(1, AppRun.logs("Brasaria").stream().filter(m -> m.startsWith("AnalyticsInfoLog registration")).count());
    }

    @Test
    public void loginOutCallsJsLogout() throws Exception {
        activity.LoginOut();
        assertEquals(1, AppRun.jsCalls(TmskConfig._unityLoginOutFunc).size());
    }

    /**
     * Builds the pay JSON with paymoney 6; goodId and itemId choose the good and its kind.
     */
    private static String payArgs(String goodId, String itemId) {
        return "{\"goodId\":\"" + goodId + "\",\"paymoney\":6,\"itemId\":\"" + itemId
                + "\",\"CallbackUrl\":\"u\",\"orderId\":\"o1\",\"lv\":\"3\",\"vip\":\"1\"}";
    }

    @Test
    public void payNamesGoodsAndReportsUnpaidOrPaid() throws Exception {
        activity.Pay(payArgs("9", "4"));
        // paymoney 6 becomes chargeCash=600, a factor of 100, and goodId 9 names a card bought
        // once.
        assertTrue(AppRun.log("Brasaria", "Pay").contains("chargeCash=600 currencyType=1 propName=周卡 propCount=1"));
        JSONObject result = new JSONObject(AppRun.jsCalls("PayCallback").get(0));
        // An unpaid order gives result 1, orderid echoes orderId and zhigouid echoes itemId, and
        // no purchase analytics are logged.
        assertEquals(1, result.getInt("result"));
        assertEquals("o1", result.getString("orderid"));
        assertEquals("4", result.getString("zhigouid"));
        assertNull(AppRun.log("Brasaria", "AnalyticsInfoLog purchase"));

        activity.Pay(payArgs("4", "5"));
        assertTrue(AppRun.log("Brasaria", "Pay").contains("propName=月卡"));
        activity.Pay(payArgs("7", "2"));
        // goodId 7 with a nonzero itemId is a direct-purchase pack, while itemId "0" turns the
        // same goodId into a top-up of 60 units.
        assertTrue(AppRun.log("Brasaria", "Pay").contains("propName=6元每日直购礼包 propCount=1 propDes=直购"));
        ReflectionHelpers.setStaticField(Brasaria_Entry.class, "sPaid", true);
        activity.Pay(payArgs("7", "0"));
        assertTrue(AppRun.log("Brasaria", "Pay").contains("propName=金钻 propCount=60 propDes=充值"));
        // With sPaid true, the fourth callback, at index 3, reports result 0, and purchase
        // analytics appear.
        assertEquals(0, new JSONObject(AppRun.jsCalls("PayCallback").get(3)).getInt("result"));
        assertNotNull(AppRun.log("Brasaria", "AnalyticsInfoLog purchase"));

        // Without itemId and the other fields, the payment sends no callback, so the count stays
        // at 4.
        activity.Pay("{\"goodId\":\"9\",\"paymoney\":6}");
        assertEquals(4, AppRun.jsCalls("PayCallback").size());
    }

    @Test
    public void enterGameAndCreateRoleSendGameInfoUnlessRoleNameEmpty() {
        String role = "{\"serverName\":\"s\",\"serverId\":\"9\",\"roleName\":\"r\",\"roleId\":\"7\",\"lv\":\"3\",\"vipLevel\":\"1\"}";
        activity.EnterGame(role);
        // EnterGame logs SetGameInfo with 2 and CreateRole logs it with 1, followed by server
        // name, server id, role name, role id, level and VIP level.
        assertEquals("SetGameInfo 2 s 9 r 7 3 1", AppRun.log("Brasaria", "SetGameInfo"));
        assertTrue(AppRun.log("Brasaria", "GameInfoLog").contains("actId=SelectRole"));
        activity.CreateRole(role);
        assertEquals("SetGameInfo 1 s 9 r 7 3 1", AppRun.log("Brasaria", "SetGameInfo"));
        // An empty roleName sends nothing, so only two SetGameInfo lines exist.
        activity.CreateRole(role.replace("\"r\"", "\"\""));
        assertEquals(2, AppRun.logs("Brasaria").stream().filter(m -> m.startsWith("SetGameInfo")).count());
    }

    @Test
    public void levelUpLogsOnlyMilestoneLevels() {
        for (String level : new String[] {"5", "10", "20", "30", "70", "6", "05"}) {
            activity.UserUpLevelCallBack(level);
        }
        // Only 5, 10, 20, 30 and 70 are logged; 6 is not a milestone, and 05 is not logged even
        // though its number is 5.
        assertEquals(List.of("level5", "level10", "level20", "level30", "level70"), AppRun.logs("LevelUpLog===="));
    }

    @Test
    public void sdkValuesReachJsAndGetters() throws Exception {
        activity.GetEnableInterface();
        // GetEnableInterface hands the SDK's own enable-interface string to the JS callback
        // unchanged.
        assertEquals(Brasaria_Entry.getInstance(activity).Brasaria_GetEnableInterface(), AppRun.jsCalls(TmskConfig._unityEnableInterfaceFunc).get(0));
        assertEquals("1", activity.GetServiceId());
        assertEquals("guest", activity.GetChannelId());
        // The service code fetched at init is eight characters long.
        assertEquals(8, activity.GetServiceCode().length());
    }

    @Test
    public void serviceCallsReachSdk() {
        activity.ShowUserCenter("");
        activity.OpenActivityNoticeWebView();
        activity.GiftExchange("code", "url", "ext");
        activity.GetPushToken();
        activity.EnterServiceQuestion();
        activity.GetNewReplyInfo();
        // Each call is logged under its own name, with GiftExchange's three arguments joined by
        // spaces.
        for (String call : new String[] {"GoCenter", "OpenActivityNoticeWebView", "GiftExchange code url ext",
                "GetPushToken", "EnterServiceQuestion", "GetNewReplyInfo"}) {
            assertEquals(call, AppRun.log("Brasaria", call));
        }
        // None of these calls shows a toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void analysisEventsSendNamesAndValues() {
        AnalysisEvent.Tutorial_completeLog();
        AnalysisEvent.PurchaseLog("{\"goodName\":\"g\",\"goodId\":\"9\",\"currency\":\"USD\",\"paymoney\":6}");
        AnalysisEvent.UpdateGameLog();
        AnalysisEvent.LevelUpLog("level5");
        AnalysisEvent.OpenAppLog();
        AnalysisEvent.TrackPropChangeLog(3, 1, "hp", "10", "+2");
        assertEquals("AnalyticsInfoLog tutorial_complete null", AppRun.log("Brasaria", "AnalyticsInfoLog tutorial"));
        String purchase = AppRun.log("Brasaria", "AnalyticsInfoLog purchase");
        // paymoney 6 becomes price 600 in CNY, while the given currency, USD, goes to
        // content_type.
        for (String value : new String[] {"content_name=g", "content_id=9", "content_type=USD", "price=600", "currency=CNY"}) {
            assertTrue(purchase.contains(value));
        }
        assertEquals("AnalyticsInfoLog update null", AppRun.log("Brasaria", "AnalyticsInfoLog update"));
        assertEquals("AnalyticsInfoLog level5 null", AppRun.log("Brasaria", "AnalyticsInfoLog level5"));
        assertEquals("AnalyticsInfoLog open null", AppRun.log("Brasaria", "AnalyticsInfoLog open"));
        String prop = AppRun.log("Brasaria", "GameInfoLog 10 role-prop-update");
        // The first argument, 3, is reported as roleLevel.
        assertTrue(prop.contains("propKey=hp") && prop.contains("rangeability=+2") && prop.contains("roleLevel=3"));
    }

    @Test
    public void shareAndFriendAnswersReachToastsAndJs() throws Exception {
        BrasariaSpecialPlugin.PhotoShare("/sdcard/a.png");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        BrasariaSpecialPlugin.PhotoShare("");
        // An empty path gives the failure toast instead of the success toast.
        assertEquals("分享失敗 錯誤", ShadowToast.getTextOfLatestToast());
        BrasariaSpecialPlugin.FBShare("t", "m", "u");
        assertEquals("Channel_Spreads share [t, m, u]", AppRun.log("Brasaria", "Channel_Spreads share"));

        BrasariaSpecialPlugin.FBPlayGameFriend(activity);
        BrasariaSpecialPlugin.UnFBPlayGameFriend(activity);
        // Both friend-list calls answer with an empty JSON array.
        assertEquals(List.of("[]", "[]"), AppRun.jsCalls(TmskConfig._unityGetFBFriendList));

        BrasariaSpecialPlugin.InviteFBFriend(activity, "host", "a,,b");
        // "a,,b" splits into three entries, each logged as an invitation, but only two success
        // callbacks reach JS.
        assertEquals(3, AppRun.logs("Brasaria").stream().filter(m -> m.startsWith("Channel_Spreads Friend_Invitation")).count());
        assertEquals(2, AppRun.jsCalls(TmskConfig._unityFBInviteSuccess).size());
        assertEquals("邀請成功", ShadowToast.getTextOfLatestToast());

        BrasariaSpecialPlugin.FB_GetFriendList_next(activity);
        // At this point, asking for the next page gives the failure toast, and asking for the
        // previous page adds one more toast.
        assertEquals("好友獲取失敗", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ShadowToast.shownToastCount());
        BrasariaSpecialPlugin.FB_GetFriendList_previous(activity);
        assertEquals(7, ShadowToast.shownToastCount());
        Brasaria_SpreadsCallBack spreads = ReflectionHelpers.getField(Brasaria_Entry.getInstance(activity), "mSpreadsCallBack");
        // Calling the SDK's spreads callback directly with a page name and its JSON list sends
        // that list to the friend-list JS function, after the two earlier empty ones.
        spreads.Brasaria_Spreads("FB_GetFriendList_next", "[\"p2\"]");
        spreads.Brasaria_Spreads("FB_GetFriendList_previous", "[\"p1\"]");
        assertEquals(List.of("[]", "[]", "[\"p2\"]", "[\"p1\"]"), AppRun.jsCalls(TmskConfig._unityGetFBFriendList));
    }
}
