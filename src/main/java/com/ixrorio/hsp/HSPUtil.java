package com.ixrorio.hsp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;

/**
 * HSP Util
 * 
 */
public final class HSPUtil {
	private static final String TAG = "HSPUtil";

	private HSPUtil() {
	}

	/**
	 * 성인인증결과 처리를 위한 콜백 인터페이스
	 *
	 */
	public interface HSPAlertViewWithAgeRequirementCB {
		/**
		 * 성인인증결과 처리를 위해 호출되는 콜백
		 * 
		 * @param result
		 */
		void onCheckResult(HSPAgeRequirement result);
	}

	/**
	 * 이미지다운로드결과 처리를 위한 콜백 인터페이스
	 *
	 */
	public interface HSPDownloadImageCB {
		/**
		 * 이미지다운로드 완료후 res 이미지 객체, result 의 결과 코드 처리를 위해 호출되는 콜백
		 * 
		 * @param image
		 * @param result
		 */
		void onImageDownload(Bitmap image, HSPResult result);
	}

	/**
	 * 치팅 여부 결과 처리를 위한 콜백 인터페이스
	 *
	 */
	public interface HSPCheckCheatingCB {
		/**
		 * 치팅 여부 결과 처리를 위해 호출되는 콜백
		 * 
		 * @param isCheating
		 * @param result
		 */
		void onCheatingCheck(boolean isCheating, HSPResult result);
	}

	/**
	 * 루팅 여부 결과 처리를 위한 콜백 인터페이스
	 *
	 */
	public interface HSPCheckCrackedDeviceCB {
		/**
		 * 루팅 여부 결과 처리를 위해 호출되는 콜백
		 * 
		 * @param isCrackedDevice
		 * @param result
		 */
		void onCrackedDeviceCheck(boolean isCrackedDevice, HSPResult result);
	}

	/**
	 * 해킹툴 정보 결과 처리를 위한 콜백 인터페이스
	 *
	 */
	public interface HSPCheckHackingToolCB {
		/**
		 * 해킹툴 정보 결과 처리를 위해 호출되는 콜백
		 * 
		 * @param hackingToolKind
		 * @param result
		 */
		void onHackingToolCheck(int hackingToolKind, HSPResult result);
	}

	/**
	 * 해킹툴 정보 열거형
	 *
	 */
	public class HSPHackingToolType {
		/**
		 * None
		 */
		public static final int NONE = 0x0000; // none
		/**
		 * Rooting
		 */
		public static final int ROOTING = 0x0001; // rooting
		/**
		 * Cheating
		 */
		public static final int CHEATING = 0x0002; // cheating
		/**
		 * Mobizen
		 */
		public static final int MOBIZEN = 0x0004; // mobizen
		/**
		 * BlueStacks
		 */
		public static final int BLUESTACKS = 0x0008; // BlueStacks
		/**
		 * AVD
		 */
		public static final int AVD = 0x0010; // AVD
		/**
		 * ADB
		 */
		public static final int ADB = 0x0020; // ADB
		/**
		 * Integrity
		 */
		public static final int INTEGRITY = 0x0040; // Integrity
		/**
		 * 모든 위변조 정보
		 */
		public static final int ALL = 0xffff; // ALL

	}

