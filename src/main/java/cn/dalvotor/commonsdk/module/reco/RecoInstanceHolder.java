/*
 * Declares a private volatile static slot for one instance of itself and a private tag string.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class RecoInstanceHolder {

	private static volatile RecoInstanceHolder instance = null;
	private static String tag = "recomend";

}
