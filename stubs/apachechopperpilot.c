/*
 * Stand-in for the game's native library (its engine and renderer), which is not part of this
 * project. It draws nothing: it turns touches into the sound bytes of the next frame's render
 * result, packed as MyRenderer unpacks them, and asks for the rotor loop on the first frame.
 */
#include <jni.h>
#include <stdio.h>

static int width = 1024, height = 600;
static int frames, queued;

JNIEXPORT void JNICALL Java_com_torrelix_apachechopperpilot_MyRenderer_nativeInit(JNIEnv *env, jclass cls, jstring apkPath, jstring buildDesc, jstring configFile, jintArray commonInt)
{
	const char *apk = (*env)->GetStringUTFChars(env, apkPath, NULL);
	const char *config = configFile ? (*env)->GetStringUTFChars(env, configFile, NULL) : NULL;
	fprintf(stderr, "nativeInit: apk %s, config %s\n", apk, config ? config : "null");
	(*env)->ReleaseStringUTFChars(env, apkPath, apk);
	if (config) (*env)->ReleaseStringUTFChars(env, configFile, config);
	frames = 0;
}

JNIEXPORT void JNICALL Java_com_torrelix_apachechopperpilot_MyRenderer_nativeResize(JNIEnv *env, jclass cls, jint w, jint h)
{
	width = w;
	height = h;
}

/* Action 1 (down) queues a one-shot sound, action 0 (move) a rotor pitch, action 2 (up) nothing. */
JNIEXPORT void JNICALL Java_com_torrelix_apachechopperpilot_MyGLSurfaceView_nativeTouch(JNIEnv *env, jclass cls, jint action, jfloatArray x, jfloatArray y)
{
	jfloat x0, y0;
	(*env)->GetFloatArrayRegion(env, x, 0, 1, &x0);
	(*env)->GetFloatArrayRegion(env, y, 0, 1, &y0);
	int slot = 1 + (int)(x0 * 30 / width);
	int freqCount = (int)(y0 * 255 / height);
	if (slot > 30) slot = 30;
	if (freqCount > 255) freqCount = 255;
	if (action == 1) queued = slot | freqCount << 8 | 255 << 16;
	else if (action == 0) queued = freqCount << 8;
}

/* Byte 0 the sound slot, byte 1 the frequency count, byte 2 the volume count, byte 3 the callback. */
JNIEXPORT jint JNICALL Java_com_torrelix_apachechopperpilot_MyRenderer_nativeRender(JNIEnv *env, jclass cls, jfloatArray commonFloat, jintArray commonInt, jbyteArray commonText, jbyteArray commonByte)
{
	int result = queued | (frames++ == 0 ? 1 << 24 : 0);
	queued = 0;
	return result;
}
