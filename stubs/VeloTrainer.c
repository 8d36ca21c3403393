/*
 * Stand-in for the native library VeloTrainer, which asks the Veyboard chord keyboard whether it is
 * connected. These machines have no Veyboard, and its check is the program's licence gate, so this
 * stand-in always answers "not connected": any status other than 0.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_nl_cybeto_velotrainer_VeyboardTrainerOptions_getVeyboardStatus(JNIEnv *env, jobject options)
{
    return 1;
}
