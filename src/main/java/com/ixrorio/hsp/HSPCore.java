/*
 * Acts as the SDK's main entry point. createInstance builds one HSPCore on a pool thread, and
 * getInstance hands it out. Login, logout, account reset, withdrawal, mapping, suspend and
 * server-time calls are then passed on to HSPLoginService or MashupMessageUtil. Login, logout,
 * reset, withdrawal and mapping share one shape: run the before-listeners, send the request with a
 * response handler, and on success clear local data as needed, fire the after-listeners and adjust
 * push. The caller's callback gets the result either way. Each listener set has its own monitor
 * and is copied before firing.
 */
package com.ixrorio.hsp;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPInitializer;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.push.HSPPushManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.InternalHSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNotifySyncMemberInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNotifySyncMemberInfo;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Final, and its constructor is package-private, so outside this package instances come only from
 * createInstance.
 */
public final class HSPCore {
    private static final String TAG = "HSPCore";

    /**
     * Set only by the createInstance worker, and reset to null there if construction or initialize
     * throws; getInstance reads it under sInstanceLock.
     */
    static HSPCore sInstance;
    /**
     * Monitor for sInstance, also handed to MutexLock.createLock in createInstance.
     */
    static final Object sInstanceLock = new Object[0];
    
    /**
     * Application context taken from the constructor argument; used for HSPInitializer and push
     * subscription.
     */
    final Context mAppContext;
    final HSPConfiguration mConfiguration;
    /**
     * The constructor argument itself, cast to Activity, so createInstance must be given an
     * Activity or construction throws ClassCastException.
     */
    private final Activity mGameActivity;

    /**
     * Created once per instance; getServiceProperties returns this same object on every call.
     */
    private final HSPServiceProperties mServiceProperties = new HSPServiceProperties();
    
    private final int mGameNo;
    private final String mGameID;
    private final String mGameVersion;
    
    /**
     * Before-listener sets are private and are fired on the calling thread by the method that
     * starts each operation; LinkedHashSet keeps registration order and holds each listener once.
     */
    private final Set<HSPBeforeLoginListener> mBeforeLoginListenerSet = new LinkedHashSet<HSPBeforeLoginListener>();
    /**
     * After-listener sets are package-private and are fired from response handlers created in this
     * class.
     */
    final Set<HSPAfterLoginListener> mAfterLoginListenerSet = new LinkedHashSet<HSPAfterLoginListener>();
    
    private final Set<HSPBeforeLogoutListener> mBeforeLogoutListenerSet = new LinkedHashSet<HSPBeforeLogoutListener>();
    final Set<HSPAfterLogoutListener> mAfterLogoutListenerSet = new LinkedHashSet<HSPAfterLogoutListener>();
    
    private final Set<HSPBeforeResetAccountListener> mBeforeResetAccountListenerSet = new LinkedHashSet<HSPBeforeResetAccountListener>();
    final Set<HSPAfterResetAccountListener> mAfterResetAccountListenerSet = new LinkedHashSet<HSPAfterResetAccountListener>();
    
    private final Set<HSPBeforeWithdrawAccountListener> mBeforeWithdrawAccountListenerSet = new LinkedHashSet<HSPBeforeWithdrawAccountListener>();
    final Set<HSPAfterWithdrawAccountListener> mAfterWithdrawAccountListenerSet = new LinkedHashSet<HSPAfterWithdrawAccountListener>();
    
    private final Set<HSPBeforeMappingToAccountListener> mBeforeMappingToAccountListenerSet = new LinkedHashSet<HSPBeforeMappingToAccountListener>();
    final Set<HSPAfterMappingToAccountListener> mAfterMappingToAccountListenerSet = new LinkedHashSet<HSPAfterMappingToAccountListener>();
    
    /**
     * Stored by setLoginProfileHandler and returned by getLoginProfileHandler; nothing in this
     * class invokes it.
     */
    private HSPSetLoginProfileCB mLoginProfileCB = null;
    
    /**
     * On success it gets a parsed Date; on any failure it gets null and a failing result.
     */
    public interface HSPRequestServerUTCCB {
    	void onServerUTCReceive(Date serverUTC, HSPResult result);
    }

    public interface HSPSetLoginProfileCB {
        void onChange(HSPLoginProfile loginProfile);
    }

    /**
     * Fired from beforeLogin after the pending suspend is cancelled and before the login request
     * goes out; the welcome-login shortcut skips it.
     */
    public interface HSPBeforeLoginListener {
    	void onBeforeLogin();
    }
    
    /**
     * Fired only after a successful login, after the caller's HSPLoginCB has already been called.
     */
    public interface HSPAfterLoginListener {
    	void onAfterLogin();
    }
    
    /**
     * Fired on the calling thread in logout, before the logout request is sent.
     */
    public interface HSPBeforeLogoutListener {
    	void onBeforeLogout();
    }
    
    /**
     * Fired after a successful logout, once cache tables and preferences are cleared and before
     * push is unsubscribed.
     */
    public interface HSPAfterLogoutListener {
    	void onAfterLogout();
    }

