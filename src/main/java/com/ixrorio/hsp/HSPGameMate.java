/*
 * Sends game mate actions (propose, accept, reject, remove) and queries (mate count, relation to
 * one member) to the server as asynchronous requests, and spreads the resulting events to
 * registered listeners. Each public call fills a request with the caller's member and game numbers
 * from HSPCore plus the target member, sends it through MashupMessageUtil.request, and hands an
 * anonymous HSPUiResHandler that decodes the answer and reports to the caller's callback.
 * Successful actions and server push events, the latter only once registerGameMateHandlers has
 * run, both feed four static listener sets. Each set is locked on itself, and a snapshot copy is
 * iterated so listeners can change the sets while being called.
 */
package com.ixrorio.hsp;

import XDR.XdrException;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAcceptGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDismissGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameRelation;
import com.ixrorio.hsp.xdr.hsp13.request.ReqProposeGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRejectGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAcceptGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDismissGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameRelation;
import com.ixrorio.hsp.xdr.hsp13.response.AnsProposeGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRejectGameMate;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushGameMateEvent;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only static members; the private constructor keeps it from being instantiated, so all
 * state lives in the static listener sets.
 */
public final class HSPGameMate {
    private static final String TAG = "HSPGameMate";
    /**
     * Each listener set is a LinkedHashSet, so listeners are called in the order they were first
     * added and a listener added twice is still called once. Every read or write of a set
     * synchronizes on that same set object.
     */
    final static Set<HSPGameMateRequestProposalListener> sGameMateRequestProposalListenerSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestProposalListener>();
    final static Set<HSPGameMateRequestAcceptionListener> sGameMateRequestAcceptionListenerSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestAcceptionListener>();
    final static Set<HSPGameMateRequestRejectionListener> sGameMateRequestRejectionListenerSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestRejectionListener>();
    final static Set<HSPGameMateRemovalListener> sGameMateRemovalListenerSet = new LinkedHashSet<HSPGameMate.HSPGameMateRemovalListener>();

    private HSPGameMate() {
    }

    /**
     * Receives the outcome of accept: the transport result as given when the server status is 0,
     * or a "MASHUP" result built from the non-zero status.
     */
    public static interface HSPAcceptGameMateCB {
        void onGameMateAccept(HSPResult result);
    }

    /**
     * The count is only meaningful when the result succeeded; every failure path passes 0.
     */
    public static interface HSPQueryGameMateCountCB {
        void onGameMateCountReceive(int gameMateCount, HSPResult result);
    }

    /**
     * Relation of the current member toward another member, as decoded from the server's relation
     * code by getRelation.
     */
    public static enum HSPGameMateRelationType {
        HSP_GAMEMATETYPE_NONE,
        HSP_GAMEMATETYPE_SENT_PROPOSAL,
        HSP_GAMEMATETYPE_RECEIVED_PROPOSAL,
        HSP_GAMEMATETYPE_GAMEMATE;

        // Maps the server's relation code to a relation type; null for unknown codes.
        public static HSPGameMateRelationType getRelation(String relation) {
            if("X".equals(relation)) {
                return HSP_GAMEMATETYPE_NONE;
            } else if("]".equals(relation)) {
                return HSP_GAMEMATETYPE_SENT_PROPOSAL;
            } else if("[".equals(relation)) {
                return HSP_GAMEMATETYPE_RECEIVED_PROPOSAL;
            } else if("=".equals(relation)) {
                return HSP_GAMEMATETYPE_GAMEMATE; 
            }
            return null;
        }
    }

    /**
     * Called with the other member's number, both after a local remove succeeds and when the
     * server pushes a remove event.
     */
    public static interface HSPGameMateRemovalListener {
        void onGameMatePropasalRemove(long memberNo);
    }

    /**
     * Called with the other member's number, both after a local accept succeeds and when the
     * server pushes an accept event.
     */
    public static interface HSPGameMateRequestAcceptionListener {
        void onGameMatePropasalAccept(long memberNo);
    }

    /**
     * Called with a member number after a local propose succeeds (the proposed member) and when
     * the server pushes a propose event (the event's opponent).
     */
    public static interface HSPGameMateRequestProposalListener {
        void onGameMatePropasalReceive(long memberNo);
    }

