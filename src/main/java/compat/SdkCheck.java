/*
 * A yes-or-no test of whether something is supported on the running device.
 */
package compat;

public interface SdkCheck
{
	public boolean isSupported();
}
