/*
 * Runs device checks through one lazily created Litmus instance and turns their outcomes into
 * login results or a bitmask code. Each public check lazily initializes the shared instance under
 * one lock. On init failure it returns true and sets a static flag, which detect reads and clears
 * after each step to tell a failed init apart from a real detection. detect runs the rooting,
 * cheating, Bluestacks and integrity steps in that order, each enabled by LncInfoManager settings,
 * and stops at the first detection that may not play, after a blocking alert. Alerts and the
 * log-agreement prompt are shown on the UI thread while the calling thread waits on a MutexLock.
 */
package com.ixrorio.hsp.litmus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.nhncorp.mobilesec.litmus.Litmus;

public final class LitmusService {
	private static final String TAG = "LitmusService";

	/**
	 * One monitor guards the lazy Litmus instance and every check. Java monitors are reentrant, so
	 * checkHackingTool can call checkRooting and the other checks while it already holds this
	 * lock.
	 */
	private static final Object lock = new Object[0];

	/**
	 * Returns true when init fails, and also when a required log agreement is not yet stored; in
	 * that second case the init-failure flag is left unset. Otherwise it returns true only when
	 * CheckGameCheat yields a non-null Bundle. Any exception is logged and gives false.
	 */
	public static boolean checkCheating() {
		Log.d(TAG, "checkCheating()");
		synchronized (lock) {
			try {
				if (!initLitmus()) {
					// Init failure is reported as true, so callers that care must read this flag
					// to tell it apart from a detection.
					initLitmusFail = true;
					return true;
				} else if (isLogAgreementChecked() == false) {
					return true;
				} else {
					ProfilingManager.startTimeMeasure("Litmus Check Cheating");
					Bundle result = litmus.CheckGameCheat();
					ProfilingManager.endTimeMeasure("Litmus Check Cheating");
					Log.i(TAG, "checkCheating: " + result);
					return result != null;
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
			return false;
		}
	}

	/**
	 * Returns CheckRoot's answer. Init failure gives true and sets the flag; an exception gives
	 * false.
	 */
	public static boolean checkRooting() {
		Log.d(TAG, "checkRooting()");
		synchronized (lock) {
			try {
				if (!initLitmus()) {
					initLitmusFail = true;
					return true;
				} else {
					ProfilingManager.startTimeMeasure("Litmus Check Rooting");
					boolean result = litmus.CheckRoot();
					ProfilingManager.endTimeMeasure("Litmus Check Rooting");
					Log.i(TAG, "checkRooting: " + result);
					return result;
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
			return false;
		}
	}

	/**
	 * Same pattern as checkRooting, using CheckBlueStacks.
	 */
	public static boolean checkBluestack() {
		Log.d(TAG, "checkBluestack()");
		synchronized (lock) {
			try {
				if (!initLitmus()) {
					initLitmusFail = true;
					return true;
				} else {
					ProfilingManager.startTimeMeasure("Litmus Check Bluestack");
					boolean result = litmus.CheckBlueStacks();
					ProfilingManager.endTimeMeasure("Litmus Check Bluestack");
					Log.i(TAG, "checkBluestack: " + result);
					return result;
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
			return false;
		}
	}

	/**
	 * Same pattern as checkRooting, using CheckIntegrity.
	 */
	public static boolean checkIntegrity() {
		Log.d(TAG, "checkIntegrity()");
		synchronized (lock) {
			try {
				if (!initLitmus()) {
					initLitmusFail = true;
					return true;
				} else {
					ProfilingManager.startTimeMeasure("Litmus Check Integrity");
					boolean result = litmus.CheckIntegrity();
					ProfilingManager.endTimeMeasure("Litmus Check Integrity");
					Log.i(TAG, "checkIntegrity: " + result);
					return result;
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
			return false;
		}
	}
	
	/**
	 * checktype 비트마스크에 지정된 항목을 순서대로 검사하여 처음 탐지된 항목의 값을 리턴한다.
	 * 
	 * @return 탐지된 항목 값, 탐지된 항목이 없으면 0, 초기화 실패 시 -1
	 */
	public static int checkHackingTool(int checktype) {
		Log.d(TAG, "checkHackingTool: " + checktype);
		synchronized (lock) {
			// Unlike the boolean checks, init failure here returns -1 and does not set
			// initLitmusFail.
			if (!initLitmus()) {
				return -1;
			} else {
				// rooting
				if ((checktype & 1) > 0) {
					Log.d(TAG, "Check Rooting");
					if (checkRooting()) {
						Log.i(TAG, "Detect Rooting");
						return 1;
					}
				}

				// cheating
				if ((checktype & 2) > 0) {
					Log.d(TAG, "Check Cheating");
					// Cheating is only checked after a stored agreement, because checkCheating
					// returns true when none is stored and that would count as a detection.
					if (isLogAgreementChecked()) {
						if (checkCheating()) {
							Log.i(TAG, "Detect Cheating");
							return 2;
						}
					}
				}

				// mobizen
				if ((checktype & 4) > 0) {
					Log.d(TAG, "Check Mobizen");
					// Any value from CheckMobizen other than -1 counts as detected.
					if (litmus.CheckMobizen() != -1) {
						Log.i(TAG, "Detect Mobizen");
						return 4;
					}
				}

				// bluestack
				if ((checktype & 8) > 0) {
					Log.d(TAG, "Check Bluestacks");
					if (checkBluestack()) {
						Log.i(TAG, "Detect Bluestacks");
						return 8;
					}
				}

				// integrity
				if ((checktype & 64) > 0) {
					Log.d(TAG, "Check Integrity");
					if (checkIntegrity()) {
						Log.i(TAG, "Detect Integrity");
						return 64;
					}
				}

				// AVD(에뮬레이터)
				if ((checktype & 16) > 0) {
					Log.d(TAG, "Check AVD");
					if (litmus.CheckAvd()) {
						Log.i(TAG, "Detect AVD");
						return 16;
					}
				}

				// ADB
				if ((checktype & 32) > 0) {
					Log.d(TAG, "Check ADB");
					if (litmus.CheckAdb()) {
						Log.i(TAG, "Detect ADB");
						return 32;
					}
				}

				Log.i(TAG, "Detect Nothing");
				return 0;
			}
		}
	}

	public static HSPResult detect(Activity activity) {
		Log.d(TAG, "Detect Start");

		// The check methods only ever set this flag, so it is cleared here to keep a failure from
		// an earlier call from ending this run.
		initLitmusFail = false;

		boolean detect = true;
		if (LncInfoManager.useRootingDetection()) {
			detect = checkRooting();
			// The flag is read and cleared right after each check, so a failed init ends the run
			// with 24577 before the detection result is used.
			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}

			if (detect) {
				Log.d(TAG, "Detect Rooting");
				// When play is allowed on a rooted phone, detect stays true and the run continues.
				if (LncInfoManager.isPlayableOnRootedPhone() == false) {
					showRootingAlert(activity);

					return HSPResult.getResult("LOGINSERVICE", 4107, 24578);
				}
			}
		}

		// The cheating step runs only while detect is true. That holds when rooting detection is
		// off, or when rooting was found but play is allowed. A clean rooting check leaves it
		// false and skips this step.
		if (detect && LncInfoManager.useHackingDetection()) {
			// 로그정보 수집 동의 권한 체크 & 동의 팝업창 출력
			if (checkLogAgreement(activity) == false) {
				Log.d(TAG, "Log Agreement Failed");
				return HSPResult.getResult("LOGINSERVICE", 4107, 24582);
			}

			detect = checkCheating();
			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}
			if (detect) {
				Log.d(TAG, "Detect Cheating");
				if (LncInfoManager.isPlayableOnHackedPhone() == false) {
					showCheatingAlert(activity);

					return HSPResult.getResult("LOGINSERVICE", 4107, 24579);
				}
			}

		}

		if (LncInfoManager.useBluestackDetection()) {
			detect = checkBluestack();

			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}
			if (detect) {
				Log.d(TAG, "Detect Bluestack");
				if (LncInfoManager.isPlayableOnBluestackPhone() == false) {
					showBluestackAlert(activity);

					return HSPResult.getResult("LOGINSERVICE", 4107, 24580);
				}
			}
		}

		if (LncInfoManager.useIntegrityDetection()) {
			detect = checkIntegrity();

			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}

			if (detect) {
				Log.d(TAG, "Detect Integrity");
				if (LncInfoManager.isPlayableOnIntegrityPhone() == false) {
					showIntegrityAlert(activity);

					return HSPResult.getResult("LOGINSERVICE", 4107, 24581);
				}
			}
		}

		Log.d(TAG, "No Detect");
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}

	/**
	 * The four alert helpers differ only in the message resource key passed to showWarningAlert.
	 */
	private static void showRootingAlert(final Activity activity) {
		String message = ResourceUtil.getString("hsp.litmus.find.rooting");

		showWarningAlert(activity, message);
	}

	private static void showCheatingAlert(final Activity activity) {
		String message = ResourceUtil.getString("hsp.litmus.find.cheating");
		showWarningAlert(activity, message);
	}

	private static void showBluestackAlert(final Activity activity) {
		String message = ResourceUtil.getString("hsp.litmus.find.bluestack");
		showWarningAlert(activity, message);
	}

	private static void showIntegrityAlert(final Activity activity) {
		String message = ResourceUtil.getString("hsp.litmus.find.integrity");
		showWarningAlert(activity, message);
	}

	/**
	 * Builds a dialog with a single Close button, shows it on the UI thread, then blocks the
	 * calling thread on the MutexLock until Close is pressed.
	 */
	private static void showWarningAlert(final Activity activity, String message) {
		String title = ResourceUtil.getString("hsp.common.alert.title");
		String btnClose = ResourceUtil.getString("hsp.common.close");

		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		final MutexLock lock = MutexLock.createLock();
		alertDialog.setPositiveButton(btnClose, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unlocking releases the thread waiting in lock() below; without it the caller
				// would wait forever.
				lock.unlock();
				dialog.dismiss();
			}
		});
		// Not cancelable, so the back key cannot dismiss the dialog without the unlock in the
		// Close handler.
		alertDialog.setCancelable(false);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alertDialog.show();
			}
		});

