package com.ixrorio.hsp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.util.Log;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 게임플러스 기반 서비스 뷰를 열기위한 Launcher 입니다.
 *
 */
public final class HSPUiLauncher {

    private static final String TAG = "HSPUiLauncher";

    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no
     * locking.
     */
    private static HSPUiLauncher mInstance = new HSPUiLauncher();
    
    /**
     * @exclude
     */
    static final Object lock = new Object[0];
    
	/**
	 *  HSPUiLauncher를 통해서 발생한 이벤트(Event)를 받는 리스너 입니다.
	 *
	 */
    public static interface HSPUiEventListener {
    	/**
    	 * HSPUiLauncher에서 플러스 뷰가 종료된후 발생하는 이벤트
    	 */
        void onClose();
        
        /**
         * 플러스 뷰가 Hide된 후 발생하는 이벤트
         */
        void onHide();
        
        /**
		 * 플러스 뷰가 Rotation된 후 발생하는 이벤트
		 *
		 * @param orientation 화면 orientation 값
		 */
        void onRotate(final int orientation);
        
        /**
		 * 플러스 뷰가 show된 후 발생하는 이벤트
		 */
        void onShow();
        
        /**
         * 플러스 뷰에서 사용자 입력 이벤트가 발생한 후 발생하는 이벤트
         */
        void onUserInteraction();
    }
    
    /**
     * {@link HSPUiLauncher}의 이벤트 정보를 정의합니다.
     *
     */
    enum UiEvent {
    	/**
    	 * 플러스 뷰 화면 Show
    	 */
        SHOW,
        /**
         * 플러스 뷰 화면 Hide
         */
        HIDE,
        /**
         * 플러스 뷰 화면 Close
         */
        CLOSE,
        /**
         * 플러스 뷰 화면 Rotation
         */
        ROTATE,
		/**
		 * 플러스 뷰 화면 사용자 입력 이벤트
		 */
        ON_USER_INTERACTION
    }
    
    /**
     * 이벤트 리스너 Set 입니다.
     */
    private final Set<HSPUiEventListener> mUiEventListenerSet = new LinkedHashSet<HSPUiEventListener>();
    
    /**
     * Both fields are set together in onCreateActivity and cleared together in handleDestroy, so a
     * non-null container implies a live activity. Read and write them only while holding lock.
     */
    HSPUiActivity mHSPUiActivity;
    MainViewContainer mMainViewContainer;
	/**
	 * True from activity creation until its first resume. That first resume shows the history's
	 * current view instead of resuming an existing one.
	 */
	private boolean isFirstContentView;

    /**
     * 싱글톤으로 사용합니다.
     */
    private HSPUiLauncher() {
    }
    
    /**
     * HSPUiLauncher 인스턴스(Instance)를 반환합니다.
     *
     * @return HSPUiLauncher 인스턴스(Instance)
     */
    public static HSPUiLauncher getInstance() {
        return mInstance;
    }
    
	/**
	 * @exclude
	 */
	static Object getLock() {
		return lock;
	}
    
    /**
     * Activity의 Destory 이벤트가 발생한 경우, 수행하는 작업을 정의합니다.
     */
    final void handleDestroy() {
    	Log.d(TAG, "handleDestroy()");
    	// The container is closed while the activity references still exist. CLOSE is sent last,
    	// after the fields are nulled, so listeners already see isShow() as false.
    	if(mMainViewContainer != null){
    		mMainViewContainer.onClose();
    	}
    	// This method takes no lock itself; its callers, onDestroyActivity and closeAllView, hold
    	// lock. If it runs again after the fields are cleared, the container step is skipped but
    	// CLOSE is still sent.
    	ResourceUtil.removeActivity();
    	DeviceController.removeActivity();
    	mHSPUiActivity = null;
    	mMainViewContainer = null;
    	System.gc();
    	notifyUiEvent(HSPUiLauncher.UiEvent.CLOSE, 0);
    }
	
    /**
     * 플러스 뷰의 Activity를 실행합니다.
     */
    private void launchActivity() {
    	Log.d(TAG, "launchActivity()");
        // The context may not be an Activity, which is why FLAG_ACTIVITY_NEW_TASK is added below.
        final Context activityContext = ResourceUtil.getContext();
        
        final Intent intent = new Intent(activityContext, HSPUiActivity.class);
        // setFlags replaces any earlier flags, so it must come before the addFlags calls.
        // SINGLE_TOP with CLEAR_TOP reuses a running HSPUiActivity instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        activityContext.startActivity(intent);
    }
    
