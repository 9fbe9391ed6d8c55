/*
 * Holds one static FragmentActivity for helper code; until setActivity is called, getActivity
 * returns null.
 */
package coffee.frame.fragment;

import android.support.v4.app.FragmentActivity;

public class FragmentActivityHolder {

	private static FragmentActivity activity;
	
	public static FragmentActivity getActivity(){
		return activity;
	}
	
	public static void setActivity(FragmentActivity activity){
		FragmentActivityHolder.activity = activity;
	}
	
}
