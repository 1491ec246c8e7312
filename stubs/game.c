/* Stand-in for the native game (libgame.so): each native method of com.syteTro.syteTro writes
 * what the game was told to android.util.Log, tag "game", through JNI. */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_syteTro_syteTro_setDayofMonth(JNIEnv *env, jobject self, jint currDays, jint maxDays)
{
	char text[64];
	snprintf(text, sizeof text, "setDayofMonth %d %d", currDays, maxDays);
	tell(env, text);
}

JNIEXPORT void JNICALL Java_com_syteTro_syteTro_setActionId(JNIEnv *env, jobject self, jstring actionId)
{
	const char *id = (*env)->GetStringUTFChars(env, actionId, NULL);
	char text[256];
	snprintf(text, sizeof text, "setActionId %s", id);
	(*env)->ReleaseStringUTFChars(env, actionId, id);
	tell(env, text);
}

JNIEXPORT void JNICALL Java_com_syteTro_syteTro_setupDateActionId(JNIEnv *env, jobject self)
{
	tell(env, "setupDateActionId");
}

JNIEXPORT void JNICALL Java_com_syteTro_syteTro_exitApp(JNIEnv *env, jobject self)
{
	tell(env, "exitApp");
}
