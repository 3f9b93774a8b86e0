/*
 * Stand-in for the native voice activity detector libhawkvad (not available), loaded by
 * com.eltanix.hawkvad.VadJni. It finds speech in the samples by their energy: a frame is voiced
 * when its mean absolute amplitude reaches pth * 25. VadStart returns the frame length in samples
 * (20 ms at the given rate). VadFrame returns 8 when speech starts (starth voiced frames in a row,
 * or the first voiced frame after an end), 5 when it ends (enth unvoiced frames in a row after
 * speech), and 0 otherwise. Built by the build with gcc (pom.xml, execution "native").
 */
#include <jni.h>
#include <stdlib.h>

static int frame_len = 160;
static int threshold = 1000;
static int start_frames = 1;
static int end_frames = 30;
static int in_speech = 0;
static int voiced_run = 0;
static int silent_run = 0;

JNIEXPORT jint JNICALL Java_com_eltanix_hawkvad_VadJni_VadStart(JNIEnv *env, jobject self,
        jint rate, jint intounitusec, jint speechms, jint shortms, jint pth, jint starth,
        jint enth, jint mh, jfloat startscale)
{
    frame_len = rate > 0 ? rate / 50 : 160;
    threshold = pth > 0 ? pth * 25 : 1000;
    start_frames = starth > 0 ? starth : 1;
    end_frames = enth > 0 ? enth : 30;
    in_speech = 0;
    voiced_run = 0;
    silent_run = 0;
    return frame_len;
}

JNIEXPORT jint JNICALL Java_com_eltanix_hawkvad_VadJni_VadFrame(JNIEnv *env, jobject self,
        jshortArray stream, jint count)
{
    jsize len = (*env)->GetArrayLength(env, stream);
    jshort *s;
    long sum = 0;
    int i, n = count < len ? count : len;
    if (n <= 0)
        return 0;
    s = (*env)->GetShortArrayElements(env, stream, NULL);
    for (i = 0; i < n; i++)
        sum += abs((int) s[i]);
    (*env)->ReleaseShortArrayElements(env, stream, s, JNI_ABORT);
    if (sum / n >= threshold) {
        silent_run = 0;
        voiced_run++;
        if (!in_speech && voiced_run >= start_frames) {
            in_speech = 1;
            return 8;
        }
        return 0;
    }
    voiced_run = 0;
    if (in_speech && ++silent_run >= end_frames) {
        in_speech = 0;
        silent_run = 0;
        return 5;
    }
    return 0;
}