    /**
     * Fired in resetAccount just before the reset request, and only when the service domain
     * supports reset.
     */
    public interface HSPBeforeResetAccountListener {
    	void onBeforeResetAccount();
    }
    
    /**
     * Fired after a successful reset, following the cache and preference wipe and before push
     * teardown.
     */
    public interface HSPAfterResetAccountListener {
    	void onAfterResetAccount();
    }
    
    /**
     * Fired in withdrawAccount just before the withdraw request, and only when the service domain
     * supports withdrawal.
     */
    public interface HSPBeforeWithdrawAccountListener {
    	void onBeforeWithdrawAccount();
    }
    
    /**
     * Fired after a successful withdrawal, following the cache and preference wipe and before push
     * teardown.
     */
    public interface HSPAfterWithdrawAccountListener {
    	void onAfterWithdrawAccount();
    }
    
    /**
     * Fired after the cache tables are truncated and before the mapping request is sent.
     */
    public interface HSPBeforeMappingToAccountListener {
    	void onBeforeMappingToAccount();
    }
    
    /**
     * Fired on successful mapping, before member info is synced and profile property changes are
     * announced.
     */
    public interface HSPAfterMappingToAccountListener {
    	void onAfterMappingToAccount();
    }
    
    /**
     * Returned by loginType; HSP_LOGIN_TYPE_UNKNOWN is also what any domain other than the global
     * SG one gets.
     */
    public enum HSPLoginType {
    	HSP_LOGIN_TYPE_UNKNOWN((byte) 1),
    	HSP_LOGIN_TYPE_GUEST((byte) 2),
    	HSP_LOGIN_TYPE_GSQAURE((byte) 3),
    	;

    	private byte value;
    	
    	HSPLoginType(byte value) {
    		this.value = value;
    	}
    	
    	/**
    	 * Package-private accessor for the byte each constant was declared with.
    	 */
    	final byte getValue() {
    		return value;
    	}
    }
    
    /**
     * isPlayable is read from LncInfoManager at the moment the result is delivered, for success
     * and failure alike.
     */
    public interface HSPLoginCB {
    	void onLogin(HSPResult result, boolean isPlayable);
    }
    
    /**
     * Called with the logout result whether it succeeded or failed.
     */
    public interface HSPLogoutCB {
    	void onLogout(HSPResult result);
    }
    
    /**
     * Gets a SERVICEDOMAIN result with code 4109 when reset is unsupported, otherwise the reset
     * request's result.
     */
    public interface HSPResetAccountCB {
    	void onAccountReset(HSPResult result);
    }
    
    /**
     * Gets a SERVICEDOMAIN result with code 4109 when withdrawal is unsupported, otherwise the
     * withdraw request's result.
     */
    public interface HSPWithdrawAccountCB {
    	void onAccountWithdraw(HSPResult result);
    }
    
    /**
     * Receives the suspend result unchanged.
     */
    public interface HSPSuspendCB {
    	void onSuspend(HSPResult result);
    }
    
    /**
     * Gets either a SERVICEDOMAIN result with code 4109 when mapping is unsupported, or the
     * mapping request's result.
     */
    public interface HSPRequestMappingToAccountCB {
    	void onIdpIDMap(HSPResult result);
    }

    /**
     * Logs, keeps the application context and the Activity, and loads HSPConfiguration. A null
     * configuration throws, which the createInstance worker catches, turning it into a false
     * return.
     */
    HSPCore(Context context, int gameNo, String gameID, String gameVersion) {
        Log.i(TAG, "HSPCore() : " + gameNo + " : " + gameID + " : " + gameVersion);
		this.mAppContext = context.getApplicationContext();
        this.mGameActivity = (Activity) context;
        this.mGameNo = gameNo;
        this.mGameID = gameID;
        this.mGameVersion = gameVersion;
        this.mConfiguration = HSPConfiguration.getInstance(mAppContext);
        if (mConfiguration == null) {
        	throw new RuntimeException("Configuration is not initialized");
        }
    }
    
    /**
     * Shared first step of both server login paths: it stops a pending suspend without logging
     * out, then fires the before-login listeners in registration order.
     */
    private void beforeLogin() {
    	// do not logout. just cancel the suspend task
    	HSPLoginService.cancelSuspend();
    	
        synchronized (mBeforeLoginListenerSet) {
        	// Iterating a copy lets a listener add or remove listeners during its callback without
        	// a ConcurrentModificationException; the monitor is reentrant, so such calls from the
        	// same thread still get in.
        	Set<HSPBeforeLoginListener> listenerSet = new LinkedHashSet<HSPBeforeLoginListener>();
        	listenerSet.addAll(mBeforeLoginListenerSet);
        	for (HSPBeforeLoginListener listener : listenerSet) {
        		// A throwing listener is logged, and the remaining listeners still run.
        		try {
        			listener.onBeforeLogin();
        		} catch (Exception e) {
        			Log.e(TAG, e.toString(), e);
        		}
        	}
        }
    }
    
