/*
 * Follows the same dispatch pattern as TaskRunnable, here for UI work. The constructor stores an
 * id and a target, and run() reads the target once, switches on the id and casts the target to the
 * type that branch needs, so a wrong type throws ClassCastException. The auto-scroll branch
 * reposts this same instance on each animation frame until its ramp finishes, so one object drives
 * a whole scroll. The wake lock and pending call branches sit in private helpers that lock on the
 * target's own monitor.
 */
package androidx.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.c2_2;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import appbar.ToolbarMenuHost;

import autoscroll.AutoScroller;
import autoscroll.ListScroller;
import autoscroll.ScrollRamp;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.raltaro.flc.MainGardu;
import com.raltaro.flc.MainLogin;
import com.raltaro.flc.MainSP;
import com.raltaro.flc.R;
import com.raltaro.flc.SplashActivity;
import com.suke.widget.SwitchButton;

import data.DateListHolder;

import drag.DragHelper;

import drawable.ToggleDrawable;

import menu.PanelMenu;

import rpc.CallListener;
import rpc.PendingCall;
import rpc.RpcTask;

import support.SettleRunnable;

import app.survey.DialogClickHandler;
import app.survey.DownloadFragment;
import app.survey.SaveCustomerTask;
import app.survey.SpinnerSelectionListener;
import app.survey.SurveyDate;
import app.survey.UploadFragment;

import switchbutton.ButtonState;

import viewcompat.AnimationPoster;

import wakelock.WakeLockWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs one of several UI tasks, selected by the id given at construction.
 */
public final class UiTaskRunnable implements Runnable
{
	/**
	 * Selects the branch in run(). Id 7 has no case and falls into the default branch, which casts
	 * uiObject to SwitchButton.
	 */
	public final int id;
	public final Object uiObject;

	public UiTaskRunnable(int id, Object uiObject)
	{
		this.id = id;
		this.uiObject = uiObject;
	}

	// Force-releases the wake lock when its timeout has passed.
	private void releaseTimedOutWakeLock()
	{
		WakeLockWrapper wakeLock = (WakeLockWrapper) this.uiObject;
		// Under the lock, if releaseTimedOut() leaves the lock still held, count is forced to 1 so
		// the single release() that follows drops it whatever its count was. A lock that is not
		// held is left alone.
		synchronized (wakeLock.lock) {
			if (wakeLock.isHeld()) {
				Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
				wakeLock.releaseTimedOut();
				if (wakeLock.isHeld()) {
					wakeLock.count = 1;
					wakeLock.release();
				}
			}
		}
	}

	private void notifyCallListener()
	{
		PendingCall call = (PendingCall) uiObject;
		// The listener is read and notified while holding the call's lock, so any other code that
		// changes it under the same lock cannot interleave.
		synchronized (call.lock) {
			CallListener listener = call.listener;
			if (listener != null) {
				listener.notifyComplete();
			}
		}
	}

