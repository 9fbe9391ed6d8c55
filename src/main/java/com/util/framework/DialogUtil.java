package com.util.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;

/**
 * Utility class for showing Dialogs.
 * 
 */
public class DialogUtil {
	/**
	 * Singular, convenience definition of a dialog button.
	 * 
	 * @see AlertDialog.Builder#setPositiveButton(CharSequence,
	 *      DialogInterface.OnClickListener)
	 * @see AlertDialog.Builder#setNegativeButton(CharSequence,
	 *      DialogInterface.OnClickListener)
	 * @see AlertDialog.Builder#setNeutralButton(CharSequence,
	 *      DialogInterface.OnClickListener)
	 */
	public static class DialogButton {
		private String text;
		private DialogInterface.OnClickListener listener;

		public DialogButton(String btnText, DialogInterface.OnClickListener listener1) {
			this.text = btnText;
			this.listener = listener1;
		}
	}

	/**
	 * Convenience method for showing Toast.
	 * 
	 * @param stringId
	 *            - R.string id
	 */
	public static void showToastResource(int stringId) {		
		showToast(App.getAppContext().getResources().getString(stringId));
	}

	/**
	 * Convenience method for showing Toast for a short delay.
	 * 
	 * @param text
	 *            - text to show
	 */
	public static void showToast(String text) {
		showToastWithDuration(text, Toast.LENGTH_SHORT);
	}

	/**
	 * Convenience method for showing Toast.
	 * 
	 * @param text
	 *            - text to show
	 * @param duration
	 *            - one of Toast.LENGTH_LONG and Toast.LENGTH_SHORT
	 */
    public static void showToastWithDuration(String text, int duration) {
			Toast.makeText(App.getAppContext(), text, duration).show();
	}

	/**
	 * Convenience method to show an AlertDialog.
	 * Button setup is conveniently done using DialogButton.
	 * 
	 * @param activity
	 * @param title
	 * @param message
	 * @param buttons
	 *            - up to three buttons defined in a DialogButton
	 *            Order: one - neutral; two - positive, negative;
	 *            three - positive, neutral, negative
	 */
	public static void showAlertDialog(final Activity activity, final String title, final String message,
			final DialogButton... buttons) {
		// Skipped while the activity is finishing, since showing a dialog on a closing window can
		// fail.
		if (!activity.isFinishing()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(message);

			// Button placement depends on count: one becomes neutral, two are positive then
			// negative, three are positive, neutral, negative. Zero or more than three buttons
			// leaves the dialog with no buttons.
			if (buttons.length == 1) {
				builder.setNeutralButton(buttons[0].text, buttons[0].listener);
			} else if (buttons.length == 2) {
				builder.setPositiveButton(buttons[0].text, buttons[0].listener);
				builder.setNegativeButton(buttons[1].text, buttons[1].listener);
			} else if (buttons.length == 3) {
				builder.setPositiveButton(buttons[0].text, buttons[0].listener);
				builder.setNeutralButton(buttons[1].text, buttons[1].listener);
				builder.setNegativeButton(buttons[2].text, buttons[2].listener);
			}
			// Not cancelable, so the dialog closes only through a button.
			builder.setCancelable(false);
			// Create and show the alert dialog
			builder.show();
		}
	}

	/**
	 * Convenience method to show an AlertDialog.
	 * Button setup is conveniently done using DialogButton.
	 *
	 * @param activity
	 * @param title
	 * @param message
	 * @param backKeyClose
	 *            - if true, the back key finishes the activity
	 * @param buttons
	 *            - up to three buttons defined in a DialogButton
	 *            Order: one - neutral; two - positive, negative;
	 *            three - positive, neutral, negative
	 */
	public static void showAlertDialogWithBackKey(final Activity activity, final String title, final String message,
			boolean backKeyClose, final DialogButton... buttons) {
		// Unlike showAlertDialog, this has no finishing check and stays cancelable.
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);

		if (buttons.length == 1) {
			builder.setNeutralButton(buttons[0].text, buttons[0].listener);
		} else if (buttons.length == 2) {
			builder.setPositiveButton(buttons[0].text, buttons[0].listener);
			builder.setNegativeButton(buttons[1].text, buttons[1].listener);
		} else if (buttons.length == 3) {
			builder.setPositiveButton(buttons[0].text, buttons[0].listener);
			builder.setNeutralButton(buttons[1].text, buttons[1].listener);
			builder.setNegativeButton(buttons[2].text, buttons[2].listener);
		}

		// The key listener finishes the activity and dismisses the dialog on back.
		if(backKeyClose) {
			builder.setOnKeyListener(new DialogBackKeyListener(activity));
		}
		// Create and show the alert dialog
		builder.show();
	}

	/**
	 * Empty body; calling it shows nothing.
	 */
	public static void showViewDialog(final Activity activity, final View view, final String title, final int... ids) {
	}

}
