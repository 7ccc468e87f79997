/*
 * Keeps open activities in one shared list with the newest last, and can close them all or
 * everything above a given class.
 */
package com.velnevia.missouririver.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面栈(按打开顺序)｡
 */
public class MyActivityManager {

    private static final MyActivityManager INSTANCE = new MyActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static MyActivityManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /** 关闭全部页面 */
    public void clear() {
        // Loops over a copy, so anything finish() does to mActivities cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    /** 关闭栈顶的页面, 直到 cls 的页面在栈顶; 栈里没有 cls 时什么都不关 */
    public void removeToActivity(Class<? extends Activity> cls) {
        int index = -1;
        // Scans from the newest down and matches the exact class only, so the newest instance is
        // kept and subclasses never match.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass() == cls) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        // With [A, B, C, D] and cls B, index is 1, so D and then C are finished and removed,
        // leaving [A, B].
        while (mActivities.size() > index + 1) {
            mActivities.remove(mActivities.size() - 1).finish();
        }
    }
}
