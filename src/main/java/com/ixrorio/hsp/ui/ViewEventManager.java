package com.ixrorio.hsp.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * HSPUI 의 동작에 대한 이벤트 전파를 위한 클래스이다.
 */
public final class ViewEventManager {
    /**
     * Access is guarded by locking on the list itself. The same listener added twice is notified
     * twice.
     */
    private final static List<CloseViewEventListener> sCloseViewEventList = new ArrayList<CloseViewEventListener>();

    /**
     * 뷰 종료 이벤트 리스너를 등록한다.
     *
     * @param listener 뷰 종료 이벤트 리스너
     * @see {@link com.ixrorio.hsp.ui.ViewEventManager.CloseViewEventListener}
     */
    public static void addCloseViewEventListener(CloseViewEventListener listener) {
        synchronized (sCloseViewEventList) {
            sCloseViewEventList.add(listener);
        }
    }

    /**
     * 등록된 리스너들에게 뷰 종료 이벤트를 전달한다.
     *
     * @param viewUri 종료되는 뷰의 시작 URI
     */
    /* package */
    static void notifyCloseViewEvent(HSPUiUri viewUri) {
        synchronized (sCloseViewEventList) {
            // Listeners run on a copy. A listener that adds or removes itself reenters the same
            // lock, and the copy keeps the loop from failing. Other threads wait until every
            // listener returns.
            CloseViewEventListener array[] = new CloseViewEventListener[sCloseViewEventList.size()];
            array = sCloseViewEventList.toArray(array);
            for (CloseViewEventListener listener : array) {
                listener.onCloseView(viewUri);
            }
        }
    }

    /**
     * 뷰 종료 이벤트 리스너를 해제한다.
     *
     * @param listener 뷰 종료 이벤트 리스너
     * @see {@link com.ixrorio.hsp.ui.ViewEventManager.CloseViewEventListener}
     */
    public static void removeCloseViewEventListener(CloseViewEventListener listener) {
        synchronized (sCloseViewEventList) {
            // This removes only the first equal entry. A listener that is not registered is
            // ignored.
            sCloseViewEventList.remove(listener);
        }
    }

    public interface CloseViewEventListener {
        /**
         * 각 루트뷰의 시작 URI에 대한 종료 이벤트이다.
         *
         * @param startUi 종료되는 뷰가 시작된 URI
         */
        public void onCloseView(HSPUiUri startUi);
    }
}
