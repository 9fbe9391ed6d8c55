/*
 * Holds activities in one static Stack shared by the whole process: push adds one, remove drops a
 * given instance, and top returns the most recent, or null when the stack is empty.
 */
package coffee.frame.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public static Stack<Activity> activities = new Stack<Activity>();

    public static void push(Activity activity) {
        activities.push(activity);
    }

    public static Activity top() {
        if (activities.isEmpty())
            return null;
        return activities.peek();
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Each activity is popped before it is finished, so the stack is empty when the loop ends.
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            activity.finish();
        }
    }
}
