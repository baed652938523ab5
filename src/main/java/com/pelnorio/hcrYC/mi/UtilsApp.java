/*
 * Singleton that turns integer-keyed messages from the Unity game into Android UI actions: a
 * splash screen, the lucky and free overlays, a customer service view, interstitial ads and Xiaomi
 * login. gameMessage switches on the key, and the string value is usually a scene or event name.
 * addSplash must run first, because it stores the UnityPlayer that the helpers built under key 0
 * attach to. The flags luckyClose and freeClose record whether each overlay is hidden, so each one
 * is added or removed only once per change. View changes are posted to the UI thread.
 */
package com.pelnorio.hcrYC.mi;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.bridaro.lucky.GetDiamondsFragment;
import com.zenmerel.custom.CustomDialog;
import com.sdk.pub.GameInterface;
import com.sdk.pub.ReadResource;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Random;

public class UtilsApp implements GameInterface {

    public static final String TAG = "UtilsApp";

    private boolean isInit;
    /**
     * Created eagerly, and the private constructor makes getInstance the only way to get it.
     */
    private static UtilsApp instance = new UtilsApp();
    private UnityPlayer unityPlayer;
    /**
     * Controls the later branches: key 2 shows overlays and ads only when this is above 1, and key
     * 3 does nothing when it is 0.
     */
    public static int backCode;
    public static int state;

    /**
     * Compared by a substring test on value plus ";". For example, "Armory" becomes "Armory;",
     * which matches, so that scene skips the random interstitial.
     */
    private final String NOT_POPU = "Game;Armory;";

    /**
     * 主工具类
     */
    private UtilsApp() {
    }

    /**
     * 获取主工具的实例
     */
    public static UtilsApp getInstance() {
        return instance;
    }

    private View view = null;

