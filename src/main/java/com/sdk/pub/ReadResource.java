/*
 * Opens a file from the current Unity activity's assets and turns each key=value line into an
 * entry of a JSON object, returning that object's text.
 */
package com.sdk.pub;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadResource {
	/**
	 * 
	 * @param resName
	 * @return JSONObject的toString()
	 */
	public static String read(String resName) {
		Resources resources = UnityPlayer.currentActivity.getResources();
		AssetManager am = resources.getAssets();
		JSONObject json = new JSONObject();
		BufferedReader in = null;
		
		try {
			in = new BufferedReader(new InputStreamReader(am.open(resName)));
			String line;
			while ((line = in.readLine()) != null) {
				// Lines without exactly one "=" are skipped. "a=b=c" splits into 3 parts, and
				// "key=" gives 1, because split drops trailing empty strings. A repeated key
				// overwrites its earlier value.
				String[] resolve = line.split("=");
				if (resolve.length != 2) {
					Log.w("ReadResource", String.format("%s,length=1", line));
					continue;
				}
				json.put(resolve[0], resolve[1]);
			}
			// After an IOException or JSONException, control reaches the final return instead,
			// which yields the entries read before the failure, possibly "{}".
			return json.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return json.toString();
	}

}
