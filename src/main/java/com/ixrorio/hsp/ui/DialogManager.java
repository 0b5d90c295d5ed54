/*
 * Shows and closes at most one alert dialog and one progress dialog for the whole process, keeping
 * them in static fields that every method reads and writes only while holding lock. The alert
 * methods build an AlertDialog.Builder on the caller's thread and first close any progress and
 * alert dialogs. They then hand the show to the UI thread through UiThreadUtil. Progress dialogs
 * are reference-counted: each show raises progressDialogCount and restarts a Timer whose
 * ProgressTimerTask force-closes everything, and each close lowers the count and dismisses the
 * dialog only when it reaches the last one. Nothing is shown while HSPUiLauncher reports
 * finishing, except through showAlertDialogWithOkCancelButtonWithActivity, which skips that check.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.webkit.JsResult;

import com.ixrorio.hsp.util.Log;

import java.util.Timer;

/**
 * 
 * Dialog 화면을 띄워주는 기능을 담은 클래스다.
 * 
 * 주요하게 AlertDialog와 ProgressDialog를 관리하여 처리한다.
 * AlertDialog, ProgressDialog는 한번에 1개만 화면에 표시될 수 있다.
 * 
 * @see ProgressDialog
 * @see AlertDialog
 * @see AlertDialog.Builder
 */
public final class DialogManager {
	
	private static final String TAG = "DialogManager";
	
	/**
	 * The alert last shown, or null; assigned on the UI thread after each show and cleared by
	 * closeAlertDialog.
	 */
	static AlertDialog mAlertDialog;
	/**
	 * The single progress dialog; showProgressDialog keeps reusing it while it is showing instead
	 * of creating another.
	 */
	static ProgressDialog mProgressDialog;
	
	/**
	 * Used when showProgressDialog gets a timeout of 0: 1000 * 10 = 10000 ms, so a show that is
	 * never closed still disappears after ten seconds.
	 */
	private static final long PROGRESS_TIMER_DELAY_TIME = 1000 * 10;		// progress dialog 기본 timeout (millisecond)
	
	/**
	 * Monitor for all the static dialog state. Java monitors are reentrant, so code that already
	 * holds it may call closeAllProgressDialog, which takes it again.
	 */
	static final Object lock = new Object[0];
	/**
	 * Number of showProgressDialog calls not yet matched by closeProgressDialog;
	 * closeAllProgressDialog and the timeout reset it to 0 at once.
	 */
	static int progressDialogCount = 0;
	/**
	 * Timer for the current progress timeout; each show cancels and replaces it, so only the
	 * latest deadline applies.
	 */
	static Timer progressTimer = null;
	
	/**
	 * Shared listener put on any button whose caller passed no listener, so that button still
	 * dismisses the dialog.
	 */
	private static final OnClickListener dummyListener = new DummyListener();
	
	/**
	 * 인스턴스 생성을 막기 위해 생성자를 private로 선언한다.
	 */
	private DialogManager() {
		
	}
	
	/**
	 * {@link AlertDialog.Builder} 객체를 이용해서 Alert dialog를 화면에 표시한다.
	 * 
	 * @param builder {@link AlertDialog.Builder} 객체
	 */
	public static void showAlertDialog(final AlertDialog.Builder builder) {
		// Unlike the other alert methods, this one does not close existing dialogs first, so a
		// dialog already on screen stays and mAlertDialog then refers only to the new one.
		UiThreadUtil.runOnUiThread(new Runnable() {
			public final void run() {
				synchronized (lock) {
					Log.v(TAG, "showAlertDialog()");
					
					/* HSP Activity가 finish 되는 상황에서는 다이얼로그를 show 할 수 없게 한다. */
					if (HSPUiLauncher.getInstance().isFinishing()) {
						Log.v(TAG, "HSP Activity is finishing");
					} else {
						try {
							// An exception from show is swallowed, and mAlertDialog keeps its
							// previous value.
							mAlertDialog = builder.show();
						} catch (Exception e) {
						}
						Log.v(TAG, "showAlertDialog() END");
					}
				}
			}
		});
	}
	
	/**
	 * 확인 버튼 한개를 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param message
	 *            표시할 메시지
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 */
	public static void showAlertDialogWithOkButton(String message, OnClickListener positiveListener) {
		showAlertDialogWithOkButton(null, message, null, positiveListener, null);
	}

	/**
	 * 확인 버튼 한개를 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param message
	 *            표시할 메시지
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 *  @param cancelResult
	 *            Cancel bridge에서 사용할 결과 객체          
	 */
	public static void showAlertDialogWithOkButton(String message, OnClickListener positiveListener, JsResult cancelResult) {
		showAlertDialogWithOkButton(null, message, null, positiveListener, cancelResult);
	}
	
