package com.google.android.gms.games;

import android.content.Context;

/**
 * Stand-in for the games services' achievements (a sign-in service that can't be had here): an
 * unlock is counted by its id in the app's preferences ("achievements").
 */
public final class Games {

	public static void unlock(Context context, String achievementId) {
		context.getSharedPreferences("achievements", Context.MODE_PRIVATE).edit()
				.putInt(achievementId, unlockCount(context, achievementId) + 1).commit();
	}

	public static int unlockCount(Context context, String achievementId) {
		return context.getSharedPreferences("achievements", Context.MODE_PRIVATE).getInt(achievementId, 0);
	}
}