    /**
     * Called with the other member's number, both after a local reject succeeds and when the
     * server pushes a reject event.
     */
    public static interface HSPGameMateRequestRejectionListener {
        void onGameMatePropasalReject(long memberNo);
    }

    public static interface HSPProposeGameMateCB {
        void onGameMatePropose(HSPResult hspResult);
    }

    public static interface HSPQueryGameMateListCB {
        void onGameMateListReceive(List<Long> arrayList, HSPResult result);
    }

    public static interface HSPQueryReceivedGameMateProposalsCB {
        void onReceivedGameMateProposalsReceive(List<Long> arrayList, HSPResult result);
    }

    /**
     * The relation is null on any failure, and also on success when the server sends a code
     * getRelation does not know.
     */
    public static interface HSPQueryRelationCB {
        void onRelationReceive(HSPGameMateRelationType relation, HSPResult result);
    }

    public static interface HSPQuerySentGameMateProposalsCB {
        void onSentGameMateProposalsReceive(List<Long> arrayList, HSPResult result);
    }

    /**
     * Accepts the game mate proposal from memberNo. The result reaches cb asynchronously; the
     * acception listeners are told only on server status 0.
     */
    public static void accept(final long memberNo, final HSPAcceptGameMateCB cb) {
        Log.i(TAG, "accept(memberNo=" + memberNo + ")");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object requestKey, HSPResult requestResult,
                                  final byte[] responseBodyBuffer) {
                // The whole answer handling sits inside this check, so with a null cb the response
                // is not decoded and the acception listeners are not notified either.
                if (cb != null) {
                    // A failed transport result is passed to cb unchanged, without reading the
                    // body.
                    if (requestResult.isSuccess()) {
                        final AnsAcceptGameMate ans = new AnsAcceptGameMate();
                        // Decodes the body into ans; header.status 0 is the only value treated as
                        // success.
                        MashupMessageUtil.load(ans, responseBodyBuffer);
                        if (ans.header.status == 0) {
                            // The caller's callback runs before the listeners, so it sees the
                            // result first.
                            cb.onGameMateAccept(requestResult);
                            synchronized (sGameMateRequestAcceptionListenerSet) {
                                // Iterating a copy means a listener that adds or removes listeners
                                // during its call changes the real set without disturbing this
                                // loop. The lock is reentrant, so such calls on this thread do not
                                // block.
                                Set<HSPGameMateRequestAcceptionListener> iterSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestAcceptionListener>();
                                iterSet.addAll(sGameMateRequestAcceptionListenerSet);
                                Iterator<HSPGameMateRequestAcceptionListener> iter = iterSet
                                        .iterator();
                                while (iter.hasNext()) {
                                    iter.next().onGameMatePropasalAccept(memberNo);
                                }
                            }
                        } else {
                            // A non-zero server status becomes a "MASHUP" result, so cb can tell
                            // server refusals apart from transport failures.
                            cb.onGameMateAccept(HSPResult.getResult("MASHUP", ans.header.status));
                        }

                    } else {
                        cb.onGameMateAccept(requestResult);
                    }
                }
            }
        };

        ReqAcceptGameMate req = new ReqAcceptGameMate();
        // The header is filled by MashupMessageUtil before the body fields are set.
        MashupMessageUtil.makeHeader(req.header);
        // memberNo is the current member from HSPCore; the opponent field carries the member whose
        // proposal is accepted.
        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.opponent = memberNo;
        MashupMessageUtil.request(req, resHandler);
    }

    /**
     * A null listener is logged and ignored; adding one already present changes nothing because
     * the set drops duplicates.
     */
    public static void addGameMateRemovalListener(HSPGameMateRemovalListener listener) {
        Log.i(TAG, "addGameMateRemovalListener()");

        if(null == listener) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRemovalListenerSet) {
            sGameMateRemovalListenerSet.add(listener);
        }
    }

    /**
     * Same rules as the other add methods: null is ignored with a warning and duplicates are
     * dropped.
     */
    public static void addGameMateRequestAcceptionListener(HSPGameMateRequestAcceptionListener listener) {
        Log.i(TAG, "addGameMateRequestAcceptionListener()");

        if(null == listener) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestAcceptionListenerSet) {
            sGameMateRequestAcceptionListenerSet.add(listener);
        }
    }

    /**
     * Same rules as the other add methods: null is ignored with a warning and duplicates are
     * dropped.
     */
    public static void addGameMateRequestProposalListener(HSPGameMateRequestProposalListener listener) {
        Log.i(TAG, "addGameMateRequestProposalListener()");

        if(null == listener) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestProposalListenerSet) {
            sGameMateRequestProposalListenerSet.add(listener);
        }
    }

    /**
     * Same rules as the other add methods: null is ignored with a warning and duplicates are
     * dropped.
     */
    public static void addGameMateRequestRejectionListener(HSPGameMateRequestRejectionListener listener) {
        Log.i(TAG, "addGameMateRequestRejectionListener()");

        if(null == listener) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestRejectionListenerSet) {
            sGameMateRequestRejectionListenerSet.add(listener);
        }
    }

    /**
     * Proposes becoming game mates with memberNo. On server status 0, cb gets the result and the
     * proposal listeners are then called with memberNo, the member proposed to.
     */
    public static void propose(final long memberNo, final HSPProposeGameMateCB cb) {
        Log.i(TAG, "propose(memberNo=" + memberNo + ")");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object requestKey, HSPResult requestResult,
                                  final byte[] responseBodyBuffer) {
                // As in accept, a null cb skips decoding and listener notification altogether.
                if (cb != null) {
                    if (requestResult.isSuccess()) {
                        final AnsProposeGameMate ans = new AnsProposeGameMate();
                        MashupMessageUtil.load(ans, responseBodyBuffer);
                        if (ans.header.status == 0) {
                            cb.onGameMatePropose(requestResult);

                            // Iterates a snapshot under the set's lock, the same pattern every
                            // dispatch in this class uses.
                            synchronized (sGameMateRequestProposalListenerSet) {
                                Set<HSPGameMateRequestProposalListener> iterSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestProposalListener>();
                                iterSet.addAll(sGameMateRequestProposalListenerSet);
                                Iterator<HSPGameMateRequestProposalListener> iter = iterSet
                                        .iterator();
                                while (iter.hasNext()) {
                                    iter.next().onGameMatePropasalReceive(memberNo);
                                }
                            }
                        } else {
                            cb.onGameMatePropose(HSPResult.getResult("MASHUP", ans.header.status));
                        }
                    } else {
                        cb.onGameMatePropose(requestResult);
                    }
                }
            }
        };

        ReqProposeGameMate req = new ReqProposeGameMate();
        MashupMessageUtil.makeHeader(req.header);
        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.opponent = memberNo;
        MashupMessageUtil.request(req, resHandler);
    }

    /**
     * Asks the server how many game mates the current member has; no opponent is sent, only member
     * and game numbers.
     */
    public static void queryGameMateCount(final HSPQueryGameMateCountCB cb) {
        Log.i(TAG, "queryGameMateCount()");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object requestKey, HSPResult requestResult,
                                  final byte[] responseBodyBuffer) {
                if (cb != null) {
                    if (requestResult.isSuccess()) {
                        final AnsGetGameMateCount ans = new AnsGetGameMateCount();
                        MashupMessageUtil.load(ans, responseBodyBuffer);
                        if (ans.header.status == 0) {
                            // On success the server's count is passed through, e.g. a count of 3
                            // reaches cb as 3 with the transport result.
                            cb.onGameMateCountReceive(ans.count, requestResult);
                        } else {
                            // Server refusal reports 0 with a "MASHUP" result built from the
                            // status.
                            cb.onGameMateCountReceive(0,
                                    HSPResult.getResult("MASHUP", ans.header.status));
                        }
                    } else {
                        cb.onGameMateCountReceive(0, requestResult);
                    }
                }
            }
        };

        ReqGetGameMateCount req = new ReqGetGameMateCount();
        MashupMessageUtil.makeHeader(req.header);
        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        MashupMessageUtil.request(req, resHandler);
    }

    /**
     * Asks the server for the current member's relation to memberNo. No listeners are involved;
     * only cb is told.
     */
    public static void queryRelation(final long memberNo, final HSPQueryRelationCB cb) {

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object requestKey, HSPResult requestResult,
                                  byte[] responseBodyBuffer) {
                if (cb != null) {
                    if (requestResult.isSuccess()) {
                        final AnsGetGameRelation ans = new AnsGetGameRelation();
                        MashupMessageUtil.load(ans, responseBodyBuffer);
                        if (ans.header.status == 0) {
                            // The server's relation code is mapped by getRelation, so "[" arrives
                            // as HSP_GAMEMATETYPE_RECEIVED_PROPOSAL and an unknown code arrives as
                            // null alongside a success result.
                            cb.onRelationReceive(HSPGameMateRelationType.getRelation(ans.relationType), requestResult);
                        } else {
                            cb.onRelationReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
                        }
                    } else {
                        cb.onRelationReceive(null, requestResult);
                    }
                }
            }
        };

        ReqGetGameRelation req = new ReqGetGameRelation();
        MashupMessageUtil.makeHeader(req.header);
        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.opponent = memberNo;
        MashupMessageUtil.request(req, resHandler);
    }

    // Dispatches game mate events pushed by the server to the registered listeners on the UI thread.
    static void registerGameMateHandlers() {
        // Hooks the server push channel under this id; every body pushed for it is decoded here.
        // Push events reach listeners only after this method has run.
        HSPMashupService.putResponseHooker(AnsServerPushGameMateEvent.nMsgID,
                new HSPMashupService.ResponseHooker() {
                    @Override
                    public void onReceiveResponse(int xdrId, byte[] body) {
                        try {
                            final AnsServerPushGameMateEvent event = new AnsServerPushGameMateEvent();
                            // Decoding starts at offset 0 of the pushed body. A body that fails to
                            // decode throws IOException or XdrException, which are logged below,
                            // and the event is dropped.
                            event.Load(body, 0);

                            // Decoding happens on the thread that delivered the push; only
                            // listener dispatch is posted to the UI thread, which is why event is
                            // final and captured by the Runnable.
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The event byte picks the listener set. For example, a value
                                    // of 0x3 maps to HSP_GAMEMATE_EVENT_REJECT and calls every
                                    // rejection listener with event.opponent.
                                    HSPGameMateEventType eventType = HSPGameMateEventType
                                            .getEventType(event.gameMateEventType);
                                    if (eventType == null) {
                                        return;
                                    }
                                    switch (eventType) {
                                        // Each case copies its set under the set's own lock, so a
                                        // listener may register or unregister others while being
                                        // called.
                                        case HSP_GAMEMATE_EVENT_PROPOSE:
                                            synchronized (sGameMateRequestProposalListenerSet) {
                                                Set<HSPGameMateRequestProposalListener> iterSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestProposalListener>();
                                                iterSet.addAll(sGameMateRequestProposalListenerSet);
                                                Iterator<HSPGameMateRequestProposalListener> iter = iterSet
                                                        .iterator();
                                                while (iter.hasNext()) {
                                                    iter.next().onGameMatePropasalReceive(event.opponent);
                                                }
                                            }
                                            break;
                                        case HSP_GAMEMATE_EVENT_ACCEPT:
                                            synchronized (sGameMateRequestAcceptionListenerSet) {
                                                Set<HSPGameMateRequestAcceptionListener> iterSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestAcceptionListener>();
                                                iterSet.addAll(sGameMateRequestAcceptionListenerSet);
                                                Iterator<HSPGameMateRequestAcceptionListener> iter = iterSet
                                                        .iterator();
                                                while (iter.hasNext()) {
                                                    iter.next().onGameMatePropasalAccept(event.opponent);
                                                }
                                            }
                                            break;
                                        case HSP_GAMEMATE_EVENT_REJECT:
                                            synchronized (sGameMateRequestRejectionListenerSet) {
                                                Set<HSPGameMateRequestRejectionListener> iterSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestRejectionListener>();
                                                iterSet.addAll(sGameMateRequestRejectionListenerSet);
                                                Iterator<HSPGameMateRequestRejectionListener> iter = iterSet
                                                        .iterator();
                                                while (iter.hasNext()) {
                                                    iter.next().onGameMatePropasalReject(event.opponent);
                                                }
                                            }
                                            break;
                                        case HSP_GAMEMATE_EVENT_REMOVE:
                                            synchronized (sGameMateRemovalListenerSet) {
                                                Set<HSPGameMateRemovalListener> iterSet = new LinkedHashSet<HSPGameMate.HSPGameMateRemovalListener>();
                                                iterSet.addAll(sGameMateRemovalListenerSet);
                                                Iterator<HSPGameMateRemovalListener> iter = iterSet
                                                        .iterator();
                                                while (iter.hasNext()) {
                                                    iter.next().onGameMatePropasalRemove(event.opponent);
                                                }
                                            }
                                            break;
                                    }
                                }
                            });
                        } catch (IOException e) {
                            // Decoding errors are only logged; nothing is dispatched and no
                            // callback is told.
                            Log.e(TAG, e.toString(), e);
                        } catch (XdrException e) {
                            Log.e(TAG, e.toString(), e);
                        }
                    }
                }
        );
    }

    /**
     * Rejects the game mate proposal from memberNo. On server status 0, cb is told first and the
     * rejection listeners are then called with memberNo.
     */
    public static void reject(final long memberNo, final HSPRejectGameMateCB cb) {
        Log.i(TAG, "reject(memberNo=" + memberNo + ")");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object requestKey, HSPResult requestResult,
                                  final byte[] responseBodyBuffer) {
                // As elsewhere, a null cb skips decoding and listener notification altogether.
                if (cb != null) {
                    if (requestResult.isSuccess()) {
                        final AnsRejectGameMate ans = new AnsRejectGameMate();
                        MashupMessageUtil.load(ans, responseBodyBuffer);
                        if (ans.header.status == 0) {
                            cb.onGameMateReject(requestResult);

                            synchronized (sGameMateRequestRejectionListenerSet) {
                                Set<HSPGameMateRequestRejectionListener> iterSet = new LinkedHashSet<HSPGameMate.HSPGameMateRequestRejectionListener>();
                                iterSet.addAll(sGameMateRequestRejectionListenerSet);
                                Iterator<HSPGameMateRequestRejectionListener> iter = iterSet
                                        .iterator();
                                while (iter.hasNext()) {
                                    iter.next().onGameMatePropasalReject(memberNo);
                                }
                            }
                        } else {
                            // Server refusal is reported as a "MASHUP" result built from the
                            // status, and the listeners are not called.
                            cb.onGameMateReject(HSPResult.getResult("MASHUP", ans.header.status));
                        }
                    } else {
                        cb.onGameMateReject(requestResult);
                    }
                }
            }
        };

        ReqRejectGameMate req = new ReqRejectGameMate();
        MashupMessageUtil.makeHeader(req.header);
        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.opponent = memberNo;
        MashupMessageUtil.request(req, resHandler);

    }

    /**
     * Ends the game mate relation with memberNo, sent as a dismiss request. On server status 0, cb
     * is told and the removal listeners are then called with memberNo.
     */
    public static void remove(final long memberNo, final HSPRemoveGameMateCB cb) {
        Log.i(TAG, "remove(memberNo=" + memberNo + ")");

        HSPUiResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object requestKey, HSPResult requestResult,
                                  final byte[] responseBodyBuffer) {
                // A null cb skips decoding and listener notification, so removal listeners hear
                // nothing of this call.
                if (cb != null) {
                    if (requestResult.isSuccess()) {
                        final AnsDismissGameMate ans = new AnsDismissGameMate();
                        MashupMessageUtil.load(ans, responseBodyBuffer);
                        if (ans.header.status == 0) {
                            cb.onGameMateRemove(requestResult);

                            synchronized (sGameMateRemovalListenerSet) {
                                Set<HSPGameMateRemovalListener> iterSet = new LinkedHashSet<HSPGameMate.HSPGameMateRemovalListener>();
                                iterSet.addAll(sGameMateRemovalListenerSet);
                                Iterator<HSPGameMateRemovalListener> iter = iterSet
                                        .iterator();
                                while (iter.hasNext()) {
                                    iter.next().onGameMatePropasalRemove(memberNo);
                                }
                            }
                        } else {
                            // Server refusal becomes a "MASHUP" result; the removal listeners are
                            // not called.
                            cb.onGameMateRemove(HSPResult.getResult("MASHUP", ans.header.status));
                        }
                    } else {
                        cb.onGameMateRemove(requestResult);
                    }
                }
            }
        };

        ReqDismissGameMate req = new ReqDismissGameMate();
        MashupMessageUtil.makeHeader(req.header);
        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.opponent = memberNo;
        MashupMessageUtil.request(req, resHandler);
    }

    /**
     * A null listener is logged and ignored; removing a listener that was never added leaves the
     * set unchanged.
     */
    public static void removeGameMateRemovalListener(HSPGameMateRemovalListener listener) {
        Log.i(TAG, "removeGameMateRemovalListener()");

        if(null == listener) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRemovalListenerSet) {
            sGameMateRemovalListenerSet.remove(listener);
        }
    }

    /**
     * Same rules as the other remove methods: null is ignored with a warning and an absent
     * listener is a no-op.
     */
    public static void removeGameMateRequestAcceptionListener(HSPGameMateRequestAcceptionListener listener) {
        Log.i(TAG, "removeGameMateRequestAcceptionListener()");

        if(null == listener) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestAcceptionListenerSet) {
            sGameMateRequestAcceptionListenerSet.remove(listener);
        }
    }

    /**
     * Same rules as the other remove methods: null is ignored with a warning and an absent
     * listener is a no-op.
     */
    public static void removeGameMateRequestProposalListener(HSPGameMateRequestProposalListener listener) {
        Log.i(TAG, "removeGameMateRequestProposalListener()");

        if(null == listener) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestProposalListenerSet) {
            sGameMateRequestProposalListenerSet.remove(listener);
        }
    }

    /**
     * Same rules as the other remove methods: null is ignored with a warning and an absent
     * listener is a no-op.
     */
    public static void removeGameMateRequestRejectionListener(HSPGameMateRequestRejectionListener listener) {
        Log.i(TAG, "removeGameMateRequestRejectionListener()");

        if(null == listener) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestRejectionListenerSet) {
            sGameMateRequestRejectionListenerSet.remove(listener);
        }
    }

    /**
     * Receives the outcome of remove: the transport result, or a "MASHUP" result from a non-zero
     * server status.
     */
    public static interface HSPRemoveGameMateCB {
        void onGameMateRemove(HSPResult hspResult);
    }

    /**
     * Receives the outcome of reject: the transport result, or a "MASHUP" result from a non-zero
     * server status.
     */
    public static interface HSPRejectGameMateCB {
        void onGameMateReject(HSPResult hspResult);
    }

    /**
     * Kinds of server-pushed game mate events, each tied to the byte found in the pushed event's
     * gameMateEventType field.
     */
    enum HSPGameMateEventType {
        HSP_GAMEMATE_EVENT_PROPOSE((byte) 0x1),
        HSP_GAMEMATE_EVENT_ACCEPT((byte) 0x2),
        HSP_GAMEMATE_EVENT_REJECT((byte) 0x3),
        HSP_GAMEMATE_EVENT_REMOVE((byte) 0x4);

        private final byte mEventTypeId;

        private HSPGameMateEventType(byte eventTypeId) {
            mEventTypeId = eventTypeId;
        }

        /**
         * Compares the byte against each constant's id in turn; a value matching none of 0x1 to
         * 0x4 returns null.
         */
        static HSPGameMateEventType getEventType(byte value) {
            if (value == HSP_GAMEMATE_EVENT_PROPOSE.getValue()) {
                return HSP_GAMEMATE_EVENT_PROPOSE;
            } else if (value == HSP_GAMEMATE_EVENT_ACCEPT.getValue()) {
                return HSP_GAMEMATE_EVENT_ACCEPT;
            } else if (value == HSP_GAMEMATE_EVENT_REJECT.getValue()) {
                return HSP_GAMEMATE_EVENT_REJECT;
            } else if (value == HSP_GAMEMATE_EVENT_REMOVE.getValue()) {
                return HSP_GAMEMATE_EVENT_REMOVE;
            } else {
                return null;
            }
        }

        /**
         * Returns the byte id given to the constant, which getEventType compares against pushed
         * values.
         */
        final byte getValue() {
            return mEventTypeId;
        }
    }

}
