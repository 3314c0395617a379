/*
 * Entry activity that opens PhotoEditor unless the app is already running, then finishes.
 * needStartApp scans up to 1024 running tasks for the first whose base activity is in this
 * package.
 */
package com.zenlenix.snowfallnew;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class StartActivity 	extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("A-msg", "Enter in StartupActivity");
        if (this.needStartApp())
        {
            Intent intentMain = new Intent(this, PhotoEditor.class);
            this.startActivity(intentMain);
        }

        // Finishing in both branches keeps this entry activity out of the back stack.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(null);
    }

    /* Если приложение не запущено, запускаем */
    private boolean needStartApp()
    {
        /* Берем задачи */
        ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1024);

        if (!tasks.isEmpty())
        { /* Проходим все и ищем нашу */
            String ourAppPackageName = this.getPackageName();
            for (int i = 0, size = tasks.size(); i < size; ++i)
            {
                ActivityManager.RunningTaskInfo taskInfo = tasks.get(i);
                if (ourAppPackageName.equals(taskInfo.baseActivity.getPackageName()))
                {
                    // A count of 1 means the task holds a single activity and is treated as a
                    // fresh launch; a larger count means the app is already open.
                    return  (taskInfo.numActivities == 1);
                }
            }
        }
        // No matching task, or an empty task list, falls through to starting the app.
        return true;
    }
}
