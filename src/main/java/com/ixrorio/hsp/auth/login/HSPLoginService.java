/*
 * Login, logout, account reset, withdrawal, suspend and account-mapping calls start here. Each
 * passes its server work to HSPSilosService or HSPMashupService on HSPThreadPoolManager and
 * reports through HandlerDelegator. Guarded calls share one lock in HSPInternalState. If it is
 * held, or for most of them if the client is not online, the handler gets the LOGINSERVICE 61442
 * result at once. Otherwise the lock is taken on the caller's thread, and the background task
 * shown with it releases the lock through setCurrentStateWithUnlock or unlock. Every guarded entry
 * is synchronized on the class, so two callers here cannot both pass the check before one locks.
 * Member getters read straight through.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.OAuthInfo;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;

public final class HSPLoginService {
    private static final String TAG = "HSPLoginService";


    /**
     * Only setWelcomeLogin writes this in the class, and nothing here reads it except
     * isWelcomeLogin.
     */
    protected static boolean mIsWelcomeLogin = false;

    private HSPLoginService() {
    }

	/**
	 * Runs without checking or taking the HSPInternalState lock, so it can overlap a guarded
	 * operation. The result goes to HandlerDelegator from the pool thread with a null first value
	 * and a trailing null.
	 */
	public synchronized static void guestLogin(final HSPResHandler handler) {

        Log.d(TAG, "guestLogin");
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = HSPSilosService.guestLogin();

                HandlerDelegator.delegateEventHolder(handler, null, result, null);
            }
        });

    }

	/**
	 * Same as guestLogin, with the device account.
	 */
	public synchronized static void deviceLogin(final HSPResHandler handler) {

        Log.d(TAG, "deviceLogin");
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = HSPSilosService.deviceLogin();

                HandlerDelegator.delegateEventHolder(handler, null, result, null);
            }
        });

    }

	/**
	 * The provider and OAuth data pass unchanged to HSPSilosService on a pool thread, with no
	 * state guard or lock here.
	 */
	public synchronized static void loginByOAuth(final String oAuthProvider,
							 					 final OAuthData oAuthData,
							 					 final HSPResHandler handler) {

        Log.d(TAG, "loginByOAuth() : " + oAuthProvider);

        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = HSPSilosService.loginByOAuth(oAuthProvider,
                        										oAuthData);

                HandlerDelegator.delegateEventHolder(handler, null, result, null);
            }
        });

    }

    /**
     * While the lock is held, the handler gets the 61442 result and no login starts. Otherwise the
     * lock is taken and LoginExecutor starts with it held. Nothing in this method releases it, and
     * until something does, every guarded call in this class answers 61442.
     */
    public synchronized static void login(Activity activity,
                                  boolean newForm, final HSPResHandler handler) {
        Log.d(TAG, "login: " + HSPInternalState.getCurrentState() + " in "
                + activity);

        if (HSPInternalState.isLock()) {
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", 61442));
            return;
        }

        // The lock is taken before the task is queued, so a second caller arriving while the task
        // still waits in the pool already sees it.
        HSPInternalState.lock();

        HSPThreadPoolManager.execute(new LoginExecutor(activity, newForm,
                handler));
    }

    /**
     * Uses the same lock-only guard as the newForm overload, with no online check. The preferred
     * provider and data are only handed on to LoginExecutor.
     */
    public synchronized static void login(Activity activity,
                                          String preferOAuthProvider,
                                          OAuthData preferOAuthData,
                                          final HSPResHandler handler) {
        Log.d(TAG, "login: " + HSPInternalState.getCurrentState() + " in "
                + activity);

        if (HSPInternalState.isLock()) {
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", 61442));
            return;
        }

        HSPInternalState.lock();
        HSPThreadPoolManager.execute(new LoginExecutor(activity,
                preferOAuthProvider, preferOAuthData, handler));
    }

	/**
	 * Rejected with 61442 when locked or offline, and the lock is then left untouched.
	 */
	public synchronized static void logout(final HSPResHandler handler) {
        Log.d(TAG, "logout: " + HSPInternalState.getCurrentState());
        if(HSPInternalState.isLock()||!HSPInternalState.isOnline()) {
        	HandlerDelegator.delegateEventHolder(handler, null,
        			HSPResult.getResult("LOGINSERVICE", 61442));
        }
        else
        {
	        HSPInternalState.lock();
	
	        // The runnable runs outside the class monitor, so other entries may execute meanwhile,
	        // but any guarded ones find the lock held.
	        HSPThreadPoolManager.execute(new Runnable() {
	            public void run() {
	                HSPResult result = HSPSilosService.logout();
	                // Success stops the mashup heartbeat and returns the state to
	                // HSP_STATE_INITIALIZED, while failure sets HSP_STATE_INVALID. Either path
	                // releases the lock before the handler is called.
	                if (result.isSuccess()) {
	                	HSPMashupService.stopHeartBeatTask();
	                    HSPInternalState
	                            .setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INITIALIZED);
	                } else {
	                    HSPInternalState
	                            .setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
	                }
	                
	                HandlerDelegator.delegateEventHolder(handler, null, result);
	            }
	        });
        }
    }

	/**
	 * Follows the same shape as logout but calls resetDevice. The rejection passes Boolean.FALSE
	 * as the first value, while the worker's result passes null.
	 */
	public synchronized static void resetAccount(final HSPResHandler handler) {
        Log.d(TAG, "resetAccount: " + HSPInternalState.getCurrentState());

        if(HSPInternalState.isLock()||!HSPInternalState.isOnline()) {
        	HSPResult result = HSPResult.getResult("LOGINSERVICE", 61442);
        	HandlerDelegator.delegateEventHolder(handler, Boolean.FALSE, result);
        }
        else
        {
	        HSPInternalState.lock();
	        HSPThreadPoolManager.execute(new Runnable() {
	            public void run() {
	                HSPResult result = HSPSilosService.resetDevice();
	                if (result.isSuccess()) {
	                	HSPMashupService.stopHeartBeatTask();
	                    HSPInternalState
	                            .setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INITIALIZED);
	                } else {
	                    HSPInternalState
	                            .setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
	                }
	                
	                HandlerDelegator.delegateEventHolder(handler, null, result);
	            }
	        });
        }
    }

	/**
	 * Mirrors resetAccount step for step with withdrawAccount as the server call. A failed
	 * withdrawal still frees the lock, but leaves the state at HSP_STATE_INVALID.
	 */
	public synchronized static void withdrawAccount(final HSPResHandler handler) {
        Log.d(TAG, "withdrawAccount: " + HSPInternalState.getCurrentState());

        if(HSPInternalState.isLock()||!HSPInternalState.isOnline()) {
        	HSPResult result = HSPResult.getResult("LOGINSERVICE", 61442);
        	HandlerDelegator.delegateEventHolder(handler, Boolean.FALSE, result);
        }
        else
        {
	        HSPInternalState.lock();
	        HSPThreadPoolManager.execute(new Runnable() {
	            public void run() {
	                HSPResult result = HSPSilosService.withdrawAccount();
	                if (result.isSuccess()) {
	                	HSPMashupService.stopHeartBeatTask();
	                    HSPInternalState
	                            .setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INITIALIZED);
	                } else {
	                    HSPInternalState
	                            .setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
	                }
	                
	                HandlerDelegator.delegateEventHolder(handler, null, result);
	            }
	        });
        }
    }

	/**
	 * Has no guard or lock and, unlike logout, leaves the state as it is whatever the result.
	 */
	public synchronized static void releaseDevice(final HSPResHandler handler) {
        Log.d(TAG, "releaseDevice");

        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = HSPSilosService.releaseDevice();

                HandlerDelegator.delegateEventHolder(handler, null, result, null);
            }
        });
    }

    /**
     * Only forwards to SuspendManager, but being synchronized it cannot run alongside the other
     * class-locked entries.
     */
    public synchronized static void enableSuspend() {
        SuspendManager.enableSuspend();
    }

    public synchronized static void disableSuspend() {
        SuspendManager.disableSuspend();
    }

    /**
     * There is no handler, so a rejected call only logs the 61442 result and returns.
     */
    public synchronized static void suspend() {
        Log.d(TAG, "suspend: " + HSPInternalState.getCurrentState());

        if (HSPInternalState.isLock() || !HSPInternalState.isOnline()) {
            Log.d(TAG,
                    "suspend() : "
                            + HSPResult.getResult("LOGINSERVICE", 61442));
            return;
        }
        HSPInternalState.lock();

        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = HSPMashupService.suspend();
                // A successful mashup suspend moves the state to HSP_STATE_MASHUP_OFFLINE and a
                // failure to HSP_STATE_INVALID, both releasing the lock. The outcome is only
                // logged.
                if (result.isSuccess()) {
                    HSPInternalState
                            .setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
                } else {
                    HSPInternalState
                            .setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
                }

                Log.d(TAG, "suspend() : " + result);
            }
        });
    }

    /**
     * Clears the SuspendManager timers without touching the lock or the state.
     */
    public synchronized static void cancelSuspend() {
        SuspendManager.cancelAllTimers();
    }

    /**
     * Answers synchronously on the caller's thread and never takes the lock. When unlocked and
     * online it starts the SuspendManager timer and reports success, otherwise 61442. The first
     * value is Boolean.FALSE in both cases.
     */
    public synchronized static void requestSuspend(HSPResHandler handler) {
        Log.d(TAG, "suspend: " + HSPInternalState.getCurrentState());
        HSPResult result = null;

        if (HSPInternalState.isLock() || !HSPInternalState.isOnline()) {
            result = HSPResult.getResult("LOGINSERVICE", 61442);
        } else {
            SuspendManager.startTimer();
            result = HSPResult.getSuccessResult("LOGINSERVICE");
        }

        HandlerDelegator.delegateEventHolder(handler, Boolean.FALSE, result);
    }

    /**
     * These getters are not synchronized and do no lock check, so they can run during a guarded
     * operation and see whatever HSPSilosService holds at that moment.
     */
    public static String getSessionAuthData() {
    	return HSPSilosService.getSessionAuthData();
    }
    
    public static String getMemberNickname() {
        return HSPSilosService.getMemberNickname();
    }

    public static int getMemberAge() {
        return HSPSilosService.getMemberAge();
    }
    public static long getMemberNo() {
        return HSPSilosService.getMemberNo();
    }

    public static String getMemberIDPUserID() {
        return HSPSilosService.getMemberIDPUserID();
    }

    public static OAuthInfo getOAuthInfo() {
        return HSPSilosService.getOAuthInfo();
    }

    public static String getOAuthAccessToken() {
        return HSPSilosService.getOAuthAccessToken();
    }

    public static String getLastLoginId() {
        return HSPSilosService.getLastLoginId();
    }

    public static String getDefaultNickname() {
        return HSPSilosService.getDefaultNickname();
    }

    public static boolean isWelcomeLogin() {
        return mIsWelcomeLogin;
    }

    /**
     * Only stores the flag and starts no login work.
     */
    public static void setWelcomeLogin(boolean isWelcomeLogin) {
        Log.d(TAG, "setWelcomeLogin: " + isWelcomeLogin);
        HSPLoginService.mIsWelcomeLogin = isWelcomeLogin;
    }

    /**
     * Reads suspension from HSPInternalState, not from SuspendManager's timers.
     */
    public static boolean isSuspended() {
        return HSPInternalState.isSuspended();
    }

	/**
	 * Unlike exportByOAuth and mapByOAuth, import has no lock or online guard and leaves the state
	 * untouched.
	 */
	public static synchronized void importByOAuth(final String oAuthProvider,
							  final OAuthData oAuthData,
							  final HSPResHandler handler) {
        Log.d(TAG, "importByOAuth() : " + oAuthProvider);
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = HSPSilosService.importByOAuth(oAuthProvider,
                        										 oAuthData);

                HandlerDelegator.delegateEventHolder(handler, null, result, null);
            }
        });
    }

	/**
	 * Guarded like logout, but the worker calls plain unlock rather than setting a state. The
	 * current state therefore stays as it was whether the mapping succeeds or fails.
	 */
	public synchronized static void mappingToAccount(final HSPMappingType mappingType,
									 final HSPResHandler handler) {
        Log.d(TAG, "mappingToAccount: " + HSPInternalState.getCurrentState());
        if(HSPInternalState.isLock()||!HSPInternalState.isOnline()) {
        	HandlerDelegator.delegateEventHolder(handler, null,
        			HSPResult.getResult("LOGINSERVICE", 61442));
        }else {
	        HSPInternalState.lock();
	        HSPThreadPoolManager.execute(new Runnable() {
	            public void run() {
	                HSPResult result = HSPSilosService
	                        .mappingToAccount(mappingType);
	
	                // Unlocking before the handler runs means a follow-up guarded call made from
	                // the handler is not rejected with 61442.
	                HSPInternalState.unlock();
	                HandlerDelegator.delegateEventHolder(handler, null, result);
	            }
	        });
        }
    }

	/**
	 * Uses the same lock-then-unlock pattern as mappingToAccount, with an early return for the
	 * rejected case.
	 */
	public synchronized static void exportByOAuth(final String oAuthProvider,
							  final OAuthData oAuthData,
							  final HSPResHandler handler) {
        Log.d(TAG, "exportByOAuth: " + HSPInternalState.getCurrentState());

        if (HSPInternalState.isLock() || !HSPInternalState.isOnline()) {
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", 61442));
            return;
        }
        HSPInternalState.lock();
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = HSPSilosService.exportByOAuth(oAuthProvider,
                								oAuthData);

                // The lock is freed before the handler, as in mappingToAccount, so the handler can
                // start another guarded call.
                HSPInternalState.unlock();
                HandlerDelegator.delegateEventHolder(handler, null, result);

            }
        });
    }

	/**
	 * Has the same guard and release as exportByOAuth; only the HSPSilosService call differs.
	 */
	public static synchronized void mapByOAuth(final String oAuthProvider,
						   final OAuthData oAuthData,
						   final HSPResHandler handler) {
    	Log.d(TAG, "mapByOAuth: " + HSPInternalState.getCurrentState());
 
         if (HSPInternalState.isLock() || !HSPInternalState.isOnline()) {
             HandlerDelegator.delegateEventHolder(handler, null,
                     HSPResult.getResult("LOGINSERVICE", 61442));
             return;
         }
         HSPInternalState.lock();

         HSPThreadPoolManager.execute(new Runnable() {
             public void run() {
                 HSPResult result = HSPSilosService.mapByOAuth(oAuthProvider,oAuthData);

                 HSPInternalState.unlock();
                 HandlerDelegator.delegateEventHolder(handler, null, result);

             }
         });
    }
	/**
	 * Runs without an online check.
	 */
	public synchronized static void mappingDeviceToIdp(final String oAuthProvider,
								   final OAuthData oAuthData,
								   final HSPResHandler handler) {
        Log.d(TAG, "mappingDeviceToIdp: "
                + HSPInternalState.getCurrentState());
        // Only the lock is checked, so a call made while not online still proceeds.
        if (HSPInternalState.isLock()) {
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", 61442));
            return;
        }
        HSPInternalState.lock();

        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                HSPResult result = HSPSilosService.mappingDeviceToIdp(
                									oAuthProvider,oAuthData);


                // Plain unlock leaves the state as it was before the mapping, whatever the result.
                HSPInternalState.unlock();
                HandlerDelegator.delegateEventHolder(handler, null, result);
            }
        });
    }
}