	/**
	 * 확인 버튼 한개를 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param title
	 *            표시할 타이틀
	 * @param message
	 *            표시할 메시지
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 */
	public static void showAlertDialogWithOkButton(String title, String message, OnClickListener positiveListener) {
		showAlertDialogWithOkButton(title, message, null, positiveListener, null);
	}
	
	/**
	 * 확인 버튼 한개를 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param title
	 *            표시할 타이틀
	 * @param message
	 *            표시할 메시지
	 * @param positiveText
	 *            확인 버튼 설명
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 */
	public static void showAlertDialogWithOkButton(String title, String message, String positiveText, OnClickListener positiveListener) {
		showAlertDialogWithOkButton(title, message, positiveText, positiveListener, null);
	}

	/**
	 * 확인 버튼 한개를 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param title
	 *            표시할 타이틀
	 * @param message
	 *            표시할 메시지
	 * @param positiveText
	 *            확인 버튼 설명
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 *  @param cancelResult
	 *            Cancel bridge에서 사용할 결과 객체          
	 */
	public static void showAlertDialogWithOkButton(final String title, final String message, final String positiveText, final OnClickListener positiveListener, final JsResult cancelResult) {
		
		// The builder is assembled on the calling thread under the lock; only the show itself is
		// moved to the UI thread.
		synchronized (lock) {
			Log.v(TAG, "showAlertDialogWithOkButton()");
			
			/* HSP Activity가 finish 되는 상황에서는 다이얼로그를 show 할 수 없게 한다. */
			if (HSPUiLauncher.getInstance().isFinishing()) {
				Log.v(TAG, "HSP Activity is finishing");
			} else {
				// Clearing both kinds first keeps a single dialog on screen. The progress close
				// runs right here, and closeAlertDialog is requested before the show below, so its
				// reset of mAlertDialog does not overwrite the new dialog.
				closeAllProgressDialog();
				closeAlertDialog();
				final Activity activity = ResourceUtil.getActivity();
				// With no activity there is nothing to attach to; the earlier dialogs have still
				// been closed, and nothing new is shown.
				if (activity == null) {
					return;
				}
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				
				if (title != null) {
					builder.setTitle(title);
				}
				
				builder.setMessage(message);
				
				// A null listener becomes dummyListener, and a null button text becomes the
				// resource string "hsp.common.alert.positive.button".
				OnClickListener listener = positiveListener != null ? positiveListener : dummyListener;
				String positive = positiveText != null ? positiveText : ResourceUtil.getString("hsp.common.alert.positive.button");
				
				builder.setPositiveButton(positive, listener);
				// Because the dialog is not cancelable, the back key cannot close it; only the
				// button or a programmatic close can.
				builder.setCancelable(false);

				UiThreadUtil.runOnUiThread(new Runnable() {

					@Override
					public final void run() {
						synchronized (lock) {
							try {
								mAlertDialog = builder.show();
								
								// The JsResult is cancelled on every dismissal, both the one that
								// follows the button press and one caused by closeAlertDialog, so
								// the waiting script call gets an answer either way.
								if (cancelResult != null) {
									mAlertDialog.setOnDismissListener(new OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) {
											cancelResult.cancel();
										}
									});
								}
							} catch (Exception e) {
								if (cancelResult != null) {
									cancelResult.cancel();
								}
							}
						}
					}
				});
			}
		}
	}
	
	/**
	 * 확인/취소 버튼을 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param message
	 *            표시할 메시지
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param negativeListener
	 *            취소 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 */
	public static void showAlertDialogWithOkCancelButton(String message, OnClickListener positiveListener,
	        OnClickListener negativeListener) {
		// These overloads pass null for the cancel listener and result, so the built-in onCancel
		// behaviour below applies.
		showAlertDialogWithOkCancelButton(null, message, null, positiveListener, null, negativeListener, null, null);
	}

	/**
	 * 확인/취소 버튼을 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param message
	 *            표시할 메시지
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param negativeListener
	 *            취소 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param cancelResult
	 *            Cancel bridge에서 사용할 결과 객체          
	 */
	public static void showAlertDialogWithOkCancelButton(String message, OnClickListener positiveListener,
			OnClickListener negativeListener, JsResult cancelResult) {
		showAlertDialogWithOkCancelButton(null, message, null, positiveListener, null, negativeListener, null, cancelResult);
	}
	
	/**
	 * 확인/취소 버튼을 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param title
	 *            표시할 타이틀
	 * @param message
	 *            표시할 메시지
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param negativeListener
	 *            취소 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 */
	public static void showAlertDialogWithOkCancelButton(String title, String message, OnClickListener positiveListener,
	        OnClickListener negativeListener) {
		showAlertDialogWithOkCancelButton(title, message, null, positiveListener, null, negativeListener, null, null);
	}
	
	/**
	 * 확인/취소 버튼을 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param message
	 *            표시할 메시지
	 * @param positiveText
	 *            확인 버튼 설명
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param negativeText
	 *            취소 버튼 설명
	 * @param negativeListener
	 *            취소 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 */
	public static void showAlertDialogWithOkCancelButton(String message, String positiveText,
            OnClickListener positiveListener, String negativeText, OnClickListener negativeListener) {
		showAlertDialogWithOkCancelButton(null, message, positiveText, positiveListener, negativeText, negativeListener, null, null);
    }

	/**
	 * 확인/취소 버튼을 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param title
	 *            표시할 타이틀
	 * @param message
	 *            표시할 메시지
	 * @param positiveText
	 *            표시할 확인 버튼 텍스트
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param negativeText
	 *            표시할 취소 버튼 텍스트
	 * @param negativeListener
	 *            취소 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param cancelListener
	 *            Alert dialog cancel 콜백
	 */
	public static void showAlertDialogWithOkCancelButton(final String title, final String message, final String positiveText, final OnClickListener positiveListener,
            final String negativeText, final OnClickListener negativeListener, OnCancelListener cancelListener, final JsResult result) {
		synchronized (lock) {
			Log.v(TAG, "showAlertDialogWithOkCancelButton()");
			
			/* HSP Activity가 finish 되는 상황에서는 다이얼로그를 show 할 수 없게 한다. */
			if (HSPUiLauncher.getInstance().isFinishing()) {
				Log.v(TAG, "HSP Activity is finishing");
			} else {
				closeAllProgressDialog();
				closeAlertDialog();
				final Activity activity = ResourceUtil.getActivity();
				if (activity == null) {
					return;
				}
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				
				// The back key can close the dialog only when no negative text is given. For
				// example, negativeText null gives the default negative label and cancelable true,
				// while "No" gives cancelable false.
				if (negativeText == null) {
					builder.setCancelable(true);
				} else {
					builder.setCancelable(false);
				}
				
				if (title != null) {
					builder.setTitle(title);
				}
				
				builder.setMessage(message);
				
				OnClickListener pListener = positiveListener != null ? positiveListener : dummyListener;
				OnClickListener nListener = negativeListener != null ? negativeListener : dummyListener;
				
				String positive = positiveText != null ? positiveText : ResourceUtil.getString("hsp.common.alert.positive.button");
				String negative = negativeText != null ? negativeText : ResourceUtil.getString("hsp.common.alert.negative.button");
				
				builder.setPositiveButton(positive, pListener);
				builder.setNegativeButton(negative, nListener);
				// A caller-supplied cancel listener replaces the built-in one entirely, so result
				// is then not cancelled from onCancel.
				if (cancelListener != null) {
					builder.setOnCancelListener(cancelListener);
				} else {
					builder.setOnCancelListener(new OnCancelListener() {
						
						@Override
						public final void onCancel(DialogInterface dialog) {
							// Without a JsResult, a back-key cancel also closes any progress
							// dialog through closeDialog; with one, the result is cancelled
							// instead.
							if (result == null) {
								closeDialog();
							} else {
								result.cancel();
							}
						}
					});
				}

				UiThreadUtil.runOnUiThread(new Runnable() {

					@Override
					public final void run() {
						synchronized (lock) {
							try {
								mAlertDialog = builder.show();
								// The dismiss listener also covers button presses and
								// closeAlertDialog, not only back-key cancels.
								if (result != null) {
									mAlertDialog.setOnDismissListener(new OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) {
											result.cancel();
										}
									});
								}
							} catch (Exception e) {
								if (result != null) {
									result.cancel();
								}
							}
						}
					}
				});
			}
		}
	}
	
	/**
	 * 확인/취소 버튼을 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param activity
	 *            표시할 activity
	 * @param message
	 *            표시할 메시지
	 * @param positiveText
	 *            표시할 확인 버튼 텍스트
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param negativeText
	 *            표시할 취소 버튼 텍스트
	 * @param negativeListener
	 *            취소 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 */
	public static void showAlertDialogWithOkCancelButtonWithActivity(Activity activity, String message, String positiveText,
          OnClickListener positiveListener, String negativeText, OnClickListener negativeListener) {
  		showAlertDialogWithOkCancelButtonWithActivity(activity, null, message, positiveText, positiveListener, negativeText, negativeListener);
    }
	
	/**
	 * 확인/취소 버튼을 가진 Alert dialog를 화면에 표시한다.
	 * 
	 * @param activity
	 *            표시할 activity
	 * @param title
	 *            표시할 타이틀
	 * @param message
	 *            표시할 메시지
	 * @param positiveText
	 *            표시할 확인 버튼 텍스트
	 * @param positiveListener
	 *            확인 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 * @param negativeText
	 *            표시할 취소 버튼 텍스트
	 * @param negativeListener
	 *            취소 버튼을 눌렀을 때 동작할 {@link DialogInterface.OnClickListener} 객체
	 */
	public static void showAlertDialogWithOkCancelButtonWithActivity(final Activity activity, final String title, final String message, final String positiveText,
            final OnClickListener positiveListener, final String negativeText, final OnClickListener negativeListener) {
		// The activity comes from the caller instead of ResourceUtil, and there is no
		// HSPUiLauncher finishing check.
		synchronized (lock) {
			Log.v(TAG, "showAlertDialogWithOkCancelButtonWithActivity()");
			
			closeAllProgressDialog();
			closeAlertDialog();
			// Existing dialogs are closed even when activity is null and nothing new is shown.
			if (activity == null) {
				return;
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			if (negativeText == null) {
				builder.setCancelable(true);
			} else {
				builder.setCancelable(false);
			}
			
			if (title != null) { 
				builder.setTitle(title);
			}
			
			builder.setMessage(message);
			
			OnClickListener pListener = positiveListener != null ? positiveListener : dummyListener;
			OnClickListener nListener = negativeListener != null ? negativeListener : dummyListener;
			
			String positive = positiveText != null ? positiveText : ResourceUtil.getString("hsp.common.alert.positive.button");
			String negative = negativeText != null ? negativeText : ResourceUtil.getString("hsp.common.alert.negative.button");
			
			builder.setPositiveButton(positive, pListener);
			builder.setNegativeButton(negative, nListener);

				// No cancel listener is set here, so a back-key cancel only dismisses the dialog
				// and never calls closeDialog.
				UiThreadUtil.runOnUiThread(new Runnable() {
	
					@Override
					public final void run() {
						synchronized (lock) {
							try {
								mAlertDialog = builder.show();
							} catch (Exception e) {
							}
						}
					}
				});				
		}
	}
	
	/**
	 * Alert dialog를 화면에서 닫는다.
	 */
	public static void closeAlertDialog() {
		
		// The dismiss always runs through UiThreadUtil, and any error it throws is ignored.
		UiThreadUtil.runOnUiThread(new Runnable() {

			@Override
            public final void run() {
				synchronized (lock) {
					Log.v(TAG, "closeAlertDialog() START");
					if (mAlertDialog != null && mAlertDialog.isShowing()) {
						Log.v(TAG, "closeAlertDialog() : close alser dialog");
						try {
							mAlertDialog.dismiss();
						} catch (Exception e) {
							
						}
					}
					
					// Cleared even when nothing was showing, so a stale reference to an already
					// dismissed dialog is dropped as well.
					mAlertDialog = null;
					Log.v(TAG, "closeAlertDialog() END");
				}
            }
        });
	}
	
	/**
	 * 화면을 block 하면서 progress dialog를 화면에 표시한다.
	 * 
	 */
	public static void showProgressDialog() {
		// Defaults: the resource progress message, back key allowed, and timeout 0, which means
		// the ten-second default.
		showProgressDialog(null, ResourceUtil.getString("hsp.common.progress.message"), true, 0);
	}
	
	/**
	 * 키보드의 back 키로 progress dialog를 닫을 수 있는지 여부를 설정한다.
	 * 
	 * @param cancelable 사용자가 back 키로 progress dialog를 닫을 수 있는지 여부
	 */
	public static void showProgressDialog(boolean cancelable) {
		showProgressDialog(null, ResourceUtil.getString("hsp.common.progress.message"), cancelable, 0);
	}
	
	/**
	 * 화면에 progress dialog를 표시한다.
	 * 
	 * @param title 표시할 progress dialog 제목
	 * @param msg 표시할 progress dialog 텍스트
	 */
	public static void showProgressDialog(String title, String msg) {
		showProgressDialog(title, msg, true, 0);
	}
	
	/**
	 * 키보드의 back 키로 progress dialog를 닫을 수 있는지 여부를 설정한다.
	 * 
	 * @param title 표시할 progress dialog 제목
	 * @param msg 표시할 progress dialog 텍스트
	 * @param cancelable 사용자가 back 키로 progress dialog를 닫을 수 있는지 여부 ( true = 닫을 수 있음 )
	 */
	public static void showProgressDialog(String title, String msg, boolean cancelable) {
		showProgressDialog(title, msg, cancelable, 0);
	}
	
	/**
	 * 화면에 progress dialog를 표시한다.
	 * 
	 * @param title 표시할 progress dialog 제목
	 * @param msg 표시할 progress dialog 텍스트
	 * @param timeout progress dialog 타임아웃 설정 ( millisecond )
	 * @param cancelable 사용자가 back 키로 progress dialog를 닫을 수 있는지 여부 ( true = 닫을 수 있음 )
	 */
	public static void showProgressDialog(final String title, final String msg, final boolean cancelable, final long timeOut) {
		UiThreadUtil.runOnUiThread(new Runnable() {

			@Override
            public final void run() {
				synchronized (lock) {
					Log.v(TAG, "showProgressDialog() START: " + progressDialogCount);
					
					/* HSP Activity가 finish 되는 상황에서는 다이얼로그를 show 할 수 없게 한다. */
					if (HSPUiLauncher.getInstance().isFinishing()) {
						Log.v(TAG, "HSP Activity is finishing");
					} else {
						// Counted even when no dialog appears below, either because an alert is
						// showing or because there is no activity, so every call still needs a
						// matching closeProgressDialog.
						progressDialogCount++;
						
						boolean alertOn = (mAlertDialog != null && mAlertDialog.isShowing());
						
						// While an alert is visible, neither the progress dialog nor a timer is
						// started, so the alert stays the only dialog.
						if (!alertOn) {
							// Restarting the timer on every show makes the deadline run from the
							// latest call: with defaults, shows at 0 s and 8 s time out at 18 s.
							if (progressTimer != null) {
								progressTimer.cancel();
							}
							progressTimer = new Timer();						
							if (timeOut == 0) {
								progressTimer.schedule(new ProgressTimerTask(), PROGRESS_TIMER_DELAY_TIME);
							} else {
								progressTimer.schedule(new ProgressTimerTask(), timeOut);
							}
							// If a progress dialog is already visible it is kept as it is, and
							// this call's title, msg and cancelable are ignored.
							boolean progressOn = (mProgressDialog != null && mProgressDialog.isShowing());						
							if (progressOn == false) {
								final Activity activity = ResourceUtil.getActivity();
								if (activity != null) {
									mProgressDialog = new ProgressDialog(activity);
									
									if (title != null) {
										mProgressDialog.setTitle(title);
									}
									if (msg != null) {
										mProgressDialog.setMessage(msg);
									}
									mProgressDialog.setCancelable(cancelable);
									
									try {
										mProgressDialog.show();
									} catch (Exception e) {
									}
								}
							}
						}
						Log.v(TAG, "showProgressDialog() END: " + progressDialogCount);
					}
				}
            }
		});
	}
	
	/**
	 * 화면을 block하던 modal dialog를 화면에서 닫는다.
	 */
	public static void closeProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {

			@Override
            public final void run() {
				synchronized (lock) {
					Log.v(TAG, "closeProgressDialog() START: " + progressDialogCount);
					
					// Example: two shows make the count 2. The first close lowers it to 1 and the
					// dialog stays; the second finds 1 and closes everything, resetting the count
					// to 0. A close at count 0 also goes to closeAllProgressDialog.
					if (progressDialogCount > 1) {
						progressDialogCount--;
					} else {
						closeAllProgressDialog();
					}
					
					Log.v(TAG, "closeProgressDialog() END: " + progressDialogCount);
				}
            }
		});
	}
	
	/**
	 * progress dialog를 화면에서 강제로 닫는다.
	 */
	public static void closeAllProgressDialog() {
		// Runs directly on the caller's thread rather than through UiThreadUtil. It ignores the
		// count and clears the dialog, count and timer together, which lets the alert methods and
		// the timeout drop all outstanding shows at once.
		synchronized (lock) {
			Log.v(TAG, "closeAllProgressDialog() START: " + progressDialogCount);
			
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				Log.v(TAG, "closeAllProgressDialog() : close progress dialog");
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			
			mProgressDialog = null;
			
			progressDialogCount = 0;
			
			// Cancelling keeps a pending ProgressTimerTask from firing later against a dialog
			// shown after this close.
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
			Log.v(TAG, "closeAllProgressDialog() END: " + progressDialogCount);
		}
	}
	
	/**
	 * 화면에 표시된 dialog를 닫는다.
	 */
	public static void closeDialog() {
		// The progress close happens immediately, while the alert close is handed to the UI
		// thread.
		closeAllProgressDialog();
		closeAlertDialog();
	}
}
