/*
 * Static helpers that add, replace, show and remove support fragments on the activity kept by
 * FragmentActivityHolder. Fragments are tagged with their class name, and a static map keeps the
 * last fragment placed for each class so callers can fetch or remove it by class. addFragment
 * either commits on its own or joins a batch opened by beginTransaction2 and closed by
 * commitTransaction, which share one static transaction field. addFragment, beginTransaction2,
 * clearBackStack and popBackStack2 use the held activity unchecked, while replaceFragment and
 * showFragment do nothing without it.
 */
package coffee.frame.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FragmentHelper {

	/**
	 * One entry per fragment class, so a second fragment of the same class overwrites the first;
	 * addFragment and replaceFragment add entries, showFragment does not, removeFragment drops one
	 * and clearBackStack empties the map.
	 */
	private static Map<Class<? extends FrameBaseFragment>, FrameBaseFragment> fragmentCache = 
			new HashMap<Class<? extends FrameBaseFragment>, FrameBaseFragment>();
	
	private static FragmentActivity getActivity(){
		return FragmentActivityHolder.getActivity();
	}
	
	/**
	 * Open batch transaction; non-null only between beginTransaction2 and commitTransaction, or
	 * briefly inside addFragment.
	 */
	private static FragmentTransaction transaction;
	
	@SuppressLint("Recycle") 
	public static FragmentTransaction beginTransaction2(){
		// Overwrites the shared field, so later addFragment calls and commitTransaction act on
		// this new transaction.
		transaction = getActivity().getSupportFragmentManager().beginTransaction();
		return transaction;
	}
	
	public static void commitTransaction(){
		if(transaction != null){
			transaction.commit();
		}
		// Cleared even when nothing was open, so the next addFragment commits on its own again.
		transaction = null;
	}
	
	public static void addFragment(int containerViewId,FrameBaseFragment fragment){
		Class<? extends FrameBaseFragment> clz = fragment.getClass();
		View view = getActivity().findViewById(containerViewId); 
		// With no batch open, the add is committed at once; otherwise it joins the open batch and
		// waits for commitTransaction. The cache entry is written before the commit in both cases.
		if(transaction == null){
			transaction = beginTransaction2();
			transaction.add(containerViewId,fragment,clz.getName());	
			fragmentCache.put(clz, fragment);
			transaction.commit();
			transaction = null;
		}else{
			transaction.add(containerViewId,fragment,clz.getName());	
			fragmentCache.put(clz, fragment);
		}
	}
	
	public static void removeFragment(Fragment fragment){
		if(fragment != null){
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
			// The entry is dropped by class, so it goes even when the cached fragment for that
			// class is a different instance from the one removed.
			fragmentCache.remove(fragment.getClass());
		}
	}
	
	/**
	 * With no cached fragment for clz, get returns null and removeFragment does nothing.
	 */
	public static <T> void removeFragmentByClass(Class<T> clz){
		FrameBaseFragment fragment = fragmentCache.get(clz);
		removeFragment(fragment);
	}
	
	public static  void clearBackStack() {
		int entryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
		FragmentManager manager = getActivity().getSupportFragmentManager();
		// popBackStack is asynchronous, so getBackStackEntryAt(i) still reads the entries counted
		// before the loop; POP_BACK_STACK_INCLUSIVE pops the given entry together with every entry
		// above it.
		for (int i = 0; i < entryCount; i++) {
			manager.popBackStack(manager.getBackStackEntryAt(i).getId(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		fragmentCache.clear();
	}
	
	public static void replaceFragment(FrameBaseFragment frag, int... resId) {
		if (getActivity() != null) {
			// The first value of resId is the container id if given, otherwise the id resource
			// named main_content is looked up at run time; extra values are ignored.
			int id = 0;
			if (resId.length > 0)
				id = resId[0];
			else {
				id = getActivity().getResources().getIdentifier("main_content",
						"id", getActivity().getPackageName());
			}
			View view = getActivity().findViewById(id);
			// Nothing happens if the container is not in the current layout; otherwise it is made
			// visible before the replace.
			if (view != null) {
				view.setVisibility(View.VISIBLE);
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				ft.replace(id, frag, frag.getClass().getName());
				// Because of the back-stack entry, popBackStack2 or the back key can undo the
				// replace.
				ft.addToBackStack(null);
				ft.commit();
				fragmentCache.put(frag.getClass(), frag);
			}
		}
	}
	public static void showFragment(FrameBaseFragment frag, int... resId) {
		if(getActivity() != null){
			int id = 0;
			if(resId.length > 0 )
				id = resId[0];
			else{
				id = getActivity().getResources().getIdentifier("main_content", "id", getActivity().getPackageName());
			}
			View view =  getActivity().findViewById(id);
			if (view != null) {
				view.setVisibility(View.VISIBLE);
				FragmentManager fm = getActivity().getSupportFragmentManager();
				// An existing fragment with the same class tag is removed in its own committed
				// transaction before the new one is added. Unlike replaceFragment, other fragments
				// in the container stay, and frag is not put in the cache.
				Fragment fragment = fm.findFragmentByTag(frag.getClass().getName());
				if(fragment != null){
					removeFragment(fragment);
				}
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(id, frag,frag.getClass().getName());
				ft.addToBackStack(null);
				ft.commit();
			}
		}
	}
	
	public static void popBackStack2(){
		getActivity().getSupportFragmentManager().popBackStack();
	}
	
	public static Map<Class<? extends FrameBaseFragment>, FrameBaseFragment> getFragmentCache(){
		return fragmentCache;	
	}
	
	/**
	 * Returns the cached instance for clz, or else a new one built by its public no-argument
	 * constructor, which is not cached. A null clz, or a class that cannot be instantiated, gives
	 * null.
	 */
	public static FrameBaseFragment getFragment(Class<? extends FrameBaseFragment> clz){
		
		FrameBaseFragment frag = null;
		
		if(clz != null){
			if(fragmentCache.containsKey(clz)){
				frag = fragmentCache.get(clz);
			}else{
				try {
					frag = clz.newInstance();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		return frag;
	}
	
}
