/*
 * Robolectric tests that drive the plug-in only through JSON strings given to Game.U3dToSdk, then
 * check the effects: overlays on the UnityPlayer, dialogs and dialog fragments, counts kept by
 * SDCard, and lines logged under the UnitySendMessage, AdNetwork and MiCommplatform tags. The
 * start method builds a fresh UtilsApp and MainActivity before each test. The helpers run the main
 * looper after each message or click, so posted work lands before the assertions. Several tests
 * first call sendAndWait with Cmd 0, since the splash leaves the player only after the looper
 * clock moves on.
 */
package com.pelnorio.hcrYC.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.lucky.LuckyPanView;
import com.sdk.pub.Game;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plug-in as Unity drives it: MainActivity started, Unity's messages through Game.U3dToSdk.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private MainActivity activity;
    /**
     * The content frame's first child, which UnityPlayerActivity sets as the content view;
     * overlays are added to it and counted by onPlayer.
     */
    private UnityPlayer player;

    @Before
    public void start() throws Exception {
        // Robolectric keeps static fields between tests: each test gets a new UtilsApp.
        Constructor<UtilsApp> constructor = UtilsApp.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = UtilsApp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        // Cleared so that the assertion of 2 in startShowsSplashOnPlayerAndSetsBackCode can only
        // pass if MainActivity.onCreate reads the value from R.integer.back_code.
        UtilsApp.backCode = 0;
        // setup takes the activity through create, start and resume, so the splash is already on
        // the player when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String send(String cmd, String data) {
        // The JSON is built by plain formatting with no escaping, so cmd and data must hold no
        // quotes or backslashes.
        String reply = Game.U3dToSdk(String.format("{\"Cmd\":\"%s\",\"Data\":\"%s\"}", cmd, data));
        // idle runs only tasks already due and does not move the clock, so delayed work such as
        // the splash removal stays pending.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private void sendAndWait(String cmd, String data) {
        send(cmd, data);
        // Three seconds of looper time covers the 2 s after which
        // cmd0SendsPatchFilesThenRemovesSplashAndLogsIn sees the splash gone and the login logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every entry of the test in order, so callers compare sizes before and
        // after an action to see what it added.
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    private List<String> unity() {
        return log("UnitySendMessage");
    }

    /** How many overlays on the player hold a view with this id. */
    private int onPlayer(int id) {
        int count = 0;
        for (int i = 0; i < player.getChildCount(); i++) {
            // findViewById also matches the child itself, so a top-level overlay with this id
            // counts, and an overlay with several matches still counts only once.
            if (player.getChildAt(i).findViewById(id) != null) {
                count++;
            }
        }
        return count;
    }

    private DialogFragment fragment(String tag) {
        // Null once the fragment is dismissed and removed, which the tests use as the sign that a
        // dialog closed.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click lets anything the click posted, such as a dialog or a reward
        // callback, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int prizes() {
        return SDCard.getInt("prizeCount", activity);
    }

    @Test
    public void startShowsSplashOnPlayerAndSetsBackCode() {
        // Only the splash is on the player, its first text is the app name, and the UnityPlayer
        // constructor has set currentActivity.
        assertEquals(1, player.getChildCount());
        assertEquals(activity.getString(R.string.app_name), ((TextView) ((ViewGroup) player.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(2, UtilsApp.backCode);
        assertEquals(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void bridgeHandsMessagesOnAndBadJsonGivesNull() {
        assertEquals("ok", send("4", ""));
        assertEquals(Arrays.asList("interstitial shown"), log("AdNetwork"));
        assertNull(Game.U3dToSdk("not json"));
        // A message without Data also yields null, and neither bad message shows a second
        // interstitial, so the log keeps one entry.
        assertNull(Game.U3dToSdk("{\"Cmd\":\"4\"}"));
        assertEquals(1, log("AdNetwork").size());
    }

    @Test
    public void cmd0SendsPatchFilesThenRemovesSplashAndLogsIn() throws Exception {
        // Cmd 0 sends both patch files to Unity at once but leaves the splash removal and the
        // login for later.
        send("0", "");
        List<String> sent = unity();
        assertEquals(2, sent.size());
        String person = sent.get(0);
        assertTrue(person, person.startsWith("MainMenu.pasePersonJson({"));
        // patch/person.dat starts with a line that is not key=value: it is skipped.
        JSONObject json = new JSONObject(person.substring(person.indexOf('(') + 1, person.length() - 1));
        assertEquals(3, json.length());
        assertEquals("火柴人", json.getString("hero"));
        assertTrue(sent.get(1), sent.get(1).startsWith("MainMenu.paseDialogJson({\"start\":"));
        assertEquals(1, player.getChildCount());
        assertTrue(log("MiCommplatform").isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, player.getChildCount());
        assertEquals(1, log("MiCommplatform").size());
        // A second Cmd 0 sends no more patch files: the total stays at 2.
        send("0", "");
        assertEquals(2, unity().size());
    }

    @Test
    public void cmd2ShopAndMapPutOverlaysOnAndOff() {
        // A Shop before Cmd 0 shows only the customer-service entry, which Map still takes off.
        SDCard.putInt("prizeCount", 1, activity);
        send("2", "Shop");
        assertEquals(1, onPlayer(R.id.customer_service));
        sendAndWait("0", "");
        send("2", "Map");
        // Map takes off every overlay, customer service included, leaving the player empty.
        assertEquals(0, player.getChildCount());
        SDCard.putInt("prizeCount", 0, activity);

        // With no prize left and mall count 5, Shop is expected to put on only the
        // customer-service entry.
        SDCard.putMallCount(5, activity);
        send("2", "Shop");
        assertEquals(1, onPlayer(R.id.customer_service));
        assertEquals(0, onPlayer(R.id.start_to_lucky));
        assertEquals(0, onPlayer(R.id.free_fl));
        send("2", "Map");
        assertEquals(0, player.getChildCount());

        SDCard.putInt("prizeCount", 1, activity);
        SDCard.putMallCount(4, activity);
        send("2", "Shop");
        // A second Shop adds no duplicates: the player still holds three overlays, with one
        // lucky-draw and one free-diamond entry among them.
        send("2", "Shop");
        assertEquals(1, onPlayer(R.id.start_to_lucky));
        assertEquals(1, onPlayer(R.id.free_fl));
        assertEquals(3, player.getChildCount());
        send("2", "Map");
        assertEquals(0, player.getChildCount());

        send("2", "Shop");
        assertEquals(3, player.getChildCount());
        // Cmd 0 with Data "awake" takes every overlay off too, as Map does.
        send("0", "awake");
        assertEquals(0, player.getChildCount());

        int interstitials = log("AdNetwork").size();
        // Forty scene changes to Game and Armory must log no interstitial.
        for (int i = 0; i < 20; i++) {
            send("2", "Game");
            send("2", "Armory");
        }
        assertEquals(interstitials, log("AdNetwork").size());
    }

    @Test
    public void cmd3WinGrantsOnePrizeWithEitherButton() {
        // With backCode 0 a Win opens no dialog; at 2 it does.
        UtilsApp.backCode = 0;
        send("3", "Win");
        assertNull(ShadowDialog.getLatestDialog());
        UtilsApp.backCode = 2;

        // Two Win dialogs open: a click closes the dialog that was clicked.
        send("3", "Win");
        Dialog first = ShadowDialog.getLatestDialog();
        send("3", "Win");
        Dialog second = ShadowDialog.getLatestDialog();
        // Yes on the first dialog grants one prize and closes only that dialog.
        clickIn(first.getWindow().getDecorView(), R.id.yes);
        assertEquals(1, prizes());
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // No on the second also grants one, bringing the count to 2.
        clickIn(second.getWindow().getDecorView(), R.id.no);
        assertEquals(2, prizes());
        assertFalse(second.isShowing());
    }

    @Test
    public void cmd1DailyRewardPaysTodaysClaimUntilAllTaken() {
        send("1", "");
        View view = fragment("Diamonds").getView();
        assertEquals(activity.getString(R.string.this_time), text(view, R.id.addition));
        // The first claim of the day, mall count 0, offers dailyDiamonds[0] = 50.
        assertEquals("50", text(view, R.id.gold_size));
        // Yes pays through the reward video, sends NoticePlusGems(50), raises the mall count to 1
        // and dismisses the fragment.
        clickIn(view, R.id.yes_ido);
        assertEquals(Arrays.asList("Main Camera.NoticePlusGems(50)"), unity());
        assertEquals(1, SDCard.getMallCount(activity));
        assertNull(fragment("Diamonds"));

        send("1", "");
        // No thanks closes the dialog without a video: Unity still has only one message.
        clickIn(fragment("Diamonds").getView(), R.id.no_thanks);
        assertNull(fragment("Diamonds"));
        assertEquals(1, unity().size());

        // At 6 every claim is taken: the dialog shows the used-up title and yes pays nothing, as
        // AdManager.showRewardAd returns early for counts of 6 or more.
        SDCard.putMallCount(6, activity);
        send("1", "");
        view = fragment("Diamonds").getView();
        assertEquals("今日奖励已领完！", text(view, R.id.mall_title));
        clickIn(view, R.id.yes_ido);
        assertEquals(1, unity().size());
        assertEquals(6, SDCard.getMallCount(activity));
    }

    @Test
    public void freeOverlayOpensDiamondsDialogForTodaysCount() {
        sendAndWait("0", "");
        // Mall count 2 picks the third claim, dailyDiamonds[2] = 150, shown with the this_time2
        // and next2 texts.
        SDCard.putMallCount(2, activity);
        send("2", "Shop");
        clickIn(player, R.id.free_fl);
        View view = fragment("free").getView();
        assertEquals(activity.getString(R.string.this_time2), text(view, R.id.addition));
        assertEquals(activity.getString(R.string.next2), text(view, R.id.promote));
        assertEquals("150", text(view, R.id.gold_size));
    }

    private void openWheel() {
        // Cmd 0 first, so the splash is gone before Shop adds the overlays; one stored prize makes
        // the lucky-draw entry appear.
        sendAndWait("0", "");
        SDCard.putInt("prizeCount", 1, activity);
        send("2", "Shop");
        // The click plays the reward video, which uses the prize and opens the Luckyfragment
        // tagged Lucky.
        clickIn(player, R.id.start_to_lucky);
    }

    @Test
    public void luckyOverlayOpensWheelWithPrizeElseUsedUpDialog() {
        openWheel();
        assertTrue(fragment("Lucky").getDialog().isShowing());
        assertEquals(0, prizes());

        // With no prize left the same entry shows the used-up message instead, and the count does
        // not go below 0.
        clickIn(player, R.id.start_to_lucky);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(dialog, R.id.message).contains("抽奖次数已使用完"));
        assertEquals(0, prizes());
    }

    @Test
    public void wheelSpinsOnceSendsDrawnGoldAndCloses() {
        openWheel();
        View view = fragment("Lucky").getView();
        LuckyPanView pan = view.findViewById(R.id.luckyPan);
        List<String> sent = unity();
        // The click starts the spin; one idle of the looper is expected to finish it and clear
        // isStart.
        view.findViewById(R.id.start).performClick();
        assertTrue(pan.isStart());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pan.isStart());
        // Only the messages logged after the click: exactly one gold amount, from one of the
        // wheel's six sectors.
        sent = unity().subList(sent.size(), unity().size());
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("Main Camera\\.NoticePlusGems\\((5000|2500|1250|500|250|100)\\)"));

        // A second start sends nothing: the total stays 3, two from Cmd 0 and one from the spin.
        clickIn(view, R.id.start);
        assertEquals(3, unity().size());
        clickIn(view, R.id.close);
        assertNull(fragment("Lucky"));
    }

    @Test
    public void customerServiceEntryOpensDialogAndMapTakesItOff() {
        sendAndWait("0", "");
        send("2", "Map");
        // Two Shops after a Map still leave one entry, since init adds the view only when it has
        // no parent.
        send("2", "Shop");
        send("2", "Shop");
        assertEquals(1, onPlayer(R.id.customer_service));
        clickIn(player, R.id.customer_service);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        assertEquals(activity.getString(R.string.customer_service_text), text(view, R.id.message));
        // The no button is expected gone, leaving yes as the only way to close.
        assertEquals(View.GONE, view.findViewById(R.id.no).getVisibility());
        clickIn(view, R.id.yes);
        assertFalse(dialog.isShowing());
        send("2", "Map");
        assertEquals(0, onPlayer(R.id.customer_service));
    }

    @Test
    public void addGoldSendsCmd3ToNamedObjectAndMethod() {
        Game.addGold(7, "Shop", "OnGold");
        // The three-argument addGold wraps the amount in a Cmd 3 JSON and sends it to the given
        // object and method.
        assertEquals(Arrays.asList("Shop.OnGold({\"Cmd\":3,\"Data\":7})"), unity());
    }
}