    /**
     * Returns false with no side effects when an instance already exists or gameID or gameVersion
     * is null; gameNo is not checked. Otherwise it builds and initializes the instance on a pool
     * thread and returns whether sInstance ended up non-null.
     */
    public static boolean createInstance(Context context, int gameNo, String gameID, String gameVersion) {
    	android.util.Log.i(TAG, "createInstance(gameNo=" + gameNo + ",gameID=" + gameID + ",gameVersion=" + gameVersion + ")");
		synchronized (sInstanceLock) {
			if (sInstance != null) {
				return false;
			}
			if (gameID == null) {
				Log.e(TAG, "createInstance() gameID is null");
				return false;
			}
			if (gameVersion == null) {
				Log.e(TAG, "createInstance() gameVersion is null");
				return false;
			}
			
	    	// The lock is built on sInstanceLock. The worker unlocks it in finally, and the caller
	    	// calls lock.lock() before reading sInstance.
	    	final MutexLock lock = MutexLock.createLock(sInstanceLock);

	    	HSPThreadPoolManager.execute(new Runnable() {
		        @Override
				public final void run() {
		        	// Construction and initialize run inside the same monitor that getInstance
		        	// uses.
		        	synchronized (sInstanceLock) {
		            	try {
		            		sInstance = new HSPCore(context, gameNo, gameID, gameVersion);
		            		// initialize runs only after the constructor has returned, so an
		            		// exception from either lands in the catch below.
		            		sInstance.initialize();
		                    Log.d(TAG, sInstance.mConfiguration.toString());
		            	} catch (Exception e) {
		            		// A failure leaves no half-built instance behind; sInstance is
		            		// cleared, so a later createInstance call can try again.
		            		sInstance = null;
		            		Log.e(TAG, "exception occurred in createInstance()", e);
		            	} finally {
			        		Log.d(TAG, "wait for notifying init lock");
			        		// Sits in finally so the caller is released on both success and
			        		// failure.
			        		lock.unlock();
			        		Log.d(TAG, "notify Init Lock");
		            	}
					}
		        }
	    	});
			lock.lock();
			
			Log.d(TAG, "finish Initializing: " + sInstance);
			// Example: if HSPConfiguration.getInstance returned null, the constructor threw,
			// sInstance was reset to null, and this returns false.
			return (sInstance != null);
		}
	}
    
	/**
	 * Null until createInstance has succeeded.
	 */
	public static HSPCore getInstance() {
		synchronized (sInstanceLock) {
			return sInstance;
		}
	}
	
	final Context getAppContext() {
		return mAppContext;
	}

	public final HSPConfiguration getConfiguration() {
		return mConfiguration;
	}
	
	public final Activity getGameActivity() {
		return mGameActivity;
	}
	
	public final String getGameID() {
		return mGameID;
	}
	
    public final int getGameNo() {
		return mGameNo;
	}

	public final String getGameVersion() {
		return mGameVersion;
	}

	public final HSPSetLoginProfileCB getLoginProfileHandler() {
        return mLoginProfileCB;
    }
	
	@Deprecated
	public final int getMemberAge() {
		return HSPLoginService.getMemberAge();
	}
	
    /**
     * Returns the IDP user ID held by HSPLoginService, not mGameID.
     */
    public final String getMemberID() {
        return HSPLoginService.getMemberIDPUserID();
    }

    public final long getMemberNo() {
        return HSPLoginService.getMemberNo();
    }
    
    public final HSPServiceProperties getServiceProperties() {
    	return this.mServiceProperties;
    }

    /**
     * Read from HSPInternalState on each call; the instance keeps no login state of its own.
     */
    public final HSPState getState() {
    	return HSPInternalState.getHSPState();
    }
    
    /**
     * The ticket is the session auth data held by HSPLoginService.
     */
    public final String getTicket() {
        return HSPLoginService.getSessionAuthData();
    }
    