		// 사용자가 닫기 버튼을 누를 때까지 대기
		lock.lock();
	}

	private static final String KEY_LOG_AGREEMENT = "log_agreement";

	/**
	 * Set by the check methods on init failure; detect reads and clears it. checkHackingTool never
	 * clears it.
	 */
	private static boolean initLitmusFail = false;

	/**
	 * Creates the instance only while litmus is null, so after a success the setup below,
	 * including the after-login listener, runs once. A result of 1 or 2 counts as success; 0, -1
	 * or any other value resets litmus to null, and the next call tries again.
	 */
	private static boolean initLitmus() {
		synchronized (lock) {
			if (litmus == null) {
				Log.d(TAG, "initLitmus() : " + Litmus.getVersion());
				
				if (!HSPServiceDomain.isLineGame()) {
					HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO,
							"HSP_STAIND_LITMUS_START",
							"LITMUS", "",
							"HSPCore.litmusService");
				}
				ProfilingManager.startTimeMeasure("Litmus Init");
				
				// The field is assigned before LitmusInit returns. On failure it is set back to
				// null below, so later calls never see a half-initialized instance.
				litmus = new Litmus();
				int nRet = 0;
				if (HSPServiceDomain.isLineGame()) {
					nRet = litmus.LitmusInit(ResourceUtil.getContext(), Litmus.CDN_LINE);
				} else {
					nRet = litmus.LitmusInit(ResourceUtil.getContext(), Litmus.CDN_HSP);
				}
				ProfilingManager.endTimeMeasure("Litmus Init");
				
				if (nRet == 2) {
					Log.d(TAG,	"Litmus.LitmusInit: pattern update success");
				} else if (nRet == 1) {
					Log.i(TAG, "Litmus.LitmusInit: pattern update failed but load success");
				} else if (nRet == 0) {
					Log.e(TAG, "Litmus.LitmusInit: pattern update & load failed");
				} else if (nRet == -1) {
					Log.e(TAG,	"Litmus.LitmusInit: detact action to disrupt pattern update & load");
				} else {
					Log.e(TAG, "Litmus.LitmusInit: invalid result: " + nRet);
				}

				if (nRet > 0) {
					Litmus.setLogOpt(Litmus.Log_Opt.OPT_ALL);

					Litmus.setFuncLogOpt(83L);

					Litmus.setGameVersion(HSPCore.getInstance().getGameVersion());

					String udid = HSPUtil.getUniqueDeviceID();
					Litmus.setGameUDID(udid);

					// 로그인완료되면 해당 유저 고유값 전달.
					HSPCore.getInstance().addAfterLoginListener(
							new HSPCore.HSPAfterLoginListener() {
								@Override
								public void onAfterLogin() {
									Litmus.setGameSno(HSPCore.getInstance().getMemberNo());
								}
							});

					if (!HSPServiceDomain.isLineGame()) {
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, 
								"HSP_STAIND_LITMUS_COMPLETE",
								"LITMUS", String.valueOf(0), 
								"HSPCore.litmusService");
					}
				} else {
					litmus = null;
					
					if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
							"LINEGAME_STABILITY_LITMUS_INIT_FAILED",
							"Not initialized",
							String.valueOf(4101),
							"HSPCore.litmusService");
					}
					
					if (!HSPServiceDomain.isLineGame()) {
						HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
							"HSP_STAIND_LITMUS_FAILED",
							"LITMUS",
							String.valueOf(4101),
							"HSPCore.litmusService");
					}
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Agreement is stored per game, e.g. game number 1234 gives the key "log_agreement_1234".
	 */
	private static String getLogAgreementPrefereceKey() {
		return KEY_LOG_AGREEMENT + "_" + HSPCore.getInstance().getGameNo();
	}

	/**
	 * Always required on LINE GAME and GB domains. Elsewhere it follows the config item. A missing
	 * item gives null, and equalsIgnoreCase(null) is false, so no agreement is required.
	 */
	private static boolean isLogAgreementNeeded() {
		if (HSPServiceDomain.isLineGame() || HSPServiceDomain.isGBGame()) {
			return true;
		}
		String checked = HSPCore.getInstance().getConfiguration()
				.getConfigurationItem("HSP_LITMUS_LOG_AGREEMENT_CHECK");
		return "true".equalsIgnoreCase(checked);
	}

	/**
	 * When no agreement is required this counts as agreed, so the checks run without prompting.
	 */
	private static boolean isLogAgreementChecked() {
		if (isLogAgreementNeeded()) {
			boolean checked = PreferenceUtil.getPreferences().getBoolean(
					getLogAgreementPrefereceKey(), false);
			Log.d(TAG, "isLogAgreementChecked: " + checked);
			return checked;
		}
		return true;
	}

	/**
	 * Returns true at once if agreement is already stored. A null activity gives false with no
	 * prompt. Otherwise it blocks until the user picks a button. Only agreement is saved, so after
	 * a refusal the prompt shows again next time.
	 */
	private static boolean checkLogAgreement(Activity activity) {
		if (isLogAgreementChecked()) {
			return true;
		}

		if (activity == null) {
			return false;
		}

		String title = ResourceUtil.getString("hsp.litmus.log.agreement.title");

		String message = ResourceUtil.getString("hsp.litmus.log.agreement.message");

		String strPermit = ResourceUtil.getString("hsp.litmus.log.agreement.permit");

		String strRefuse = ResourceUtil.getString("hsp.litmus.log.agreement.refuse");

		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		boolean isAgree = false;
		final MutexLock lock = MutexLock.createLock();
		alertDialog.setPositiveButton(strPermit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The answer is carried back to the waiting thread through the lock's data before
				// it is released.
				lock.setData(KEY_LOG_AGREEMENT, Boolean.TRUE);
				lock.unlock();
				dialog.dismiss();
			}
		});
		alertDialog.setNegativeButton(strRefuse, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				lock.setData(KEY_LOG_AGREEMENT, Boolean.FALSE);
				lock.unlock();
				dialog.dismiss();
			}
		});
		alertDialog.setCancelable(false);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alertDialog.show();
			}
		});
		lock.lock();

		// Boolean.TRUE.equals also treats missing data as refusal.
		if (Boolean.TRUE.equals(lock.getData(KEY_LOG_AGREEMENT))) {
			isAgree = true;
			SharedPreferences preferences = PreferenceUtil.getPreferences();
			SharedPreferences.Editor editor = preferences.edit();
			if (editor != null) {
				editor.putBoolean(getLogAgreementPrefereceKey(), true);
				editor.commit();
			}
		}

		return isAgree;
	}

	/**
	 * Null until LitmusInit succeeds; it is reset to null after a failed init so the next check
	 * retries.
	 */
	private static Litmus litmus;
}
