/*
 * Answers a click on any dialog button by asking the activity to open the package that carries the
 * app's own package name.
 */
package net.valsarex.onlinegame;

import android.content.DialogInterface;

class PackageClickListener implements DialogInterface.OnClickListener {

	final ValsarexOnlineGameActivity activity;

	PackageClickListener(ValsarexOnlineGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openPackage(activity.getPackageName());
	}
}
