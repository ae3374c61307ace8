/*
 * Runnable whose state byte picks one of two jobs on an activity: state 0 recreates the activity
 * unless it is finishing, and any other state shows a sign-in prompt at most once. For recreation,
 * API 28 and up calls recreate() directly. Older releases try a reflective path through
 * RecreatorSupport: they register a RecreateWatcher, post DeferredAction steps on the main handler
 * and relaunch. Any failure on that path falls back to recreate().
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import com.selrelia.me.member.R;

import java.lang.reflect.Method;

public final class ActivityRecreateTask implements Runnable {
   public final byte state;
   public final Activity activity;

   public ActivityRecreateTask(Activity activity, byte state) {
      this.state = state;
      this.activity = activity;
   }

   @Override
   public final void run() {
      Activity current;
      switch (this.state) {
         case 0:
            current = this.activity;
            if(!current.isFinishing()) {
               Handler handler = RecreatorSupport.mainHandler;
               Method relaunch = RecreatorSupport.relaunchMethod;
               int sdk = Build.VERSION.SDK_INT;
               if(sdk >= Build.VERSION_CODES.P) {
                  current.recreate();
               } else {
                  // Below API 28 the activity is recreated through reflection where possible; any failure falls back to recreate().
                  boolean recreated = false;
                  // On API 26 and 27 the reflective relaunch method must have been found, and on
                  // every release at least one of the two perform-stop methods must be present;
                  // otherwise the reflective path is skipped.
                  if((sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1 || relaunch != null) && (RecreatorSupport.performStopMethod != null || RecreatorSupport.performStopLegacyMethod != null)) {
                     try {
                        // If the token or the main-thread object is null, recreated stays false
                        // and the plain recreate() fallback runs.
                        Object token = RecreatorSupport.tokenField.get(current);
                        if(token != null) {
                           Object thread = RecreatorSupport.mainThreadField.get(current);
                           if(thread != null) {
                              Application application = current.getApplication();
                              RecreateWatcher watcher = new RecreateWatcher(current);
                              // The watcher is registered before the relaunch so it can observe
                              // the lifecycle callbacks that the recreation triggers.
                              application.registerActivityLifecycleCallbacks(watcher);
                              // Posting defers the state-1 action until after this method returns,
                              // because the handler runs posted work later on the main thread.
                              handler.post(new DeferredAction(watcher, token, (byte)1, false));

                              try {
                                 if(sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) {
                                    // The array must match the reflected method's parameter count
                                    // and order; only the token carries data from this activity.
                                    Object[] args = new Object[]{token, null, null, Integer.valueOf(0), Boolean.valueOf(false), null, null, Boolean.valueOf(false), Boolean.valueOf(false)};
                                    relaunch.invoke(thread, args);
                                 } else {
                                    current.recreate();
                                 }
                              } catch (Throwable failure) {
                                 // The state-2 action gets the application and watcher on failure
                                 // too, and the rethrow reaches the outer catch, so the fallback
                                 // recreate() still runs.
                                 handler.post(new DeferredAction(application, watcher, (byte)2, false));
                                 throw failure;
                              }

                              handler.post(new DeferredAction(application, watcher, (byte)2, false));
                              recreated = true;
                           }
                        }
                     } catch (Throwable ignored) {
                     }
                  }

                  if(!recreated) {
                     current.recreate();
                  }
               }
            }
            break;
         default:
            current = this.activity;
            // The static flag is set before show(), so later runs skip the dialog while it stays
            // true.
            if(!ErrorPresenter.dialogShown && !current.isFinishing()) {
               ErrorPresenter.dialogShown = true;
               (new AlertDialog.Builder(current)).setTitle(R.string.title_activity_login).setMessage("Please sign in to continue").setNegativeButton(android.R.string.cancel, new CancelClickListener()).setPositiveButton(R.string.action_sign_in, new ActivityActionListener(current, (byte)2)).setOnDismissListener(new DismissListener()).show();
               return;
            }
      }

   }
}