    /**
     * Builds the response handler shared by both login paths; manualLogin only decides whether an
     * open auth view is closed on success.
     */
    private HSPResHandler getLoginResHandler(final boolean manualLogin, final HSPLoginCB cb) {
        return new HSPUiResHandler() {
			@Override
			public void onReceive(Object reqMessage, HSPResult result, byte[] resEncodedData) {
				// Ends the timing that both login methods start under the same "login" key.
				ProfilingManager.endTimeMeasure("login");
				
				if (result.isSuccess()) {
					Log.d(TAG, "login: isUsePush=" + mConfiguration.isUsePush());
					// Runs first on success, before push, the callback or any listener sees the
					// new login.
					HSPCacheManager.checkMemberNoCanged();
					
                    // A push subscription failure is logged and does not stop the rest of the
                    // login handling.
                    if (mConfiguration.isUsePush()) {
                        try {
                            HSPPushManager.getInstance().requestSubscribe(mAppContext, mAppContext.getApplicationInfo().name, getGameID());
                        } catch (Exception e) {
                            Log.e(TAG, e.toString(), e);
                        }
                    }
					// The caller hears of success before the after-login listeners fire.
					if (cb != null) {
						cb.onLogin(result, LncInfoManager.isPlayable());
					}

					// fire after-login event
		        	synchronized (mAfterLoginListenerSet) {
			        	Set<HSPAfterLoginListener> listenerSet = new LinkedHashSet<HSPAfterLoginListener>();
			        	listenerSet.addAll(mAfterLoginListenerSet);
			        	for (HSPAfterLoginListener listener : listenerSet) {
			        		try {
			        			listener.onAfterLogin();
			        		} catch (Exception e) {
			        			Log.e(TAG, e.toString(), e);
			        		}
			        	}
		        	}
		        	
		        	// if additional permission is granted, then load my profile and try to follow members in address book
					if (HSPServiceDomainPermission.readContacts()) {
						// The profile load and the address-book follow run without waiting; their
						// outcome only reaches the log, never the login callback.
						HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
							@Override
							public void onMyProfileLoad(HSPMyProfile myProfile, HSPResult result) {
								if (result.isSuccess()) { 
					        		if (myProfile.useAddressBook()) {
					        			HSPSocial.followMembersInAddressBook(new HSPSocial.HSPFollowMembersInAddressBookCB() {
					        				@Override
					        				public void onMembersFollow(HSPResult result) {
					        					Log.i(TAG, "login: followMembersInAddressBook:" + result);
					        				}
					        			});
					        		}
								}
							}
			        	});
					}
					
					// resend data if configured
					if (mConfiguration.isResendFailedData()) {
						// Both reports run only when resending is configured, after the
						// after-login listeners.
						FailedDataCacheManager.reportCachedAchievementIDs();
						FailedDataCacheManager.reportCachedRankingScores();
					}
					
					// close auth view
					if (manualLogin && InternalHSPUiUri.isAuthView(HSPUiLauncher.getInstance().getCurrentView())) {
						HSPUiLauncher.getInstance().closeAllView();
					}
				} else {
					// On failure the callback is still called, but no after-login listeners fire.
					if (cb != null) {
						cb.onLogin(result, LncInfoManager.isPlayable());
					}

    				// The failure goes to the error log only when the service domain permits it.
    				if (HSPServiceDomainPermission.sendNeloBi()) {
	    				HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, 
	    						"LINEGAME_STABILITY_LOGIN_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPCore.login");
    				}
				}
				