    /**
     * HSPUiUri에 해당하는 플러스 뷰 화면을 표시합니다.
     * @param uri HSPUiUri 객체
     */
    private void launchView(final HSPUiUri uri) {
    	synchronized (lock) {
            
            Log.d(TAG, "launch() : " + uri);
            // With no activity, the history restarts with this uri alone. The new activity shows
            // it on its first resume through getCurrentView().
            if ( mHSPUiActivity == null) {
            	ViewHistoryManager.clearHistory();
            	ViewHistoryManager.push(uri);
            	launchActivity();
            } else if(mHSPUiActivity != null) {
            	 // The uri is pushed at once, but it is shown later on the UI thread. The runnable
            	 // takes lock again because it runs after this block has released it.
            	 ViewHistoryManager.push(uri);
            	 
            	 UiThreadUtil.runOnUiThread(new Runnable() {
            	     @Override
            	     public void run() {
            	    	 synchronized (lock) {
            	    		 if(mMainViewContainer.showContentView(uri)){
               	    			Log.d(TAG, "View is launched: " + uri);
               	    			
               	    		 }else{
               	    			 // A uri the container cannot show closes the whole UI rather than
               	    			 // leaving an empty screen.
               	    			 closeAllView();
               	    		 }
                        }
            	     }
            	});
            } else {
            	Log.e(TAG, "HSPUiActivity is not created");
            }
		}
    }
    
    
    /**
     *  사용자가 플러스 화면에서 발생시킨 이벤트를 HspUiEventListener에서 수신하여 서비스 어플리케이션이 처리 할 수 있도록  
     *  상위 어플리케이션으로 사용자 이벤트(Show, Hide, Rotate, Close, UserInteraction)를 Notification 합니다. 
     * @param event 화면 Event 정보 
     * @param orientation ROTATE 이벤트에 전달할 orientation 값
     * @see HSPUiEventListener
     */
    private void notifyUiEvent(final UiEvent event, final int orientation) {
    	synchronized (mUiEventListenerSet) {
    		
    		Log.v(TAG, "notifyUiEvent(): " + event);
    		
    		final Set<HSPUiEventListener> copySet = new LinkedHashSet<HSPUiEventListener>();
    		
    		// 리스너 호출 중 Set이 변경되는 상황을 대비하여 복사본을 사용
    		copySet.addAll(mUiEventListenerSet);
    		
    		// Each listener call is wrapped separately, so one throwing listener does not stop the
    		// rest; its error is only logged at verbose level. The orientation argument is used
    		// only for ROTATE.
    		switch (event) {
    		case SHOW:
    			for (final HSPUiEventListener iterSetElement : copySet) {
    				try {
    					iterSetElement.onShow();
    					
    				} catch (Throwable e) {
    					Log.v(TAG, "HSPUiEventListener.onShow()", e);
    				}
    			}
    			break;
    		case HIDE:
    			for (final HSPUiEventListener iterSetElement : copySet) {
    				try {
    					iterSetElement.onHide();
    					
    				} catch (Throwable e) {
    					Log.v(TAG, "HSPUiEventListener.onHide()", e);
    				}
    			}
    			break;
    		case CLOSE:
    			for (final HSPUiEventListener iterSetElement : copySet) {
    				try {
    					iterSetElement.onClose();
    					
    				} catch (Throwable e) {
    					Log.v(TAG, "HSPUiEventListener.onClose()", e);
    				}
    			}
    			break;
    		case ROTATE:
				for (final HSPUiEventListener iterSetElement : copySet) {
					try {
						iterSetElement.onRotate(orientation);
						
					} catch (Throwable e) {
						Log.v(TAG, "HSPUiEventListener.onRotate()", e);
					}
				}
				break;
			case ON_USER_INTERACTION:
				for (final HSPUiEventListener iterSetElement : copySet) {
					try {
						iterSetElement.onUserInteraction();
						
					} catch (Throwable e) {
						Log.v(TAG, "HSPUiEventListener.onUserInteraction()", e);
					}
				}
				break;
    		default:
    			break;
    		}
		}
    }
    
    /**
     * 플러스 뷰에서 발생한 이벤트를 수신하는 리스너를 등록합니다.
     * @param listener The HspUiEventListener that will be called
     */
    public final void addUiEventListener(final HSPUiEventListener listener) {
    	synchronized (mUiEventListenerSet) {
    		
    		if (listener != null) {
    			Log.d(TAG, "addUiEventListener(): ");
    			// Null is ignored. The LinkedHashSet drops duplicate registrations and keeps
    			// notification in registration order.
    			mUiEventListenerSet.add(listener);
    		}
		}
    }
    
    /**
     * 플러스 뷰의 Activity를 종료합니다.
     */
    public final void closeAllView() {
    	// This only posts work to the UI thread and returns before anything closes. If no activity
    	// exists when the runnable runs, it does nothing.
    	UiThreadUtil.runOnUiThread(new Runnable() {
       	     @Override
       	     public void run() {
       	    	 synchronized (lock) {
       	    		Log.d(TAG, "closeAllView() from " + DebugManager.getCallerTrace());
       	    		
       	    		if (mHSPUiActivity != null) {
       	    			Log.d(TAG, "closeAllView(): finish activity");
       	    			mHSPUiActivity.requestDestroy();
    	    	    	handleDestroy();
    	    	    	ViewHistoryManager.clearHistory();
       	    		}
    			}
       	     }
       	});
    }
    
