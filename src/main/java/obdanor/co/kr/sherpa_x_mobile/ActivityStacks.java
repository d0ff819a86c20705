package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the open screens so that the main menu's Exit can close them all at once.
 */
public class ActivityStacks {
    private static final ActivityStacks instance = new ActivityStacks();
    private final ArrayList<Activity> activityList = new ArrayList<Activity>();

    private ActivityStacks() {
    }

    public static ActivityStacks getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    // Finishes every registered screen and empties the list.
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