	@Override
	public final void run()
	{
		Object target = this.uiObject;

		switch (id) {
			case 0:
				try {
					ComponentActivity.superOnBackPressed((ComponentActivity) target);
				} catch (IllegalStateException e) {
					// Only the IllegalStateException whose message exactly matches the
					// after-onSaveInstanceState text is swallowed. Any other exception propagates.
					if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
						throw e;
					}
				}
				return;
			case 1: {
				ToolbarMenuHost host = (ToolbarMenuHost) target;
				Window.Callback callback = host.windowCallback;
				Menu menu = host.getMenu();
				PanelMenu panelMenu;
				// Changes are suspended only when the menu is a PanelMenu. The finally block
				// resumes them even if a callback throws.
				if (menu instanceof PanelMenu) {
					panelMenu = (PanelMenu) menu;
				} else {
					panelMenu = null;
				}
				if (panelMenu != null) {
					panelMenu.suspendChanges();
				}
				try {
					menu.clear();
					// The menu is rebuilt from empty with panel id 0. If creating or preparing it
					// returns false, it is cleared again so no partly built items remain.
					if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
						menu.clear();
					}
				} finally {
					if (panelMenu != null) {
						panelMenu.resumeChanges();
					}
				}
				return;
			}
			case 2: {
				ToggleDrawable drawable = (ToggleDrawable) target;
				drawable.refresh(true);
				drawable.invalidateSelf();
				return;
			}
			case 3: {
				c2_2 view = (c2_2) target;
				view.l = null;
				view.drawableStateChanged();
				return;
			}
			case 4: {
				Toolbar toolbar = (Toolbar) target;
				// The overflow menu is shown only when both the menu view and its presenter
				// already exist. Otherwise nothing happens.
				ActionMenuView actionMenuView = toolbar.mMenuView;
				if (actionMenuView != null) {
					ActionMenuPresenter presenter = actionMenuView.mPresenter;
					if (presenter != null) {
						presenter.showOverflowMenu();
					}
				}
				return;
			}
			case 5: {
				AutoScroller autoScroller = (AutoScroller) target;
				// Does nothing unless animating is set. On a pending reset, the ramp restarts at
				// the current time with no stop time and a stopValue of 0.5.
				if (autoScroller.animating) {
					boolean needsReset = autoScroller.needsReset;
					ScrollRamp ramp = autoScroller.ramp;
					if (needsReset) {
						autoScroller.needsReset = false;
						long now = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
						ramp.stopTime = -1L;
						ramp.lastTime = now;
						ramp.stopValue = 0.5F;
					}
					// The ramp counts as finished only after a stop time was set and the ramp-down
					// duration has passed since then. For stopTime 1000 and rampDownDuration 500,
					// it ends once the clock passes 1500.
					boolean finished = ramp.stopTime > 0L
							&& AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration;
					// When the ramp is finished or shouldAnimate() is false, animating is cleared
					// and nothing is reposted, which ends the frame loop.
					if (!finished && autoScroller.shouldAnimate()) {
						boolean needsCancel = autoScroller.needsCancel;
						View view = autoScroller.target;
						if (needsCancel) {
							autoScroller.needsCancel = false;
							long uptime = SystemClock.uptimeMillis();
							// Cancels the touch gesture in progress on the target view.
							MotionEvent event = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
							view.onTouchEvent(event);
							event.recycle();
						}
						// A lastTime of 0 means the ramp was never started, so no elapsed time can
						// be measured.
						if (ramp.lastTime == 0L) {
							throw new RuntimeException("Cannot compute scroll delta before calling start()");
						}
						long current = AnimationUtils.currentAnimationTimeMillis();
						float value = ramp.getValueAt(current);
						long elapsed = current - ramp.lastTime;
						ramp.lastTime = current;
						// The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 for v = 0.5.
						// With elapsed 16, v 0.5 and velocityY 10, the delta is 16 × 1 × 10 = 160,
						// truncated to an int.
						int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * ramp.velocityY);
						ListScroller.scrollBy(autoScroller.list, delta);
						// Reposts this same runnable for the next animation frame, so each frame
						// scrolls by the time passed since the previous one.
						AnimationPoster.postOnAnimation(view, this);
					} else {
						autoScroller.animating = false;
					}
				}
				return;
			}
			case 6:
				((DragHelper) target).setDragState(0);
				return;
			case 8: {
				ViewPager pager = (ViewPager) target;
				// 0 is ViewPager's idle scroll state, and it is set before populate() runs.
				pager.setScrollState(0);
				pager.populate();
				return;
			}
			case 9:
				// The warning is logged only when trySetException returns true.
				if (((RpcTask) target).trySetException(new IOException("TIMEOUT"))) {
					Log.w("Rpc", "No response");
				}
				return;
			case 10:
				releaseTimedOutWakeLock();
				return;
			case 11:
				notifyCallListener();
				return;
			case 12: {
				SettleRunnable settleRunnable = (SettleRunnable) target;
				settleRunnable.posted = false;
				// Uses the same settle logic as the side sheet branch in TaskRunnable, with
				// BottomSheetBehavior in its place.
				DragHelper dragHelper = ((BottomSheetBehavior) settleRunnable.behavior).viewDragHelper;
				if (dragHelper != null && dragHelper.continueSettling()) {
					settleRunnable.continueSettlingToState(settleRunnable.targetState);
				} else {
					BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleRunnable.behavior;
					// Settling continues while the drag helper still moves. Otherwise the target
					// state is applied only if the sheet is still settling.
					if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_SETTLING) {
						bottomSheetBehavior.setStateInternal(settleRunnable.targetState);
					}
				}
				return;
			}
			case 13:
				try {
					// Replaces the unit spinner's adapter with a list holding only the placeholder
					// item and stores that adapter on the fragment. On any exception, the stack
					// trace is printed and the spinner keeps its previous adapter.
					ArrayList list = new ArrayList<>();
					list.add("00000 - PILIH RAYON/ULP");
					DownloadFragment owner = ((SpinnerSelectionListener) target).owner;
					owner.adapterunit = new ArrayAdapter<>(owner.getContext(), android.R.layout.simple_spinner_dropdown_item, list);
					owner.spunit.setAdapter(owner.adapterunit);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			case 14:
				// If listwilayah has fewer than two items or that item is shorter than two
				// characters, the exception is printed and the spinner keeps its old adapter.
				try {
					DownloadFragment owner = ((SpinnerSelectionListener) target).owner;
					DownloadFragment.listwilayah.get(1).substring(0, 2);
					ArrayList list = new ArrayList<>();
					list.add("000 - PILIH AREA/UP3");
					owner.adapterarea = new ArrayAdapter<>(owner.getContext(), android.R.layout.simple_spinner_dropdown_item, list);
					owner.sparea.setAdapter(owner.adapterarea);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			case 15:
				try {
					ArrayList list = new ArrayList<>();
					// Builds one map per SurveyDate, keyed by the same three names that from
					// lists. SimpleAdapter then binds date, amount and note to the three text
					// views in to by position.
					ArrayList summaries = ((UploadFragment) target).dbHelper.listSurveyCounts();
					for (int i = 0; i < summaries.size(); i++) {
						HashMap map = new HashMap<>();
						map.put("tanggal", ((SurveyDate) summaries.get(i)).date);
						map.put("jumlah", ((SurveyDate) summaries.get(i)).amount);
						map.put("ket", ((SurveyDate) summaries.get(i)).note);
						list.add(map);
					}
					String[] from = {"tanggal", "jumlah", "ket"};
					int[] to = {R.id.txttgl, R.id.txtjumlah, R.id.txtket};
					FragmentActivity activity = ((UploadFragment) target).getActivity();
					SimpleAdapter adapter = new SimpleAdapter(activity, list, R.layout.rkpharian, from, to);
					((UploadFragment) target).listView.setAdapter(adapter);
					((UploadFragment) target).listView.setOnItemClickListener(new DateListHolder(this, 2, summaries));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			case 16:
				((MainGardu) target).progressDialog.dismiss();
				return;
			case 17: {
				MainLogin login = (MainLogin) target;
				// A new dialog replaces whatever progressDialog held. Because it is not
				// cancelable, it stays until code dismisses it.
				login.progressDialog = new ProgressDialog(login);
				login.progressDialog.setIcon(R.mipmap.ic_launcher_round);
				login.progressDialog.setTitle(R.string.app_name);
				login.progressDialog.setMessage("Please Wait");
				login.progressDialog.setIndeterminate(false);
				login.progressDialog.setCancelable(false);
				login.progressDialog.show();
				return;
			}
			case 18: {
				MainSP activity = ((SaveCustomerTask) target).activity;
				new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher_round).setTitle(R.string.app_name)
						.setMessage("Simpan Sukses..!").setPositiveButton("OK", new DialogClickHandler(28, this)).create()
						.show();
				return;
			}
			case 19: {
				SplashActivity activity = (SplashActivity) target;
				Context applicationContext = activity.getApplicationContext();
				// Starts the login screen from the application context and then finishes the
				// splash activity, so the splash does not stay in the back stack.
				activity.startActivity(new Intent(applicationContext, MainLogin.class));
				activity.finish();
				return;
			}
			default: {
				SwitchButton button = (SwitchButton) target;
				int state = button.animateState;
				// Runs only when no animation is pending and the button is touched. A running
				// animator is cancelled before being restarted.
				if (state == 0 && button.isTouchingDown) {
					if (button.valueAnimator.isRunning()) {
						button.valueAnimator.cancel();
					}
					// animateState is set to 1 before start(), so a repeated run() does nothing
					// while it stays 1.
					button.animateState = 1;
					// beforeState and afterState both start as copies of viewState. Only afterState
					// then receives the checked or unchecked values.
					ButtonState.copy(button.beforeState, button.viewState);
					ButtonState.copy(button.afterState, button.viewState);
					// When checked, afterState's offset goes to buttonMaxX and both color and
					// accentColor take checkedColor. When unchecked, the offset goes to buttonMinX
					// with uncheckColor, and size becomes viewRadius.
					if (button.isChecked()) {
						ButtonState afterState = button.afterState;
						int color = afterState.color = button.checkedColor;
						afterState.offset = button.buttonMaxX;
						afterState.accentColor = color;
					} else {
						ButtonState afterState = button.afterState;
						afterState.color = button.uncheckColor;
						afterState.offset = button.buttonMinX;
						afterState.size = button.viewRadius;
					}
					button.valueAnimator.start();
				}
				return;
			}
		}
	}
}
