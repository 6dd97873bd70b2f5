/*
 * An SdkCheck that reports support on API level 21 (Lollipop) or higher.
 */
package compat;

import android.os.Build;

public class LollipopCheck implements SdkCheck {

    @Override
	public boolean isSupported()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

}
