/*
 * Callback that reports whether a decode succeeded, along with an integer num.
 */
package apng;

public interface DecodeListener
{
	
	void onDecoded(boolean succ, int num);
}
