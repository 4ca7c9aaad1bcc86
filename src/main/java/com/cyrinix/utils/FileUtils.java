/*
 * Lists entries directly under an asset folder that have no children of their own, returned as
 * full paths; it does not descend into subfolders. For example, a.json and a subfolder sub under
 * cfg give only cfg/a.json.
 */
package com.cyrinix.utils;

import android.content.res.AssetManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static String[] listAssetsFile(String path) {
        List<String> list = new ArrayList<String>();
        try {
            AssetManager am = UnityPlayer.currentActivity.getResources().getAssets();
            String array[] = am.list(path);
            for (int i = 0; i < array.length; ++i) {
                String name = path + "/" + array[i];
                if (am.list(name).length == 0) {
                    list.add(name);
                }
            }
        } catch (Exception e) {
            // On any error, the names collected so far are still returned.
            Log.v("Unity", e.toString());
        }
        return list.toArray(new String[0]);
    }
}
