/*
 * Stand-in for the game's native engine, library LetGolfLine. The real engine is absent.
 * It exports every native the Java side loads from LetGolfLine; nativeCanInterrupt answers 1,
 * every call that hands data to the engine prints one line with its name and arguments on
 * standard output, so a run shows what reached the engine; nativeRender prints the first frame only.
 */
#include <jni.h>
#include <stdio.h>
#include <pthread.h>
#include <stdarg.h>

static pthread_mutex_t out_lock = PTHREAD_MUTEX_INITIALIZER;

static void say(const char *fmt, ...)
{
	va_list ap;
	pthread_mutex_lock(&out_lock);
	fputs("[engine] ", stdout);
	va_start(ap, fmt);
	vfprintf(stdout, fmt, ap);
	va_end(ap);
	fputc('\n', stdout);
	fflush(stdout);
	pthread_mutex_unlock(&out_lock);
}

static const char *utf(JNIEnv *env, jstring s)
{
	return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
}

static void release(JNIEnv *env, jstring s, const char *c)
{
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

#define NZ(c) ((c) ? (c) : "null")

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}

/* Game */
JNIEXPORT jint JNICALL Java_jp_quatenex_SJLGGOLF_Game_nativeCanInterrupt(JNIEnv *env, jclass cls)
{
	return 1;
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_Game_nativeInit(JNIEnv *env, jclass cls)
{
	say("Game.nativeInit()");
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_Game_nativeGetInfo(JNIEnv *env, jclass cls,
		jstring manufacturer, jstring model, jstring cpu, jstring gpu)
{
	const char *a = utf(env, manufacturer), *b = utf(env, model), *c = utf(env, cpu), *d = utf(env, gpu);
	say("Game.nativeGetInfo(%s, %s, %s, %s)", NZ(a), NZ(b), NZ(c), NZ(d));
	release(env, manufacturer, a);
	release(env, model, b);
	release(env, cpu, c);
	release(env, gpu, d);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_Game_nativeOnKeyDown(JNIEnv *env, jclass cls, jint key)
{
	say("Game.nativeOnKeyDown(%d)", key);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_Game_nativeOnKeyUp(JNIEnv *env, jclass cls, jint key)
{
	say("Game.nativeOnKeyUp(%d)", key);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_Game_nativeOrientation(JNIEnv *env, jclass cls,
		jfloat x, jfloat y, jfloat z)
{
	say("Game.nativeOrientation(%g, %g, %g)", x, y, z);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_Game_nativeAccelerator(JNIEnv *env, jclass cls,
		jfloat x, jfloat y, jfloat z)
{
	say("Game.nativeAccelerator(%g, %g, %g)", x, y, z);
}

/* GameRenderer */
JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_GameRenderer_nativeInit(JNIEnv *env, jclass cls,
		jint manufacture, jint width, jint height, jstring version)
{
	const char *v = utf(env, version);
	say("GameRenderer.nativeInit(%d, %d, %d, %s)", manufacture, width, height, NZ(v));
	release(env, version, v);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_GameRenderer_nativeResize(JNIEnv *env, jclass cls,
		jint width, jint height)
{
	say("GameRenderer.nativeResize(%d, %d)", width, height);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_GameRenderer_nativeRender(JNIEnv *env, jclass cls)
{
	static int frames;
	if (frames++ == 0)
		say("GameRenderer.nativeRender() (the first frame; later frames print nothing)");
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_GameRenderer_nativeDestroy(JNIEnv *env, jclass cls)
{
	say("GameRenderer.nativeDestroy()");
}

/* GameGLSurfaceView */
JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_GameGLSurfaceView_nativePause(JNIEnv *env, jclass cls)
{
	say("GameGLSurfaceView.nativePause()");
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_GameGLSurfaceView_nativeResume(JNIEnv *env, jclass cls)
{
	say("GameGLSurfaceView.nativeResume()");
}

/* HSP */
JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_HSP_nativeLoadLineData(JNIEnv *env, jclass cls,
		jstring text, jint result, jint index, jint flag)
{
	const char *t = utf(env, text);
	say("HSP.nativeLoadLineData(%s, %d, %d, %d)", NZ(t), result, index, flag);
	release(env, text, t);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_HSP_nativeGetIntData(JNIEnv *env, jclass cls,
		jint flag, jint count)
{
	say("HSP.nativeGetIntData(%d, %d)", flag, count);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_HSP_nativeInit(JNIEnv *env, jclass cls)
{
	say("HSP.nativeInit()");
}

/* CoinSys */
JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_CoinSys_nativeInit(JNIEnv *env, jclass cls)
{
	say("CoinSys.nativeInit()");
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_CoinSys_GetCoinBalanceCB(JNIEnv *env, jclass cls, jint res)
{
	say("CoinSys.GetCoinBalanceCB(%d)", res);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_CoinSys_PurchaseItemCB(JNIEnv *env, jclass cls,
		jstring purchaseId, jlong total, jint res)
{
	const char *p = utf(env, purchaseId);
	say("CoinSys.PurchaseItemCB(%s, %lld, %d)", NZ(p), (long long) total, res);
	release(env, purchaseId, p);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_CoinSys_RequestAddCoinCB(JNIEnv *env, jclass cls,
		jlong total, jint res)
{
	say("CoinSys.RequestAddCoinCB(%lld, %d)", (long long) total, res);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_CoinSys_GetProductInfoFinish(JNIEnv *env, jclass cls, jint res)
{
	say("CoinSys.GetProductInfoFinish(%d)", res);
}

JNIEXPORT void JNICALL Java_jp_quatenex_SJLGGOLF_CoinSys_requestProductInfoCB(JNIEnv *env, jclass cls,
		jstring productId, jdouble price, jstring priceText, jstring currency)
{
	const char *a = utf(env, productId), *b = utf(env, priceText), *c = utf(env, currency);
	say("CoinSys.requestProductInfoCB(%s, %g, %s, %s)", NZ(a), price, NZ(b), NZ(c));
	release(env, productId, a);
	release(env, priceText, b);
	release(env, currency, c);
}