	/**
	 * 치팅 여부 체크 <br/>
	 * callback.onCheatingCheck()을 통해 결과를 수신한다.
	 * 
	 * @param callback
	 *            결과 수신을 위한 콜백 객체
	 */
	public static void checkCheating(final HSPCheckCheatingCB callback) {
		Log.i(TAG, "checkCheated()");

		if (HSPCore.isInitialized()) {
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					// The check runs on a pool thread so the caller is not blocked, and only the
					// result is posted to the UI thread.
					final boolean isCheating = LitmusService.checkCheating();

					// With a null callback the check still runs, but its result is discarded.
					if (callback != null) {
						UiThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onCheatingCheck(isCheating,
										HSPResult.getSuccessResult("ETC"));
							}
						});
					}
				}
			});
		} else {
			// When HSP is not initialized the callback still arrives asynchronously on the UI
			// thread, with false and code 4101.
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onCheatingCheck(false,
								HSPResult.getResult("ETC", 4101));
					}
				});
			}
		}
	}

	/**
	 * 루팅 여부 체크 <br/>
	 * callback.onCrackedDeviceCheck()을 통해 결과를 수신한다.
	 * 
	 * @param callback
	 *            결과 수신을 위한 콜백 객체
	 */
	public static void checkCrackedDevice(
			final HSPCheckCrackedDeviceCB callback) {
		Log.i(TAG, "checkCrackedDevice()");

		if (HSPCore.isInitialized()) {
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					final boolean isCrackedDevice = LitmusService
							.checkRooting();

					if (callback != null) {
						UiThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onCrackedDeviceCheck(
										isCrackedDevice,
										HSPResult.getSuccessResult("ETC"));
							}
						});
					}
				}
			});
		} else {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onCrackedDeviceCheck(false,
								HSPResult.getResult("ETC", 4101));
					}
				});
			}
		}
	}

	/**
	 * 해킹툴 정보 취득 <br/>
	 * callback.onHackingToolCheck()을 통해 결과를 수신한다.
	 * 
	 * @param hackingToolTypes
	 *            검사할 해킹툴 종류 설정 값.
	 * @param callback
	 *            결과 수신을 위한 콜백 객체
	 * @see HSPHackingToolType
	 */
	public static void checkHackingTool(final int hackingToolTypes,
			final HSPCheckHackingToolCB callback) {
		Log.i(TAG, "checkHackingTool: " + hackingToolTypes);

		if (HSPCore.isInitialized()) {
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					final int detectedHackingTool = LitmusService
							.checkHackingTool(hackingToolTypes);

					if (callback != null) {
						UiThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 음수 값은 검사 실패를 의미한다.
								if (detectedHackingTool >= 0) {
									callback.onHackingToolCheck(
											detectedHackingTool, HSPResult
													.getSuccessResult("ETC"));
								} else {
									// A failed check reports NONE with code 4101, the same pair
									// given when HSP is not initialized, so callers must read the
									// result code rather than rely on a zero flag value.
									callback.onHackingToolCheck(
											HSPHackingToolType.NONE, HSPResult
													.getResult("ETC", 4101));
								}
							}
						});
					}
				}
			});
		} else {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onHackingToolCheck(HSPHackingToolType.NONE,
								HSPResult.getResult("ETC", 4101));
					}
				});
			}
		}
	}

	/**
	 * 이미지 다운로드.<br/>
	 * <b>URL로부터 바로 이미지를 로딩하여 Bitmap정보를 가져온다.</b><br/>
	 * callback.onImageDownload()을 통해 결과를 수신한다.
	 * 
	 * @param url
	 *            다운로드하고자 하는 URL
	 * @param callback
	 *            결과 수신을 위한 콜백 객체
	 */
	public static void downloadImage(String url,
			final HSPDownloadImageCB callback) {
		Log.i(TAG, "downloadImage(url=" + url + ")");
		HSPImageService.downloadImage(url, new HSPUiHttpResHandler() {
			public void onReceive(Object param, HSPResult res,
					int httpStatusCode, Object data) {
				if (callback == null)
					return;
				if (res.isSuccess()) {
					Bitmap bitmap = (Bitmap) data;
					callback.onImageDownload(bitmap,
							HSPResult.getSuccessResult("ICONSERVICE"));
				} else {
					// On failure the bitmap is null and the service's own error code is kept under
					// the ICONSERVICE category.
					callback.onImageDownload(null, HSPResult.getResult(
							"ICONSERVICE", res.getCode()));
				}
			}
		});
	}

	/**
	 * 성인인증.
	 * 
	 * <pre>
	 * 팝업창을 통해 성인인증이 수행되며 성인인증 여부에 상관없이 콜백을 받아 처리한다.
	 *    
	 * callback.onCheckResult()을 통해 결과를 수신한다.
	 * public enum HSPAgeRequirement {
	 *         HSP_KID_NOT_PERMITTED_BY_PARENTS(0), // 미성년자
	 *         HSP_KID_PERMITTED_BY_PARENTS(1), // 미성년자 부모의 허락이 있는 경우
	 *         HSP_ADULT(2), // 성인
	 *         HSP_ALREADY_AUTHENTICATED_AS_ADULT(3); // 이미 성인 인증을 마친 경우
	 * }
	 * </pre>
	 * 
	 * @param activity
	 *            성인인증을 위한 화면 출력에 사용될 Activity
	 * @param callback
	 *            성인인증 결과 수신을 위한 콜백 객체
	 */
	public static void alertViewWithAgeRequirement(final Activity activity, final HSPAlertViewWithAgeRequirementCB callback) {
		Log.i(TAG, "alertViewWithAgeRequirement()");
		
		// 한게임 도메인이 아니면 팝업 없이 미성년자로 처리한다.
		if (!HSPServiceDomain.isIxrorio()) {
			// Outside the Ixrorio domain the callback runs synchronously on the calling thread
			// before this method returns, unlike the check methods, which post to the UI thread.
			callback.onCheckResult(HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
			return;
		} 
		
		
		SharedPreferences settings = PreferenceUtil.getPreferences();
		// One editor is created up front and shared by both listeners, which each commit the adult
		// flag when their button is clicked.
		final SharedPreferences.Editor editor = settings.edit();

		// 한번 성인에 대한 확인이 이루어진 사람은 설정으로
		// 표시하여 다음번엔 사용하지 않도록 한다.
		boolean bAlreadyCheck = settings
				.getBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", false);
		// A stored true skips both dialogs entirely.
		if (bAlreadyCheck) {
			callback.onCheckResult(HSPAgeRequirement.HSP_ALREADY_AUTHENTICATED_AS_ADULT);
			return;
		}

		// The first dialog's OK button does not mark the user as adult. It clears the stored flag
		// and opens a second dialog asking about parental permission, and the answer there picks
		// one of the two minor results.
		DialogInterface.OnClickListener dialogOkListener = new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (editor != null) {
					editor.putBoolean(
							"HSP_ALREADY_AUTHENTICATED_AS_ADULT",
							false);
					editor.commit();
				}
				
		
				
				DialogInterface.OnClickListener dialogYesNoListener = new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCheckResult(HSPAgeRequirement.HSP_KID_PERMITTED_BY_PARENTS);
					}
				};
		
				DialogInterface.OnClickListener cancelYesNoListener = new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCheckResult(HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
					}
				};
				
				DialogManager.showAlertDialogWithOkCancelButtonWithActivity(
						activity, ResourceUtil.getString("hsp.auth.check.adult.permit"),
						ResourceUtil.getString("hsp.auth.check.adult.ok"), dialogYesNoListener,
						ResourceUtil.getString("hsp.auth.check.adult.no"), cancelYesNoListener);
				
				// The first dialog is dismissed only after the second one has been requested.
				dialog.dismiss();
			}
		};
		
		// The first dialog's No button reports HSP_ADULT and stores the flag, so later calls
		// return HSP_ALREADY_AUTHENTICATED_AS_ADULT without showing any dialog.
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onCheckResult(HSPAgeRequirement.HSP_ADULT);
				
				if (editor != null) {
					editor.putBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", true);
					editor.commit();
				}
			}
		};
	
		DialogManager.showAlertDialogWithOkCancelButtonWithActivity(
				activity, ResourceUtil.getString("hsp.auth.check.adult"),
				ResourceUtil.getString("hsp.auth.check.adult.ok"), dialogOkListener,
				ResourceUtil.getString("hsp.auth.check.adult.no"), cancelListener);
	}

	/**
	 * 국가 코드 획득
	 * 
	 * @return 2자리 국가코드 (한국 경우 KR), 초기화 전에는 ZZ
	 */
	public static String getCountryCode() {
		// Before initialization the fixed code "ZZ" is returned instead of the locale's country.
		if (HSPCore.isInitialized()) {
			return LocaleUtil.getCountry();
		} else {
			return "ZZ";
		}
	}

	/**
	 * 이동통신사 이름 획득
	 * 
	 * @return 이동통신사 이름
	 */
	public static String getCarrierName() {
		// Returns an empty string, never null, both before initialization and when the SIM
		// operator name is null.
		String carrierName = "";
		if (HSPCore.isInitialized()) {
			TelephonyManager telephonyManager = (TelephonyManager) ResourceUtil
					.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			carrierName = telephonyManager.getSimOperatorName();
			if (carrierName == null)
				carrierName = "";
		}
		return carrierName;
	}

	/**
	 * Carrier code 획득
	 * 
	 * @return Carrier code(getSimOperator 값)
	 * @see TelephonyManager#getSimOperator()
	 */
	public static String getCarrierCode() {
		// Returns an empty string, never null, both before initialization and when the SIM
		// operator code is null.
		String carrierCode = "";
		if (HSPCore.isInitialized()) {
			TelephonyManager telephonyManager = (TelephonyManager) ResourceUtil
					.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			carrierCode = telephonyManager.getSimOperator();
			if (carrierCode == null)
				carrierCode = "";
		}
		return carrierCode;
	}

	/**
	 * 단말 고유 정보 획득
	 * 
	 * @return 단말 고유 정보
	 */
	public static String getUniqueDeviceID() {
		Log.i(TAG, "getUniqueDeviceID()");
		// Unlike the carrier getters, this returns null before initialization rather than an empty
		// string.
		if (HSPCore.isInitialized()) {
			return DeviceInfoUtil
					.getUdid(ResourceUtil.getContext());
		} else {
			Log.e(TAG, "HSP is not initialized");
			return null;
		}
	}


	/**
	 * Returns null and logs an error when HSP is not initialized.
	 */
	public static String getHSPVersion() {
		Log.i(TAG, "getHSPVersion()");
		if (HSPCore.isInitialized()) {
			return HSPVersion.getHSPVersion();
		} else {
			Log.e(TAG, "HSP is not initialized");
			return null;
		}
	}



	/**
	 * 갤러리에서 이미지 선택
	 * 
	 * <pre>
	 * 넘어온 콜백을 통해 이미지를 해당 콜백을 호출한 앱에서 업로드함
	 * </pre>
	 */
	public static void getSelectedImageFromGallery(final HSPDownloadImageCB callback) {

		HSPUiUri uri = HSPUiFactory.getUiUri("profile.myprofile.photopick");
		uri.setParameter("_gnbShow", "false");

		// 유틸 호출임을 구분하기 위한 값
		AppBundle.setBundle("_util_call", Boolean.valueOf(true));
		HSPUiLauncher.getInstance().addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {

			@Override
			public void onUserInteraction() {
				
			}

			@Override
			public void onClose() {
				HSPUiLauncher.getInstance().removeUiEventListener(this);
				AppBundle.setBundle("_util_call", null);
				
				// The cropped image is handed over once and then cleared; a close without a pick
				// reports code 1 with a null bitmap.
				if (AppBundle.getBundle("_crop_image") != null) {
					callback.onImageDownload((Bitmap)AppBundle.getBundle("_crop_image"), HSPResult.getSuccessResult("PHOTOSERVICE"));
					
					// 전달을 했으면 크롭 이미지를 삭제한다.
					AppBundle.setBundle("_crop_image", null);
				} else {
					callback.onImageDownload((Bitmap)AppBundle.getBundle("_crop_image"), HSPResult.getResult("PHOTOSERVICE", 1, null));
				}
			}

			@Override
			public void onRotate(int orientaion) {
			
			}

			@Override
			public void onHide() {
				
			}

			@Override
			public void onShow() {
				
			}
		});

		HSPUiLauncher.getInstance().launch(uri);
	}
	
	/**
	 * getVal gives 0 to 3 in declaration order, the same numbers as ordinal().
	 */
	public enum HSPAgeRequirement {
		HSP_KID_NOT_PERMITTED_BY_PARENTS(0), // 미성년자
		HSP_KID_PERMITTED_BY_PARENTS(1), // 미성년자 부모의 허락이 있는 경우
		HSP_ADULT(2), // 성인
		HSP_ALREADY_AUTHENTICATED_AS_ADULT(3); // 이미 성인 인증을 마친 경우
		private int value;
		
		HSPAgeRequirement(int val) {
			value = val;
		}

		public final int getVal() {
			return value;
		}
	}

	/**
	 * 성인인증결과를 나타내는 enum 타입
	 *
	 */	
	enum CheckAdultResult {
		HSP_KID_NOT_PERMITTED_BY_PARENTS(0), // 미성년자
		HSP_KID_PERMITTED_BY_PARENTS(1), // 미성년자 부모의 허락이 있는 경우
		HSP_ADULT(2), // 성인
		HSP_ALREADY_AUTHENTICATED_AS_ADULT(3); // 이미 성인 인증을 마친 경우
		private int value;
		
		CheckAdultResult(int val) {
			value = val;
		}

		public final int getVal() {
			return value;
		}
	}
}