    /**
     * view is never set back to null, so the splash is inflated and added at most once for this
     * instance.
     */
    public void addSplash(UnityPlayer unityPlayer, Context context) {
        this.unityPlayer = unityPlayer;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.splash_background, null);
            unityPlayer.addView(view);
        }
    }


    /**
     * The removal is posted to the UI thread, but MiLogin starts right away on the calling thread
     * without waiting for it. The parent is cast to UnityPlayer because addSplash attached the
     * view there.
     */
    public void removeSplash() {
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            if (view != null) {
                if (view.getParent() != null) {
                    ((UnityPlayer) view.getParent()).removeView(view);
                }
            }
        });
        MiLogin();
    }

    private void MiLogin() {
        MiCommplatform.getInstance().miLogin(UnityPlayer.currentActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
            }
        });
    }

    private StartToLucky start;

    private StartToFreeReward freeReward;

    private CustomerService customerService;


    @Override
    public String gameMessage(int key, String value) {
        switch (key) {
            case 0:
                // Runs only on the first key-0 message. Later key-0 messages go straight to the
                // "awake" handling.
                if (!isInit) {
                    UnityPlayer.UnitySendMessage("MainMenu", "pasePersonJson", ReadResource.read("patch/person.dat"));
                    UnityPlayer.UnitySendMessage("MainMenu", "paseDialogJson", ReadResource.read("patch/dialog.dat"));
                    start = new StartToLucky(UnityPlayer.currentActivity, unityPlayer);
                    freeReward = new StartToFreeReward(unityPlayer);
                    // addCustomer or removeCustomer may already have created the service, so it is
                    // built only if missing.
                    if (customerService == null) {
                        customerService = new CustomerService(UnityPlayer.currentActivity, unityPlayer);
                    }
                    isInit = true;
                    // new Handler() binds to the calling thread's Looper, so key 0 must arrive on
                    // a thread that has one. After 2000 ms the splash is removed and login starts.
                    new Handler().postDelayed(() -> removeSplash(), 2000);
                }

                // value must not be null for keys 0, 2 and 3, since equals is called on it. On
                // "awake" each overlay is hidden only if it is showing, and its flag is then set.
                if (value.equals("awake") && !luckyClose) {
                    stopToLucky();
                    luckyClose = true;
                }
                if (value.equals("awake") && !freeClose) {
                    stopToFree();
                    freeClose = true;
                }
                if (value.equals("awake")){
                    Log.w(TAG, "gameMessage: dismiss");
                    removeCustomer();
                }

                break;
            case 1:  //每日奖励
                GetDiamondsFragment diamonds = new GetDiamondsFragment();
                diamonds.show(UnityPlayer.currentActivity.getFragmentManager(), "Diamonds");
                break;
            case 2:
                if (value.equals("Shop")){
                    Log.w(TAG, "gameMessage: show");
                    addCustomer();
                }
                if (value.equals("Map")){
                    Log.w(TAG, "gameMessage: dismiss");
                    removeCustomer();
                }

                // Both counts are read again on every key-2 message, so a draw gained from a key-3
                // "Win" shows up on the next Shop visit.
                if (backCode > 1) {
                    int prizeCount = SDCard.getInt("prizeCount", UnityPlayer.currentActivity);
                    int mallCount = SDCard.getMallCount(UnityPlayer.currentActivity);

                    // On "Shop", the lucky overlay appears only if draws remain and it is hidden.
                    // The free overlay appears while today's mall count is below 5.
                    if (value.equals("Shop") && prizeCount > 0 && luckyClose) {
                        startToLucky();
                        luckyClose = false;
                    }
                    if (value.equals("Shop") && mallCount < 5 && freeClose) {
                        startToFree();
                        freeClose = false;
                    }

                    if (value.equals("Map") && !luckyClose) {
                        stopToLucky();
                        luckyClose = true;
                    }
                    if (value.equals("Map") && !freeClose) {
                        stopToFree();
                        freeClose = true;
                    }

                    if (NOT_POPU.contains(String.format("%s;", value))) {
                        return "ok";
                    }

                    // nextInt(100) gives 0 to 99, and 31 of those values are at most 30, so
                    // roughly 31% of non-excluded scenes show an interstitial.
                    if (needShow(30)) {
                        AdManager.getInstance().showInteraction();
                    } else {
                        return "ok";
                    }
                }

                break;
            case 3:
                if (backCode == 0) {
                    return "ok";
                } else {
                    if (value.equals("Win")) {
                        CustomDialog dialog = CustomDialog.builder(UnityPlayer.currentActivity);
                        dialog.setTitle("火柴人战争:");
                        dialog.setMessage("你获得了一次幸运大抽奖的机会，最高可获得一百倍钻石！从首页进入商店即可开启抽奖");
                        // Both buttons add one to prizeCount, for example 0 becomes 1.
                        // setCancelable(false) makes the user press one of them, so the draw is
                        // always granted.
                        dialog.setYesOnclickListener("确定", d -> {
                            SDCard.putInt("prizeCount", SDCard.getInt("prizeCount", UnityPlayer.currentActivity) + 1, UnityPlayer.currentActivity);
                            d.dismiss();
                        });
                        dialog.setNoOnclickListener("好的", d -> {
                            SDCard.putInt("prizeCount", SDCard.getInt("prizeCount", UnityPlayer.currentActivity) + 1, UnityPlayer.currentActivity);
                            d.dismiss();
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
                break;
            case 4:
                AdManager.getInstance().showInteraction();
                break;
        }

        return "ok";
    }


    /**
     * 显示幸运按钮
     */
    private boolean luckyClose = true;
    private boolean freeClose = true;
    private boolean customerClose = true;

    /**
     * The null check covers calls made before key 0 has built the helpers.
     */
    private void startToLucky() {
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            if (start != null) {
                start.initView();
            }
        });
    }

    private void stopToLucky() {
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            if (start != null) {
                start.closeView();
            }
        });
    }

    private void startToFree() {
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            if (freeReward != null) {
                freeReward.initView();
            }
        });
    }

    private void stopToFree() {
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            if (freeReward != null) {
                freeReward.closeView();
            }
        });
    }

    /**
     * Creates the service lazily if key 0 has not built it yet. The init and removeView calls run
     * on the UI thread.
     */
    private void addCustomer(){
        Log.w(TAG, "addCustomer: " );
        UnityPlayer.currentActivity.runOnUiThread(()->{
            if (customerService != null){
                customerService.init();
            }else {
                customerService = new CustomerService(UnityPlayer.currentActivity, unityPlayer);
                customerService.init();
            }
        });

    }

    /**
     * Builds a service even when it is only being removed, so later calls find a non-null
     * instance.
     */
    private void removeCustomer(){
        Log.w(TAG, "removeCustomer: " );
        UnityPlayer.currentActivity.runOnUiThread(()->{

            if (customerService != null){
                customerService.removeView();
            }else {
                customerService = new CustomerService(UnityPlayer.currentActivity, unityPlayer);
                customerService.removeView();
            }
        });

    }


    /**
     * Returns true for chance + 1 of the 100 possible values: 30 gives 31%, 99 or more is always
     * true, and a negative chance is never true.
     */
    public static boolean needShow(int chance) {
        int rand = (new Random()).nextInt(100);
        return rand <= chance;
    }

    /**
     * Maps 2 to 30, 3 and 4 to 50, 5 to 70, and every other count to 0.
     */
    public static int showChance(int exitCount) {
        if (exitCount == 2) {
            return 30;
        } else if (exitCount == 3) {
            return 50;
        } else if (exitCount == 4) {
            return 50;
        } else if (exitCount == 5) {
            return 70;
        }
        return 0;
    }
}
