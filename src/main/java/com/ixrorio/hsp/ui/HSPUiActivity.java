/*
 * Hosts the platform's UI screens as an Android activity and forwards each lifecycle, input and
 * result callback to the shared HSPUiLauncher singleton. Every callback runs under one static
 * monitor, so launcher calls, state changes and the deferred login and destroy callbacks never
 * interleave. mState follows the lifecycle and decides whether activity results are delivered at
 * once or held until the view is shown again. On resume, an activity that was online re-logs in
 * through HSPCore before the launcher resumes, unless this is its first execution or the core is
 * locked. requestDestroy clears the launcher first, then finishes the activity from a pool thread.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.util.AndroidVersionUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

final public class HSPUiActivity extends Activity {
    
    /**
     * Lifecycle stages tracked in mState; isShow counts only CREATED and RESUMED as showing, and
     * requestDestroy sets REQUEST_DESTROY directly.
     */
    static enum ActivityState {
        INIT,
        CREATED,
        RESUMED,
        PAUSED,
        REQUEST_DESTROY,
        DESTROYED
    };
    
    private static final String TAG = "HSPUiActivity";

    /**
     * Static, so one monitor is shared by every instance and by the login, dialog and pool-thread
     * callbacks that touch instance fields.
     */
    final static Object lock = new Object[0];
    
    /**
     * Null before onCreate and after requestDestroy or onDestroy; every callback checks for null,
     * so a cleared launcher turns later events into no-ops.
     */
    HSPUiLauncher mUiLauncher;
    
    ActivityState mState = ActivityState.INIT;

    /**
     * Set while a re-login started by onResume is pending and cleared by that login's callback;
     * requestDestroy calls lock() on it before finishing.
     */
    MutexLock mLoginLock;

    private static final String BUNDLE_KEY_FIRST_EXECUTE = "FirstExecute";
    
    private static final String BUNDLE_KEY_ONLINE = "Online";
    
    private boolean mBackButtonEnabled = true;
    
    /**
     * This flag and mIsOnline survive recreation through the instance-state bundle written in
     * onSaveInstanceState and read back in onCreate.
     */
    private boolean mIsFirstExecute;
    private boolean mIsOnline;
    
    /**
     * Starts at 0, so the first configuration change always reaches the launcher; e.g. 0 then
     * landscape (2) updates and stores 2, and a second change reporting 2 is skipped.
     */
    private int mOrientation;
    
    /**
     * Installed in onCreate as the process-wide default handler; it only logs the throwable.
     */
    private static final Thread.UncaughtExceptionHandler sUncaughtExceptionHandler = new UncaughtExceptionHandlerImpl();
    
    static class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(final Thread t, final Throwable e) {
            Log.e(TAG, "uncaughtException", e);
        }

    }
    
    /**
     * Read by onBackPressed; while false, back presses are swallowed instead of reaching the
     * launcher.
     */
    final void disableBackButton() {
        synchronized (lock) {
            mBackButtonEnabled = false;
        }
    }
    
    final void enableBackButton() {
        synchronized (lock) {
            mBackButtonEnabled = true;
        }
    }
    
    final boolean isShow() {
        boolean isShow = false;
        synchronized (lock) {
            if (mState == ActivityState.CREATED
                    || mState == ActivityState.RESUMED) {
                isShow = true;
            }
        }
        return isShow;
    }
    
    /**
     * Only portrait and landscape are mapped; any other configuration value leaves the requested
     * orientation unchanged.
     */
    final void lockOrientation(final int orientation) {
        synchronized (lock) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
    
    /**
     * A result is passed on at once only when RESUMED. In CREATED or PAUSED it is held in a
     * one-shot listener that delivers it on the next onShow and then removes itself. In INIT,
     * REQUEST_DESTROY or DESTROYED it is dropped.
     */
    @Override
    protected final void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        synchronized (lock) {
            Log.d(TAG, "onActivityResult: "+requestCode+", "+resultCode+", "+data);
            if (mState == ActivityState.RESUMED) {
                if (mUiLauncher != null) {
                    mUiLauncher.getMainViewContainer().notifyActivityResult(requestCode, resultCode, data);
                }
            } else if (mState == ActivityState.CREATED || mState == ActivityState.PAUSED) {
                if (mUiLauncher != null) {
                    mUiLauncher.addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {
                        public void onRotate(final int orientation) { }
                        public void onUserInteraction() { }
                        public void onClose() { }
                        public void onHide() { }
                        public void onShow() {
                            if (mUiLauncher != null) {
                                mUiLauncher.getMainViewContainer().notifyActivityResult(requestCode, resultCode, data);
                                mUiLauncher.removeUiEventListener(this);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        synchronized (lock) {
            Log.d(TAG, "onBackPressed()");

            if (mUiLauncher != null && mBackButtonEnabled) {
                mUiLauncher.onBackButtonPressed();
            }
        }
    }

    /**
     * The system handler runs outside the lock, and the launcher hears only real orientation
     * changes, not other configuration changes.
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        synchronized (lock) {
            Log.d(TAG, "onConfigurationChanged()");
            if (mUiLauncher != null) {
                if (mOrientation != newConfig.orientation) {
                    mUiLauncher.updateOrientation(newConfig.orientation);
                    mOrientation = newConfig.orientation;
                }
            }
        }
    }
    
    /**
     * If the launcher has no current view, the activity belongs to a restarted process with
     * nothing to show. requestDestroy then leaves mState at REQUEST_DESTROY and the launcher null,
     * and the activity never becomes CREATED.
     */
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.d(TAG, "onCreate()");
        synchronized (lock) {
            mUiLauncher = HSPUiLauncher.getInstance();
            if (mUiLauncher.getCurrentView() == null) {
                Log.w(TAG, "Activity Process restart");
                requestDestroy();
            } else {
                // UncaughtExceptionHandler 설정
                Thread.setDefaultUncaughtExceptionHandler(sUncaughtExceptionHandler);

                //Honeycomb Hardware Accelerate 설정
                if (AndroidVersionUtil.isHoneyCombAndAbove()) {
                    getWindow().setFlags(0x1000000, 0x1000000);
                }
                
                // A missing key falls back to the fresh-start value: first execute is true, and
                // online comes from the core's current state.
                if (savedInstanceState != null) {
                    if (savedInstanceState.containsKey(BUNDLE_KEY_FIRST_EXECUTE)) {
                        mIsFirstExecute = savedInstanceState.getBoolean(BUNDLE_KEY_FIRST_EXECUTE);
                    } else {
                        mIsFirstExecute = true;
                    }
                    if (savedInstanceState.containsKey(BUNDLE_KEY_ONLINE)) {
                        mIsOnline = savedInstanceState.getBoolean(BUNDLE_KEY_ONLINE);
                    } else {
                        mIsOnline = (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE);
                    }
                } else {
                    mIsFirstExecute = true;
                    mIsOnline = (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE);
                }
                
                // The launcher is attached before mState becomes CREATED, so results that arrive
                // after this point can be deferred to it.
                mUiLauncher.onCreateActivity(this);
    
                mState = ActivityState.CREATED;
            }
        }
    }

    /**
     * Detaches the launcher and nulls it so pending login or dialog callbacks do nothing;
     * System.gc afterwards is only a request to the runtime.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        
        synchronized (lock) {
            Log.d(TAG, "onDestroy()");
            if (mUiLauncher != null) {
                mUiLauncher.onDestroyActivity();
                mUiLauncher = null;
            }
    
            mState = ActivityState.DESTROYED;
        }
        
        System.gc();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        
        Log.d(TAG, "onPause()");
        synchronized (lock) {
            if (mUiLauncher != null) {
                mUiLauncher.onPauseActivity();
            }
            
            // When finishing, the core is left as is and teardown goes on in onDestroy; otherwise
            // an online core is suspended while the activity is in the background.
            if (isFinishing()) {
                // onDestroy
            } else {
                if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
                    HSPCore.getInstance().suspend(null);
                }
            }
            
            mState = ActivityState.PAUSED;
            
            // Runs on every pause, finishing or not, after mState is already PAUSED.
            DeviceController.hideKeyboard();
        }
    }

    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        synchronized (lock) {
            HSPUiLauncher.getInstance().onRestoreInstanceState(savedInstanceState);
        }
    }
    
    /**
     * Resumes the launcher directly when offline, when HSPInternalState is locked, or on the first
     * execution. Otherwise it logs in again first, and mState stays PAUSED until the login
     * callback or its error dialog resumes the launcher.
     */
    @Override
    protected final void onResume() {
        super.onResume();
        
        Log.d(TAG, "onResume()");
        synchronized (lock) {
            if (mUiLauncher != null) {
                if (!mIsOnline || HSPInternalState.isLock()) {
                    // 오프라인이거나 잠금 상태이면 재로그인 없이 재개
                    mUiLauncher.onResumeActivity();
    
                    mState = ActivityState.RESUMED;
                } else {
                    if (mIsFirstExecute) {
                        mIsFirstExecute = false;
                        mUiLauncher.onResumeActivity();
                    } else {
                        if (mUiLauncher != null) {
                            DialogManager.showProgressDialog(false);
                            // Kept in a local as well as the field, so the callback unlocks its
                            // own lock even if a later resume has replaced mLoginLock.
                            final MutexLock loginLock = MutexLock.createLock(lock);
                            mLoginLock = loginLock;
                            HSPCore.getInstance().login(this, false, new HSPCore.HSPLoginCB() {
                                @Override
                                public void onLogin(final HSPResult result,
                                        final boolean isFirstLogin) {
                                    Log.d(TAG, "HSPLoginCB: "+result);
                                    DialogManager.closeProgressDialog();
                                    synchronized (lock) {
                                        loginLock.unlock();
                                        // The field is cleared only if it still refers to this
                                        // login's lock, so a newer pending login keeps its own.
                                        if (mLoginLock == loginLock) {
                                            mLoginLock = null;
                                        }
                                        // requestDestroy or onDestroy may have cleared the
                                        // launcher while the login was pending; in that case the
                                        // result is ignored.
                                        if (mUiLauncher != null) {
                                            if (result.isSuccess()) {
                                                mUiLauncher.onResumeActivity();
                    
                                                mState = ActivityState.RESUMED;
                                            } else {
                                                // On a failed login the launcher is still resumed
                                                // once the user dismisses the error, so the UI never
                                                // stays paused after a failed re-login.
                                                HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(final DialogInterface dialog, final int which) {
                                                        synchronized (lock) {
                                                            if (mUiLauncher != null) {
                                                                mUiLauncher.onResumeActivity();
                                            
                                                                mState = ActivityState.RESUMED;
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onSaveInstanceState()");
        
        super.onSaveInstanceState(savedInstanceState);
        
        // The two flags are written before the launcher adds its own state, which
        // onRestoreInstanceState later hands back to it.
        savedInstanceState.putBoolean(BUNDLE_KEY_FIRST_EXECUTE, mIsFirstExecute);
        savedInstanceState.putBoolean(BUNDLE_KEY_ONLINE, mIsOnline);
        
        synchronized (lock) {
            HSPUiLauncher.getInstance().onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public final void onUserInteraction() {
        synchronized (lock) {
            if (mUiLauncher != null) {
                mUiLauncher.onUserInteraction();
            }
        }
    }
    
    /**
     * The launcher is cleared at once so that events arriving before finish do nothing. The
     * pool-thread task takes the same monitor, locks any pending login's lock, then finishes and
     * sends a close-view event.
     */
    final void requestDestroy() {
        synchronized (lock) {
            mUiLauncher = null;
            
            mState = ActivityState.REQUEST_DESTROY;
            
            HSPThreadPoolManager.execute(new Runnable() {
                public void run() {
                    synchronized (lock) {
                        if (mLoginLock != null) {
                            mLoginLock.lock();
                        }
                        
                        finish();
                        
                        // Close View Event 처리
                        ViewEventManager.notifyCloseViewEvent(null);
                    }
                }
            });
        }
    }
    
    /**
     * Hands orientation back to the system after lockOrientation.
     */
    final void unlockOrientation() {
        synchronized (lock) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
