/*
 * Stand-in for the ChuKong (cocos2d-x plugin-x) payment library "game" that ChuKongWrapper loads;
 * the real library and its operators' payment services can't be had. It answers unpaid: every
 * payment is answered "cancelled by the user" (PAYMENT, 2) and every redemption code fails
 * (REDEEM_FAIL, 1), through ChuKongWrapper.onResult as the plugins would.
 */
#include <jni.h>

static void answer(JNIEnv *env, jclass cls, int type, int ret, const char *msg)
{
	jmethodID onResult = (*env)->GetStaticMethodID(env, cls, "onResult", "(IILjava/lang/String;Ljava/lang/String;)V");
	if (onResult == NULL)
		return;
	(*env)->CallStaticVoidMethod(env, cls, onResult, type, ret, (*env)->NewStringUTF(env, "ChuKong"),
				     (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeInitPlugins(JNIEnv *env, jclass cls,
	jboolean detailLog, jstring gameName, jstring punchBoxPathId, jstring flurryAppKey, jstring appArkAppId,
	jstring punchBoxAppKey, jstring punchBoxSecretKey, jint telecomType)
{
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeUnLoadPlugins(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativePaybyMode(JNIEnv *env, jclass cls,
	jint mode, jstring productName, jstring productPrice, jstring productDesc, jstring cmgcSmsKey,
	jstring cmgcRepeated, jstring telecomSmsKey, jstring unicomSmsKey, jstring productPBID, jstring productPBCoin)
{
	answer(env, cls, 0, 2, "payment cancelled");
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeRedeemWithCode(JNIEnv *env, jclass cls,
	jstring redemptionKey)
{
	answer(env, cls, 3, 1, "redemption failed");
}
