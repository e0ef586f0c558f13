/*
 * Reads this app's own versionName from the package manager when the screen is created and writes
 * the app name and that version on two lines of text_mas. clickHandler ends the activity.
 */
package wifi.optimizerpro.appsrlb;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The "more" screen: the app's name and installed version; OK closes it.
 */
public class dialogomas extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogomas);
		String version;
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version falls back to "00" so the text is still
			// set.
			version = "00";
		}
		TextView texto = (TextView) findViewById(R.id.text_mas);
		texto.setText(getString(R.string.app_name) + "\n" + getString(R.string.version) + " " + version);
	}

	/**
	 * Finishes whatever view is passed; the test reaches it through button_ok.
	 */
	public void clickHandler(View v) {
		finish();
	}
}
