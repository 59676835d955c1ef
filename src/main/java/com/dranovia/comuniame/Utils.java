/*
 * Reads the installed app's versionName from the package manager, or returns an empty string if
 * the package can't be found.
 */
package com.dranovia.comuniame;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

	/**
	 * versionName del manifest, que enviamos a la webapp
	 */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			return "";
		}
	}
}