    /**
     * 현재 표시되고 있는 플러스 뷰 화면을 닫고, History에 남아 있는 이전 화면으로 돌아갑니다.
     * 이전 화면에는 현재 뷰의 결과 값과 returnView 파라미터가 전달됩니다. 돌아갈 화면이 없으면 모든 뷰를 닫습니다.
     */
    public final void closeCurrentView() {
    	synchronized (lock) {
    		Log.d(TAG, "closeCurrentView() from " + DebugManager.getCallerTrace());
    		if(mMainViewContainer != null){
    			// The current view's result is read before its history entry is popped, because it
    			// is handed to the view being returned to.
    			Map<String,String> result = mMainViewContainer.getContentView().getResult();
    			HSPUiUri uriRemove = ViewHistoryManager.pop();
        		ViewEventManager.notifyCloseViewEvent(uriRemove);
        		if (!ViewHistoryManager.isEmpty()) {
        			// The previous entry is popped as well, because launch() pushes it again.
        			// Example: for history [A, B(_history=false), C], closing C pops C, skips B
        			// and relaunches A with returnView set to C's action.
        			HSPUiUri previousUri = ViewHistoryManager.pop();
        			// The match ignores case. A missing _history parameter gives null, which is
        			// not skipped. If only skipped entries remain, everything closes.
        			while ("false".equalsIgnoreCase(previousUri.getParameter(HSPUiUri.HSPUiUriParameterKey.HISTORY))) {    
        				if(ViewHistoryManager.isEmpty()){
        					closeAllView();
        					return;
        				}
        				previousUri = ViewHistoryManager.pop();
        			}
        			// Result entries overwrite parameters of the same name on the previous uri.
        			previousUri.setParameter(result);
        			previousUri.setParameter("returnView", uriRemove.getAction());
            	    // The lock is reentrant, so launchView can take it again on this thread.
            	    launch(previousUri);            	
    			} else {
    				closeAllView();
    			}
    		}
		}
    }
    
    /**
     * 현재 Activity에 표시되고 있는 플러스 뷰를 확인합니다.
     * @return {@link com.ixrorio.hsp.ui.HSPUiUri}
     */
    public final HSPUiUri getCurrentView() {
    	synchronized (lock) {
			return ViewHistoryManager.getCurrentView();
		}
    }
    
    final MainViewContainer getMainViewContainer() {
    	synchronized (lock) {
			return mMainViewContainer;
		}
    }
    
    final boolean isFinishing() {
    	synchronized (lock) {
    		// With no activity, the UI counts as finishing.
    		if (mHSPUiActivity == null) {
    			return true;
    		} else {
    			return mHSPUiActivity.isFinishing();
			}
		}
    }
    
    /**
     * 플러스 뷰가 Show되어 있는지 여부를 확인합니다.
     * @return Show True, Hide False 
     */
    public final boolean isShow() {
    	synchronized (lock) {
    		
    		if (mHSPUiActivity == null) {
    			return false;
    		} else {
    			return mHSPUiActivity.isShow();
    		}
    	}
    }
    
    
    /**
     * HSPUiUri에 속성값 파라미터에 기반해서 적당한 플러스 뷰 화면을 오픈하기 위하여 사용하는 API 입니다. 
     * @param uri {@link HSPUiUri} 정보 
     * @return HspResult
     * @see HSPResult
     */
    public final HSPResult  launch(final HSPUiUri uri) {
    	Log.w(TAG, "launch() " + uri + " from " + DebugManager.getCallerTrace());
    	// Code 1 covers both failures. Success only means the request was queued; the view appears
    	// later on the UI thread or after the activity starts.
    	if (uri == null) {
    		Log.e(TAG, "HSPUiUri is null");
            return HSPResult.getResult("UILAUNCHER", 1, "HSPUiUri is null");
            
        } else if (HSPCore.getInstance() == null) {
            Log.e(TAG, "HSPCore is not initialized");
            return HSPResult.getResult("UILAUNCHER", 1, "HSPCore is not initialized");
            
        } else {
            
            launchView(uri);
            return HSPResult.getSuccessResult("UILAUNCHER");
        }
    }
    
    
    /**
     * Back 버튼이 눌렸을 때 호출됩니다. current view에 전달합니다.
     */
    final void onBackButtonPressed() {
    	synchronized (lock) {
            Log.d(TAG, "onBackButtonPressed()");
            if (mMainViewContainer != null) {
            	ContentViewContainer currentView = mMainViewContainer.getContentView();
            	if(currentView != null){
            		currentView.onBackButtonPressed();
            	}
            }
		}
    }
    