				// Runs for both outcomes, so a later login(activity, manualLogin, cb) call does
				// not take the welcome shortcut.
				HSPLoginService.setWelcomeLogin(false);
			}
        };
    }

	/**
	 * HSPInitializer runs first, then message handlers and game mate handlers are registered. It
	 * is called once from the createInstance worker, and any exception there discards the
	 * instance.
	 */
	final void initialize() {
		HSPInitializer.initialize(mAppContext);
		HSPMessage.registerMessageHandlers();
        HSPGameMate.registerGameMateHandlers();
	}
	
	/**
	 * True once createInstance has stored an instance.
	 */
	static boolean isInitialized() {
		return (sInstance != null);
	}

    /**
     * Sends the current member number and handles the reply. Only a transport success is decoded,
     * and its header status becomes a MASHUP result handed to resHandler; on transport failure
     * resHandler is not called.
     */
    final void sendNotifySyncMemberInfo(final HSPResHandler resHandler) {
    	Log.d(TAG, "sendNotifySyncMemberInfo()");

    	HSPResHandler intResHandler = new HSPResHandler() {
			@Override
			public void onReceive(Object reqMessage, HSPResult result, byte[] resEncodedData) {
				if (result.getCode() == HSPResult.CODE_SUCCESS) {
					AnsNotifySyncMemberInfo ans = new AnsNotifySyncMemberInfo();
					MashupMessageUtil.load(ans, resEncodedData);

					result = HSPResult.getResult("MASHUP", ans.header.status);

					HandlerDelegator.delegateEventHolder(resHandler, null, result);
				}
			}
    	};

        ReqNotifySyncMemberInfo req = new ReqNotifySyncMemberInfo();
        // makeHeader fills the request header before the body; requestServerUTC follows the same
        // order.
        MashupMessageUtil.makeHeader(req.header);
        req.memberNo = getMemberNo();

        MashupMessageUtil.request(req, intResHandler);
    }

	/**
	 * A null listener is ignored with a warning, and adding a listener already present changes
	 * nothing because the set holds it once. Registration order is firing order.
	 */
	public final void addAfterLoginListener(HSPAfterLoginListener listener) {
		Log.i(TAG, "addAfterLoginListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterLoginListenerSet) {
			mAfterLoginListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the after-logout set.
	 */
	public final void addAfterLogoutListener(HSPAfterLogoutListener listener) {
		Log.i(TAG, "addAfterLogoutListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterLogoutListenerSet) {
			mAfterLogoutListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the after-mapping set.
	 */
	public final void addAfterMappingToAccountListener(HSPAfterMappingToAccountListener listener) {
		Log.i(TAG, "addAfterMappingToAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterMappingToAccountListenerSet) {
			mAfterMappingToAccountListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the after-reset set.
	 */
	public final void addAfterResetAccountListener(HSPAfterResetAccountListener listener) {
		Log.i(TAG, "addAfterResetAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterResetAccountListenerSet) {
			mAfterResetAccountListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the after-withdraw set.
	 */
	public final void addAfterWithdrawAccountListener(HSPAfterWithdrawAccountListener listener) {
		Log.i(TAG, "addAfterWithdrawAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterWithdrawAccountListenerSet) {
			mAfterWithdrawAccountListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the before-login set that beforeLogin fires.
	 */
	public final void addBeforeLoginListener(HSPBeforeLoginListener listener) {
		Log.i(TAG, "addBeforeLoginListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeLoginListenerSet) {
			mBeforeLoginListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the before-logout set.
	 */
	public final void addBeforeLogoutListener(HSPBeforeLogoutListener listener) {
		Log.i(TAG, "addBeforeLogoutListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeLogoutListenerSet) {
			mBeforeLogoutListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the before-mapping set.
	 */
	public final void addBeforeMappingToAccountListener(HSPBeforeMappingToAccountListener listener) {
		Log.i(TAG, "addBeforeMappingToAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeMappingToAccountListenerSet) {
			mBeforeMappingToAccountListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the before-reset set.
	 */
	public final void addBeforeResetAccountListener(HSPBeforeResetAccountListener listener) {
		Log.i(TAG, "addBeforeResetAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeResetAccountListenerSet) {
			mBeforeResetAccountListenerSet.add(listener);
		}
	}
	
	/**
	 * Same rules as addAfterLoginListener, for the before-withdraw set.
	 */
	public final void addBeforeWithdrawAccountListener(HSPBeforeWithdrawAccountListener listener) {
		Log.i(TAG, "addBeforeWithdrawAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeWithdrawAccountListenerSet) {
			mBeforeWithdrawAccountListenerSet.add(listener);
		}
	}
	
    /**
     * OAuth login. It throws on a null activity, never takes the welcome shortcut, and passes
     * manualLogin=false, so an auth view is left open. oAuthProvider must be non-null because its
     * name is read.
     */
    public final void login(final Activity activity, final HSPOAuthProvider oAuthProvider, final HSPOAuthData oAuthData, final HSPLoginCB cb) {
    	Log.i(TAG, "login(oAuthProvider=" + oAuthProvider + ", oAuthData=" + oAuthData);
    	
		if (activity == null) {
			throw new IllegalArgumentException("activity is null");
		}
		
		ProfilingManager.startTimeMeasure("login");

    	beforeLogin();

    	// Converts the public HSPOAuthData into the internal OAuthData that HSPLoginService takes.
    	OAuthData data = OAuthData.convertOAuthData(oAuthData);
    	
    	HSPResHandler resHandler = getLoginResHandler(false, cb);
    	
    	HSPLoginService.login(activity, oAuthProvider.getName(), data, resHandler);
    }
    
    /**
     * Throws on a null activity. If a welcome login already happened, it clears that flag and
     * reports success at once, on the calling thread, with no profiling, no before-login listeners
     * and no server request.
     */
    public final void login(final Activity activity, final boolean manualLogin, final HSPLoginCB cb) {
    	Log.i(TAG, "login(activity=" + activity + ", manualLogin=" + manualLogin + ")");
    	
		if (activity == null) {
			throw new IllegalArgumentException("activity is null");
		} else {
			// already login
			if (HSPLoginService.isWelcomeLogin()) {
				Log.i(TAG, "Already Welcome Login... " + HSPInternalState.getCurrentState());
				
				// already login.
				HSPLoginService.setWelcomeLogin(false);
				if (cb != null) {
		    		// Example: the first call after a welcome login gets a LOGINSERVICE success
		    		// here; the next call goes to the server because the flag was just cleared.
		    		cb.onLogin(HSPResult.getSuccessResult("LOGINSERVICE"), LncInfoManager.isPlayable());
				}
	    		
				return;
			}
			
			ProfilingManager.startTimeMeasure("login");
			
	    	beforeLogin();
		}

    	HSPLoginService.login(activity, manualLogin, getLoginResHandler(manualLogin, cb));
    }
    
    /**
     * Only the global SG service domain supports this; any other domain logs an error and gets
     * UNKNOWN.
     */
    public final HSPLoginType loginType() {
		if (HSPServiceDomain.isGlobalGameSG() == false) {
			Log.e(TAG, "Unsupported service domain : " + HSPServiceDomain.getServiceDomain());
			return HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
		} else {
			return HSPSilosService.getLoginType();
		}
    }
    
    /**
     * Cancels a pending suspend, fires the before-logout listeners, then sends the logout request.
     * The handler cleans up only on success and always calls cb.
     */
    public final void logout(final HSPLogoutCB cb) {
    	Log.i(TAG, "logout()");
    	
    	HSPUiResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object reqMessage, HSPResult result, byte[] resEncodedData) {
				if (result.isSuccess()) {
					// Cache and preferences are cleared before the after-logout listeners run, so
					// listeners already see the signed-out data.
					HSPCacheManager.truncateAllTables();
					PreferenceUtil.clearPrefereces();
					
		        	synchronized (mAfterLogoutListenerSet) {
			        	Set<HSPAfterLogoutListener> listenerSet = new LinkedHashSet<HSPAfterLogoutListener>();
			        	listenerSet.addAll(mAfterLogoutListenerSet);
			        	for (HSPAfterLogoutListener listener : listenerSet) {
			        		try {
			        			listener.onAfterLogout();
			        		} catch (Exception e) {
			        			Log.e(TAG, e.toString(), e);
			        		}
			        	}
		        	}
		        	
		        	// Push is unsubscribed and its client unregistered last; failures there are
		        	// only logged.
		        	if (mConfiguration.isUsePush()) {
                        try {
                            HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
                            HSPPushManager.getInstance().unregisterPushClient();
                        } catch (Exception e) {
                            Log.e(TAG, e.toString(), e);
                        }
		        	}
				}
				
				if (cb != null) {
					cb.onLogout(result);
				}
			}
    	};
    	
    	// do not logout. just cancel the suspend task
    	HSPLoginService.cancelSuspend();

    	synchronized (mBeforeLogoutListenerSet) {
        	Set<HSPBeforeLogoutListener> listenerSet = new LinkedHashSet<HSPBeforeLogoutListener>();
        	listenerSet.addAll(mBeforeLogoutListenerSet);
        	for (HSPBeforeLogoutListener listener : listenerSet) {
        		try {
        			listener.onBeforeLogout();
        		} catch (Exception e) {
        			Log.e(TAG, e.toString(), e);
        		}
        	}
    	}

    	HSPLoginService.logout(resHandler);
    }
    
    /**
     * Removing a null or absent listener changes nothing.
     */
    public final void removeAfterLoginListener(HSPAfterLoginListener listener) {
    	Log.i(TAG, "removeAfterLoginListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterLoginListenerSet) {
			mAfterLoginListenerSet.remove(listener);
		}
	}
	
	/**
	 * Same rules as removeAfterLoginListener, for the after-logout set.
	 */
	public final void removeAfterLogoutListener(HSPAfterLogoutListener listener) {
		Log.i(TAG, "removeAfterLogoutListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterLogoutListenerSet) {
			mAfterLogoutListenerSet.remove(listener);
		}
	}
	
	public final void removeAfterMappingToAccountListener(HSPAfterMappingToAccountListener listener) {
		Log.i(TAG, "removeAfterMappingToAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterMappingToAccountListenerSet) {
			mAfterMappingToAccountListenerSet.remove(listener);
		}
	}
	
	public final void removeAfterResetAccountListener(HSPAfterResetAccountListener listener) {
		Log.i(TAG, "removeAfterResetAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterResetAccountListenerSet) {
			mAfterResetAccountListenerSet.remove(listener);
		}
	}
	
	public final void removeAfterWithdrawAccountListener(HSPAfterWithdrawAccountListener listener) {
		Log.i(TAG, "removeAfterWithdrawAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mAfterWithdrawAccountListenerSet) {
			mAfterWithdrawAccountListenerSet.remove(listener);
		}
	}
	
	/**
	 * Same rules as removeAfterLoginListener, for the before-login set.
	 */
	public final void removeBeforeLoginListener(HSPBeforeLoginListener listener) {
		Log.i(TAG, "removeBeforeLoginListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeLoginListenerSet) {
			mBeforeLoginListenerSet.remove(listener);
		}
	}
	
	public final void removeBeforeLogoutListener(HSPBeforeLogoutListener listener) {
		Log.i(TAG, "removeBeforeLogoutListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeLogoutListenerSet) {
			mBeforeLogoutListenerSet.remove(listener);
		}
	}
	
	public final void removeBeforeMappingToAccountListener(HSPBeforeMappingToAccountListener listener) {
		Log.i(TAG, "removeBeforeMappingToAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeMappingToAccountListenerSet) {
			mBeforeMappingToAccountListenerSet.remove(listener);
		}
	}
	
	public final void removeBeforeResetAccountListener(HSPBeforeResetAccountListener listener) {
		Log.i(TAG, "removeBeforeResetAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeResetAccountListenerSet) {
			mBeforeResetAccountListenerSet.remove(listener);
		}
	}

	public final void removeBeforeWithdrawAccountListener(HSPBeforeWithdrawAccountListener listener) {
		Log.i(TAG, "removeBeforeWithdrawAccountListener()");
    	if (listener == null) {
    		Log.w(TAG, "listener is null");
    		return;
    	}
		synchronized (mBeforeWithdrawAccountListenerSet) {
			mBeforeWithdrawAccountListenerSet.remove(listener);
		}
	}
	
	/**
	 * Asks the server for its GMT time. A null callback still sends the request, and the reply is
	 * then ignored.
	 */
	public final void requestServerUTC(HSPRequestServerUTCCB utccb) {
		Log.i(TAG, "requestServerUTC");
        HSPUiResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object message, HSPResult result, byte[] encodedData) {
				if (utccb == null) {
					return;
				}
				
				if (result.isSuccess()) {
		            AnsGetServerGMTTime ans = new AnsGetServerGMTTime();
		            MashupMessageUtil.load(ans, encodedData);

					// A zero header status is treated as a normal answer; any other status becomes
					// a MASHUP result with a null date.
					if (ans.header.status == 0) {
				        utccb.onServerUTCReceive(CalendarUtil.convertString14ToDate(ans.serverGMTTime), result);
					} else {
						utccb.onServerUTCReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
					}
				} else {
					// A transport failure is passed through unchanged with a null date.
					utccb.onServerUTCReceive(null, result);
				}
			}
        };

        ReqGetServerGMTTime req = new ReqGetServerGMTTime();
        MashupMessageUtil.makeHeader(req.header);

        MashupMessageUtil.request(req, resHandler);
	}
	
    /**
     * Maps with HSPMappingType.ID. Both overloads, resetAccount and withdrawAccount synchronize on
     * this instance, so their request setup cannot interleave.
     */
    public final synchronized void requestMappingToAccount(HSPRequestMappingToAccountCB cb) {
    	Log.i(TAG, "requestMappingToAccount()");

    	requestMappingToAccount(HSPMappingType.ID, cb);
    }
    
    public final synchronized void requestMappingToAccount(final HSPMappingType mappingType, final HSPRequestMappingToAccountCB cb) {
    	Log.i(TAG, "requestMappingToAccount() => " + mappingType);

    	// For an unsupported domain, no request is made and cb, if given, is posted to the UI
    	// thread with code 4109.
    	if (HSPServiceDomainPermission.supportMapping() == false) {
			if (cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						cb.onIdpIDMap(HSPResult.getResult("SERVICEDOMAIN", 
								4109, 
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain()));
					}
				});
			}
    	} else {
    		// The cache is cleared here, before the request and whatever its outcome; resetAccount
    		// and withdrawAccount clear only on success.
    		HSPCacheManager.truncateAllTables();
    		
            HSPUiResHandler resHandler = new HSPUiResHandler() {
    			@Override
    			public void onReceive(Object reqMessage, HSPResult result, byte[] resEncodedData) {
    				if (result.isSuccess() == true) {
			        	synchronized (mAfterMappingToAccountListenerSet) {
				        	Set<HSPAfterMappingToAccountListener> listenerSet = new LinkedHashSet<HSPAfterMappingToAccountListener>();
				        	listenerSet.addAll(mAfterMappingToAccountListenerSet);
				        	for (HSPAfterMappingToAccountListener listener : listenerSet) {
				        		try {
				        			listener.onAfterMappingToAccount();
				        		} catch (Exception e) {
				        			Log.e(TAG, e.toString(), e);
				        		}
				        	}
			        	}
						// On success, member info is synced with no handler and profile listeners
						// are told that all properties changed; cb gets the result in every case.
						sendNotifySyncMemberInfo(null);
    					HSPMyProfile.notifyMyProfileAllPropertiesChange();
    				}
    				
    				if (cb != null) {
    					cb.onIdpIDMap(result);
    				}
    			}
            };

        	synchronized (mBeforeMappingToAccountListenerSet) {
	        	Set<HSPBeforeMappingToAccountListener> listenerSet = new LinkedHashSet<HSPBeforeMappingToAccountListener>();
	        	listenerSet.addAll(mBeforeMappingToAccountListenerSet);
	        	for (HSPBeforeMappingToAccountListener listener : listenerSet) {
	        		try {
	        			listener.onBeforeMappingToAccount();
	        		} catch (Exception e) {
	        			Log.e(TAG, e.toString(), e);
	        		}
	        	}
        	}

            HSPLoginService.mappingToAccount(mappingType, resHandler);
    	}
    }
    
    /**
     * Same shape as mapping: an unsupported domain yields a 4109 result on the UI thread;
     * otherwise the before-reset listeners run, then the request goes out.
     */
    public final synchronized void resetAccount(final HSPResetAccountCB cb) {
    	Log.i(TAG, "resetAccount()");

    	if (HSPServiceDomainPermission.supportResetAccount() == false) {
			if (cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						cb.onAccountReset(HSPResult.getResult("SERVICEDOMAIN", 
								4109, 
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain()));
					}
				});
			}
    	} else {
            HSPUiResHandler resHandler = new HSPUiResHandler() {
    			@Override
    			public void onReceive(Object reqMessage, HSPResult result, byte[] resEncodedData) {
    				if (result.isSuccess() == true) {
    					// On success, local data is wiped, the after-reset listeners fire, then
    					// push is torn down.
    					HSPCacheManager.truncateAllTables();
    					PreferenceUtil.clearPrefereces();
    					
			        	synchronized (mAfterResetAccountListenerSet) {
				        	Set<HSPAfterResetAccountListener> listenerSet = new LinkedHashSet<HSPAfterResetAccountListener>();
				        	listenerSet.addAll(mAfterResetAccountListenerSet);
				        	for (HSPAfterResetAccountListener listener : listenerSet) {
				        		try {
				        			listener.onAfterResetAccount();
				        		} catch (Exception e) {
				        			Log.e(TAG, e.toString(), e);
				        		}
				        	}
			        	}
			        	
			        	if (mConfiguration.isUsePush()) {
                            try {
                                HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
                                HSPPushManager.getInstance().unregisterPushClient();
                            } catch (Exception e) {
                                Log.e(TAG, e.toString(), e);
                            }
			        	}
    				}
    				
    				if (cb != null) {
    					cb.onAccountReset(result);
    				}
    			}
            };

        	synchronized (mBeforeResetAccountListenerSet) {
	        	Set<HSPBeforeResetAccountListener> listenerSet = new LinkedHashSet<HSPBeforeResetAccountListener>();
	        	listenerSet.addAll(mBeforeResetAccountListenerSet);
	        	for (HSPBeforeResetAccountListener listener : listenerSet) {
	        		try {
	        			listener.onBeforeResetAccount();
	        		} catch (Exception e) {
	        			Log.e(TAG, e.toString(), e);
	        		}
	        	}
        	}

            HSPLoginService.resetAccount(resHandler);
    	}
    }
    
    /**
     * Mirrors resetAccount for withdrawal, including the 4109 result for an unsupported domain and
     * the wipe, listeners and push teardown on success.
     */
    public final synchronized void withdrawAccount(final HSPWithdrawAccountCB cb) {
    	Log.i(TAG, "WithdrawAccount()");
    	
    	if (HSPServiceDomainPermission.supportWithdrawAccount() == false) {
			if (cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						cb.onAccountWithdraw(HSPResult.getResult("SERVICEDOMAIN", 
								4109, 
								"Unsupported service domain : " + HSPServiceDomain.getServiceDomain()));
					}
				});
			}
    	} else {
            HSPUiResHandler resHandler = new HSPUiResHandler() {
    			@Override
    			public void onReceive(Object reqMessage, HSPResult result, byte[] resEncodedData) {
    				if (result.isSuccess() == true) {
    					HSPCacheManager.truncateAllTables();
    					PreferenceUtil.clearPrefereces();

			        	synchronized (mAfterWithdrawAccountListenerSet) {
				        	Set<HSPAfterWithdrawAccountListener> listenerSet = new LinkedHashSet<HSPAfterWithdrawAccountListener>();
				        	listenerSet.addAll(mAfterWithdrawAccountListenerSet);
				        	for (HSPAfterWithdrawAccountListener listener : listenerSet) {
				        		try {
				        			listener.onAfterWithdrawAccount();
				        		} catch (Exception e) {
				        			Log.e(TAG, e.toString(), e);
				        		}
				        	}
			        	}
			        	
			        	if (mConfiguration.isUsePush()) {
                            try {
                                HSPPushManager.getInstance().requestUnsubscribe(mAppContext);
                                HSPPushManager.getInstance().unregisterPushClient();
                            } catch (Exception e) {
                                Log.e(TAG, e.toString(), e);
                            }
			        	}
    				}
    				
    				if (cb != null) {
    					cb.onAccountWithdraw(result);
    				}
    			}
            };

        	synchronized (mBeforeWithdrawAccountListenerSet) {
	        	Set<HSPBeforeWithdrawAccountListener> listenerSet = new LinkedHashSet<HSPBeforeWithdrawAccountListener>();
	        	listenerSet.addAll(mBeforeWithdrawAccountListenerSet);
	        	for (HSPBeforeWithdrawAccountListener listener : listenerSet) {
	        		try {
	        			listener.onBeforeWithdrawAccount();
	        		} catch (Exception e) {
	        			Log.e(TAG, e.toString(), e);
	        		}
	        	}
        	}

            HSPLoginService.withdrawAccount(resHandler);
    	}
    }

    /**
     * Replaces any earlier handler; passing null clears it.
     */
    public final void setLoginProfileHandler(HSPSetLoginProfileCB cb) {
        mLoginProfileCB = cb;
    }
    
    /**
     * Forwards to HSPLoginService.requestSuspend, and cb gets the result unchanged. Both login
     * paths and logout cancel a pending suspend.
     */
    public final void suspend(final HSPSuspendCB cb) {
    	Log.i(TAG, "suspend()");
    	HSPUiResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object reqMessage, HSPResult result, byte[] resEncodedData) {
				if (cb != null) {
					cb.onSuspend(result);
				}
			}
    	};
    	HSPLoginService.requestSuspend(resHandler);
    }

    @Override
    public final String toString() {
    	// Queries state, ticket and member number at call time, so the output follows the current
    	// login state.
    	return "HSPCore [HSPVersion=" + HSPUtil.getHSPVersion() + ", State=" + getState() + ", Ticket=" + getTicket() + ", MemberNo=" + getMemberNo() + ", GameNo=" + mGameNo + ", GameID=" + mGameID + ", GameVersion=" + mGameVersion + "]";
    }
}
