/*
 * Stand-in for the ChuKong (cocos2d-x plugin-x) payment library "game" that ChuKongWrapper loads;
 * the real library and its operators' payment services can't be had. It answers unpaid: a payment
 * is answered through ChuKongWrapper.onResult (PAYMENT) with the code that the Java-side service
 * org.cocos2dx.plugin.PluginWrapper.store gives, which is "cancelled by the user" unless a
 * test replaces it; a payment while the plugins are not loaded fails (1); every redemption code
 * fails (REDEEM_FAIL, 1).
 */
#include <jni.h>

static int loaded;

static void answer(JNIEnv *env, jclass cls, int type, int ret, const char *msg)
{
	jmethodID onResult = (*env)->GetStaticMethodID(env, cls, "onResult", "(IILjava/lang/String;Ljava/lang/String;)V");
	if (onResult == NULL)
		return;
	(*env)->CallStaticVoidMethod(env, cls, onResult, type, ret, (*env)->NewStringUTF(env, "ChuKong"),
				     (*env)->NewStringUTF(env, msg));
}

/* The code that the Java-side payment service answers. */
static int pay(JNIEnv *env, jint mode, jstring productName, jstring productPrice)
{
	jclass wrapper = (*env)->FindClass(env, "org/cocos2dx/plugin/PluginWrapper");
	jclass service = (*env)->FindClass(env, "org/cocos2dx/plugin/PluginWrapper$PayService");
	jfieldID field = (*env)->GetStaticFieldID(env, wrapper, "store", "Lorg/cocos2dx/plugin/PluginWrapper$PayService;");
	jmethodID payMethod = (*env)->GetMethodID(env, service, "pay", "(ILjava/lang/String;Ljava/lang/String;)I");
	return (*env)->CallIntMethod(env, (*env)->GetStaticObjectField(env, wrapper, field), payMethod, mode,
				     productName, productPrice);
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeInitPlugins(JNIEnv *env, jclass cls,
	jboolean detailLog, jstring gameName, jstring punchBoxPathId, jstring flurryAppKey, jstring appArkAppId,
	jstring punchBoxAppKey, jstring punchBoxSecretKey, jint telecomType)
{
	loaded = 1;
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeUnLoadPlugins(JNIEnv *env, jclass cls)
{
	loaded = 0;
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativePaybyMode(JNIEnv *env, jclass cls,
	jint mode, jstring productName, jstring productPrice, jstring productDesc, jstring cmgcSmsKey,
	jstring cmgcRepeated, jstring telecomSmsKey, jstring unicomSmsKey, jstring productPBID, jstring productPBCoin)
{
	if (!loaded) {
		answer(env, cls, 0, 1, "plugins not loaded");
		return;
	}
	int ret = pay(env, mode, productName, productPrice);
	if ((*env)->ExceptionCheck(env))
		return;
	answer(env, cls, 0, ret, ret == 0 ? "payment succeeded" : ret == 2 ? "payment cancelled" : "payment failed");
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeRedeemWithCode(JNIEnv *env, jclass cls,
	jstring redemptionKey)
{
	answer(env, cls, 3, 1, "redemption failed");
}