    /**
     * HSPUiActivity 가 생성되었을 때 호출됩니다.
	 *
     */
    final void onCreateActivity(HSPUiActivity activity) {
    	synchronized (lock) {
            Log.d(TAG, "onCreateActivity():");
            
            mHSPUiActivity = activity;
            isFirstContentView = true;
            
            ResourceUtil.setActivity(activity);
            DeviceController.setActivity(activity);
            
            // A new container is made for each activity instance, and it is dropped in
            // handleDestroy.
            mMainViewContainer = new MainViewContainer(activity);
            mMainViewContainer.onCreate();
    	}
    }
    
    /**
     * HSPUiActivity 가 소멸되었을 때 호출됩니다.
	 *
     */
    final void onDestroyActivity() {
    	synchronized (lock) {
    		Log.d(TAG, "onDestroyActivity()");
            handleDestroy();
		}
    }
    
    /**
     * HSPUiActivity 가 백그라우드로 전환되었을 때 호출됩니다.
     */
    final void onPauseActivity() {
    	
    	synchronized (lock) {
            Log.d(TAG, "onPauseActivity()");
            
            if (mMainViewContainer != null) {
                mMainViewContainer.onPause();
            }
            
		}
    	
    	// HIDE, like SHOW and ROTATE, is sent after lock is released. onUserInteraction, by
    	// contrast, notifies while holding it.
    	notifyUiEvent(UiEvent.HIDE,0);
        
    }
    
    /**
     * HSPUiActivity 가 foreground로 전환되었을 때 호출됩니다.
     */
    final void onResumeActivity(){	
    	
    	synchronized (lock) {
            Log.d(TAG, "onResumeActivity()");
            if (mMainViewContainer != null) {
            	
            	if(isFirstContentView){
            		isFirstContentView = false;
	            	// If the first view cannot be shown, the UI is closed instead of staying
	            	// empty.
	            	if(!mMainViewContainer.showContentView(getCurrentView())){
	            		closeAllView();
	           		}
            	}else{			
                    mMainViewContainer.onResume();
            	}
            }
		}
    	
    	notifyUiEvent(UiEvent.SHOW,0);
    	
    }

    /**
     * HSPUiActivity 가 destroy 되기 전에 저장해야 할 데이터를 Bundle에 저장합니다. 
     * @param outBundle 저장할 데이터를 담은 Bundle
     */
    final void onSaveInstanceState(Bundle outBundle) {
    	synchronized (lock) {
			if (mMainViewContainer != null) {
				mMainViewContainer.onSaveInstanceState(outBundle);
			}
		}
    }
    
    final void onRestoreInstanceState(Bundle savedInstanceState) {
    	synchronized (lock) {
			if (mMainViewContainer != null) {
				mMainViewContainer.onRestoreInstanceState(savedInstanceState);
			}
		}
    }
    
    /**
     * 사용자 입력 이벤트가 발생했을 때 호출됩니다.
     */
    final void onUserInteraction() {
    	synchronized (lock) {
    		Log.d(TAG, "onUserInteraction()");
    		notifyUiEvent(UiEvent.ON_USER_INTERACTION,0);
		}
    }
    
    
    /**
     * 등록된 HspUiEventListener를 제거합니다. 
     * @param listener The HspUiEventListener that will be removed
     */
    public final void removeUiEventListener(final HSPUiEventListener listener) {
    	synchronized (mUiEventListenerSet) {
    		
    		if (listener != null) {
    			Log.d(TAG, "removeUiEventListener(): ");
    			mUiEventListenerSet.remove(listener);
    		}
    	}
    }
    
    /**
     * HspUiActivity에서 startActivityForResult() 할 때 호출됩니다.
     * @param intent Intent 정보를 담고 있는 객체.
     * @param requestCode startActivity를 호출한 객체를 구별하기 위한 코드.
     */
    final void startActivityForResult(Intent intent, int requestCode){
    	synchronized (lock) {
    		if (mHSPUiActivity != null) {
    			// The request is dropped silently when there is no activity.
    			mHSPUiActivity.startActivityForResult(intent, requestCode);
    		}
    	}
    }
    
    
    /**
     * HSPUiActivity에서 orientation이 바뀔 때 호출됩니다.
     * @param orientation 변경된 orientation 값
     */
    final void updateOrientation(final int orientation){
    	synchronized (lock) {
    		    		
            Log.d(TAG, "updateOrientation(): " + orientation);
            if (mMainViewContainer != null) {
            	mMainViewContainer.onRotate(orientation);
            }
            
		}
    	
    	notifyUiEvent(HSPUiLauncher.UiEvent.ROTATE, orientation);
    }
}
