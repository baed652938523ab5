/*
 * A static bridge between Unity and Java. U3dToSdk parses a JSON command sent from Unity and
 * forwards its Cmd and Data to UtilsApp.gameMessage. The addGold overloads push amounts back into
 * Unity through UnitySendMessage.
 */
package com.sdk.pub;

import android.util.Log;

import com.pelnorio.hcrYC.mi.UtilsApp;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Game {
    private static String TAG = "GAME";

    public static String U3dToSdk(String data) {
        Log.i(TAG, data);
        // result stays null when the JSON is malformed or lacks Cmd or Data, so the caller
        // receives null. A non-numeric Cmd throws NumberFormatException, which is not caught here.
        String result = null;
        try {
            JSONObject json = new JSONObject(data);
            String Cmd = json.getString("Cmd");
            String Data = json.getString("Data");
            result = UtilsApp.getInstance().gameMessage(Integer.parseInt(Cmd), Data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void addGold(int addGold) {
        // Both the target object and the method are fixed, and the amount is sent as decimal text.
        UnityPlayer.UnitySendMessage("Main Camera", "NoticePlusGems", String.valueOf(addGold));
    }

    public static void addGold(int addGold, String obj, String fun) {
        try{
            JSONObject json = new JSONObject();
            // Here the caller names the target. For example, 500 is sent as {"Cmd":3,"Data":500}.
            json.put("Cmd", 3);
            json.put("Data", addGold);
            UnityPlayer.UnitySendMessage(obj, fun, json.toString());
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}
