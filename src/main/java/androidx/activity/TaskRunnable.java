/*
 * Bundles many unrelated small tasks into one Runnable type. The constructor stores an id and a
 * target object, and run() switches on the id, casts the target to the type that branch expects
 * and does that branch's work. Both fields are final, so one instance always runs the same branch
 * against the same object. The largest branch recreates an activity and goes through reflection on
 * SDK versions below 28. The preference-writing branch sits in a private helper.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.fragment.app.w0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.sidesheet.SideSheetBehavior;

import compat.RecreationCallbacks;
import compat.RecreationHelper;

import drag.DragHelper;

import kotlin.jvm.internal.Intrinsics;

import messaging.IntentRequest;

import support.PreferenceQueue;
import support.SettleRunnable;

import sync.SyncTask;

import task.IndexedRunnable;

import textfield.DropdownDelegate;
import textfield.EndIconDelegate;

import work.WorkRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Runs one of several tasks, selected by the id given at construction.
 */
public final class TaskRunnable implements Runnable
{
	/**
	 * Selects the branch in run(). Ids 3 and 10 have no case, so they fall into the default
	 * branch, which casts taskObject to IntentRequest.
	 */
	public final int id;

	/**
	 * Must have the type that the branch for id casts to, or run() throws ClassCastException.
	 */
	public final Object taskObject;

	public TaskRunnable(int id, Object taskObject)
	{
		this.id = id;
		this.taskObject = taskObject;
	}

	// Writes the queued entries, each followed by the separator, to shared preferences.
	private void writePreferenceQueue()
	{
		PreferenceQueue preferenceQueue = (PreferenceQueue) taskObject;
		// Holding the queue's monitor keeps the entries from changing while the string is built.
		// Entries a and b with separator "," are stored as "a,b,", with a trailing separator.
		// commit() writes synchronously on the calling thread.
		synchronized (preferenceQueue.queue) {
			SharedPreferences.Editor editor = preferenceQueue.preferences.edit();
			String key = preferenceQueue.queueKey;
			StringBuilder builder = new StringBuilder();
			for (String entry : preferenceQueue.queue) {
				builder.append(entry);
				builder.append(preferenceQueue.separator);
			}
			editor.putString(key, builder.toString()).commit();
		}
	}

