/*
 * Forwards reporting calls to HSPBIPService and NeloService and relays each service's result to an
 * optional callback. Each callback-taking method wraps the callback in an HSPUiHttpResHandler that
 * ignores the response code and data and passes on only the HSPResult. reportNeloLog takes no
 * callback and returns after handing its arguments to NeloService.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.nelo.NeloService;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

/**
 * Static methods only; the private constructor blocks instances.
 */
public final class HSPBip {
	public interface HSPReportConnectedInfoCB {
		void onConnectedInfoReport(HSPResult hspResult);
	}
	
	public interface HSPReportGameMetaInfoCB {
		void onGameMetaInfoReport(HSPResult hspResult);
	}
	
	public interface HSPReportInflowStepCB {
		void onInflowStepReport(HSPResult hspResult);
	}
	
	/**
	 * Severity that reportNeloLog passes through to NeloService.
	 */
	public enum HSPNeloLogLevel {
		HSP_NELOLOGLEVEL_DEBUG,
		HSP_NELOLOGLEVEL_INFO,
		HSP_NELOLOGLEVEL_WARN,
		HSP_NELOLOGLEVEL_ERROR,
		HSP_NELOLOGLEVEL_FATAL
	}
	private static final String TAG = "HSPBip";

	private HSPBip() {
		super();
	}

	/**
	 * Sends connection info via HSPBIPService.requestRTAInfo; with a null callback the result is
	 * discarded.
	 */
	public static void reportConnectedInfo(final HSPReportConnectedInfoCB cb) {
		Log.i(TAG, "reportConnectedInfo()");

		HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
			@Override
			public final void onReceive(Object tagObj, HSPResult hspResult, int responseCode, Object data) {
				if (cb != null) {
					cb.onConnectedInfoReport(hspResult);
				}
			}
		};

		HSPBIPService.requestRTAInfo(handler);
	}
	
	/**
	 * The map is forwarded as given; inside onReceive the name data refers to the response object,
	 * not this map.
	 */
	public static void reportGameMetaInfo(final String type, Map<String, String> data, final HSPReportGameMetaInfoCB cb) {
		Log.i(TAG, "reportGameMetaInfo(type=" + type + ",data=" + data + ")");
		HSPBIPService.requestGameMetaInfo(type, data, new HSPUiHttpResHandler() {
			@Override
			public void onReceive(Object tagObj, HSPResult hspResult, int responseCode, Object data) {
				if (cb != null) {
					cb.onGameMetaInfoReport(hspResult);
				}
			}
		});
	}
	
	/**
	 * inflowStep is passed unchanged to requestStabilityInfo.
	 */
	public static void reportInflowStep(final int inflowStep, final HSPReportInflowStepCB cb) {
		Log.i(TAG, "reportInflowStep(step=" + inflowStep + ")");

		HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {
			@Override
			public final void onReceive(Object tagObj, HSPResult hspResult, int responseCode, Object data) {
				if (cb != null) {
					cb.onInflowStepReport(hspResult);
				}
			}
		};

		HSPBIPService.requestStabilityInfo(inflowStep, handler);
	}

	public static void reportNeloLog(final HSPNeloLogLevel level, final String serviceName, final String position, final String msg, final String addMsg) {
		Log.d(TAG, "reportNeloLog()");
		NeloService.reportNeloLog(level, serviceName, position, msg, addMsg);
	}
}