	@Override
	public final void run()
	{
		switch (id) {
			case 0:
				((ComponentActivity) taskObject).invalidateOptionsMenu();
				return;
			case 1: {
				// Runs the Runnable held in field b at most once. The field is cleared after the
				// run, so a later run() finds null and does nothing.
				l_2 owner = (l_2) taskObject;
				Runnable runnable = owner.b;
				if (runnable != null) {
					runnable.run();
					owner.b = null;
				}
				return;
			}
			case 2:
				o_2.a((o_2) taskObject);
				return;
			case 4: {
				Activity activity = (Activity) taskObject;
				// Does nothing for a finishing activity. On SDK 28 and above it calls recreate()
				// directly. Below that it tries a reflective path, and recreated stays false
				// whenever that path is unavailable, finds a null token or main thread, or throws,
				// so the plain recreate() at the end still runs.
				if (!activity.isFinishing()) {
					int sdkInt = Build.VERSION.SDK_INT;
					boolean recreated = false;
					if (sdkInt >= 28) {
						activity.recreate();
						recreated = true;
					} else {
						// SDK 26 and 27 need the reflective relaunch method. Other older versions
						// use recreate() inside the same setup, and every version below 28 needs
						// one of the two stop methods to be present.
						boolean relaunchNeeded = sdkInt == 26 || sdkInt == 27;
						Method relaunchMethod = RecreationHelper.relaunchMethod;
						if ((!relaunchNeeded || relaunchMethod != null)
								&& (RecreationHelper.stopMethodExtended != null || RecreationHelper.stopMethod != null)) {
							try {
								Object token = RecreationHelper.tokenField.get(activity);
								if (token != null) {
									Object mainThread = RecreationHelper.mainThreadField.get(activity);
									if (mainThread != null) {
										Application application = activity.getApplication();
										RecreationCallbacks callbacks = new RecreationCallbacks(activity);
										// The callbacks are registered before the relaunch or
										// recreate starts. The runnable posted here with the token
										// and code 1 and the one posted in finally with the
										// application and code 2 both go to the same main handler,
										// so they run later in that order, even if the relaunch
										// throws.
										application.registerActivityLifecycleCallbacks(callbacks);
										Handler handler = RecreationHelper.mainHandler;
										handler.post(new androidx.appcompat.widget.SearchResultRunnable(callbacks, token, 1));
										try {
											if (relaunchNeeded) {
												Boolean no = Boolean.FALSE;
												Object[] args = new Object[9];
												args[0] = token;
												args[1] = null;
												args[2] = null;
												args[3] = 0;
												args[4] = no;
												args[5] = null;
												args[6] = null;
												args[7] = no;
												args[8] = no;
												relaunchMethod.invoke(mainThread, args);
											} else {
												activity.recreate();
											}
										} finally {
											handler.post(new androidx.appcompat.widget.SearchResultRunnable(application, callbacks, 2));
										}
										recreated = true;
									}
								}
							} catch (Throwable e) {
								// Falls back to a plain recreate below.
							}
						}
					}
					if (!recreated) {
						activity.recreate();
					}
				}
				return;
			}
			case 5: {
				// Asks the input method service to show the soft keyboard for this view, with 0
				// for no extra flags.
				View view = (View) taskObject;
				((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
				return;
			}
			case 6: {
				ArrayList transitioningViews = (ArrayList) taskObject;
				Intrinsics.checkNotNullParameter(transitioningViews, "$transitioningViews");
				w0_2.a(4, transitioningViews);
				return;
			}
			case 7: {
				androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) taskObject;
				FragmentViewLifecycleOwner viewOwner = fragment.mViewLifecycleOwner;
				Bundle savedState = fragment.mSavedFragmentState;
				// Restores the view lifecycle owner's saved state registry from the fragment's
				// saved bundle, then clears that field, so a repeated run() passes null.
				viewOwner.mSavedStateRegistryController.performRestore(savedState);
				fragment.mSavedFragmentState = null;
				return;
			}
			case 8: {
				ProcessLifecycleOwner owner = (ProcessLifecycleOwner) taskObject;
				Intrinsics.checkNotNullParameter(owner, "this$0");
				// ON_PAUSE is dispatched only when no activity is resumed. ON_STOP follows only when
				// none is started either and a pause has been recorded.
				if (owner.resumedCounter == 0) {
					owner.pauseSent = true;
					owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
				}
				if (owner.startedCounter == 0 && owner.pauseSent) {
					owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
					owner.stopSent = true;
				}
				return;
			}
			case 9: {
				WorkRunner runner = (WorkRunner) taskObject;
				// Wraps the runner in an IndexedRunnable with id 6 and hands it to the runner's
				// own executor, so this run() only schedules the work.
				IndexedRunnable runnable = new IndexedRunnable(6, runner);
				runner.executor.execute(runnable);
				return;
			}
			case 11: {
				SettleRunnable settleRunnable = (SettleRunnable) taskObject;
				settleRunnable.posted = false;
				// Casts behavior to SideSheetBehavior. UiTaskRunnable holds the same settle logic
				// for BottomSheetBehavior.
				DragHelper dragHelper = ((SideSheetBehavior) settleRunnable.behavior).viewDragHelper;
				// Settling continues while the drag helper still moves. Otherwise the target state
				// is applied only if the sheet is still settling.
				if (dragHelper != null && dragHelper.continueSettling()) {
					settleRunnable.continueSettlingToState(settleRunnable.targetState);
				} else {
					SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleRunnable.behavior;
					if (sideSheetBehavior.state == SideSheetBehavior.STATE_SETTLING) {
						sideSheetBehavior.setStateInternal(settleRunnable.targetState);
					}
				}
				return;
			}
			case 12:
				((EndIconDelegate) taskObject).animateIcon(true);
				return;
			case 13: {
				DropdownDelegate delegate = (DropdownDelegate) taskObject;
				// Reads the popup state once and uses it both for the end icon's checked state and
				// for the delegate's popupShowing field, so the two agree.
				boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
				delegate.setEndIconChecked(popupShowing);
				delegate.popupShowing = popupShowing;
				return;
			}
			case 14: {
				SyncTask syncTask = (SyncTask) taskObject;
				syncTask.execute(false);
				return;
			}
			case 15:
				writePreferenceQueue();
				return;
			default: {
				IntentRequest request = (IntentRequest) taskObject;
				// Logs the intent's action as a warning, then completes the request's completion
				// with a null result.
				Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " Releasing WakeLock.");
				request.completion.trySetResult(null);
				return;
			}
		}
	}
}
