/*
 * Stand-in for the native library FLDJNI of the Fluency speech engine, behind
 * nl.cybeto.fluency.commands.Command.execute. It handles only the commands the program sends:
 * InitCommand, ObserverCommand, SayCommand, StopCommand, SettingsCommand, LexiconCommand and
 * AboutCommand; any other command answers -1. Speech is made by espeak-ng with its Dutch voice.
 * A say returns at once and speaks on its own thread, which calls the observer's fluencyOpen,
 * fluencyDone and fluencyClose once each, also when the say was stopped. If the environment
 * variable FLUENCY_WAV_DIR names a folder, each utterance is written there as a WAV file;
 * otherwise it is played through sox's "play". The engine's own settings, lexicon and about
 * windows are not rebuilt: a plain message dialog names them.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <espeak-ng/speak_lib.h>
#include <fcntl.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

typedef struct { jobject observer; char *text; int stops, ticket; } Job;

static JavaVM *jvm;
static pthread_mutex_t synthLock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t turnTaken = PTHREAD_COND_INITIALIZER;
static jobject *observers;
static int observerCount, rate, utterances, tickets, turn;
static volatile int stops;
static Job *current;
static FILE *output;
static int outputBytes;

static int synthCallback(short *wav, int samples, espeak_EVENT *events)
{
    if (wav != NULL && samples > 0) outputBytes += 2 * fwrite(wav, 2, samples, output);
    return current->stops != stops; /* 1 aborts the synthesis after a stop */
}

static void wavHeader(FILE *file, int bytes)
{
    /* RIFF, WAVE, fmt, PCM mono 16 bit, data; written as the little-endian host holds them */
    int header[11] = { 0x46464952, 36 + bytes, 0x45564157, 0x20746d66, 16, 0x00010001, rate, rate * 2,
                       0x00100002, 0x61746164, bytes };
    rewind(file);
    fwrite(header, 4, 11, file);
}

static void notify(JNIEnv *env, jobject observer, const char *name, const char *signature, ...)
{
    va_list args;
    va_start(args, signature);
    (*env)->CallVoidMethodV(env, observer,
        (*env)->GetMethodID(env, (*env)->GetObjectClass(env, observer), name, signature), args);
    va_end(args);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
}

static void *speak(void *argument)
{
    Job *job = argument;
    JNIEnv *env;
    char name[4096], *folder = getenv("FLUENCY_WAV_DIR");
    (*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL);
    pthread_mutex_lock(&synthLock);
    while (job->ticket != turn) pthread_cond_wait(&turnTaken, &synthLock); /* says are spoken in order */
    if (job->observer) notify(env, job->observer, "fluencyOpen", "()V");
    int stopped = job->stops != stops;
    if (!stopped) {
        if (folder) snprintf(name, sizeof name, "%s/fluency-%d-%d.wav", folder, getpid(), ++utterances);
        else snprintf(name, sizeof name, "play -q -t raw -r %d -e signed -b 16 -c 1 -", rate);
        output = folder ? fopen(name, "wb") : popen(name, "w");
        if (output && !folder) fcntl(fileno(output), F_SETPIPE_SZ, 4096); /* so a stop is soon heard */
        if (output) {
            current = job;
            outputBytes = 0;
            if (folder) wavHeader(output, 0);
            espeak_Synth(job->text, strlen(job->text) + 1, 0, POS_CHARACTER, 0, espeakCHARS_AUTO, NULL, NULL);
            if (folder) wavHeader(output, outputBytes);
            folder ? fclose(output) : pclose(output);
        }
        stopped = job->stops != stops;
    }
    if (job->observer) {
        notify(env, job->observer, "fluencyDone", "(II)V", 0, stopped);
        notify(env, job->observer, "fluencyClose", "()V");
    }
    turn++;
    pthread_cond_broadcast(&turnTaken);
    pthread_mutex_unlock(&synthLock);
    free(job->text);
    free(job);
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static jobject field(JNIEnv *env, jobject command, const char *name, const char *signature)
{
    return (*env)->GetObjectField(env, command,
        (*env)->GetFieldID(env, (*env)->GetObjectClass(env, command), name, signature));
}

/* Shows a plain message dialog over the given parent window in place of one of the engine's windows. */
static jint dialog(JNIEnv *env, jobject command, jstring title, const char *message)
{
    jclass pane = (*env)->FindClass(env, "javax/swing/JOptionPane");
    (*env)->CallStaticVoidMethod(env, pane, (*env)->GetStaticMethodID(env, pane, "showMessageDialog",
        "(Ljava/awt/Component;Ljava/lang/Object;Ljava/lang/String;I)V"),
        field(env, command, "parentWin", "Ljava/awt/Window;"), (*env)->NewStringUTF(env, message), title, 1);
    return 0;
}

JNIEXPORT jint JNICALL Java_nl_cybeto_fluency_commands_Command_execute(JNIEnv *env, jobject command)
{
    jclass type = (*env)->GetObjectClass(env, command);
    jstring simpleName = (*env)->CallObjectMethod(env, type,
        (*env)->GetMethodID(env, (*env)->GetObjectClass(env, type), "getSimpleName", "()Ljava/lang/String;"));
    const char *name = (*env)->GetStringUTFChars(env, simpleName, NULL);
    jint result = -1;

    if (!strcmp(name, "InitCommand")) {
        if (!jvm) {
            (*env)->GetJavaVM(env, &jvm);
            rate = espeak_Initialize(AUDIO_OUTPUT_SYNCHRONOUS, 0, NULL, 0);
            espeak_SetSynthCallback(synthCallback);
            espeak_SetVoiceByName("nl");
        }
        result = 0;
    }
    else if (!strcmp(name, "ObserverCommand")) {
        observers = realloc(observers, (observerCount + 1) * sizeof(jobject));
        observers[observerCount++] = (*env)->NewGlobalRef(env,
            field(env, command, "observer", "Lnl/cybeto/fluency/FluencyObserver;"));
        result = observerCount; /* the window handle; 0 would mean no observer */
    }
    else if (!strcmp(name, "SayCommand")) {
        jint handle = (*env)->GetIntField(env, command, (*env)->GetFieldID(env, type, "observer", "I"));
        jbyteArray data = field(env, command, "data", "[B");
        jsize length = (*env)->GetArrayLength(env, data);
        Job *job = malloc(sizeof(Job));
        job->observer = handle ? observers[handle - 1] : NULL;
        job->text = calloc(length + 1, 1);
        (*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) job->text);
        job->stops = stops;
        job->ticket = __sync_fetch_and_add(&tickets, 1);
        pthread_t thread;
        pthread_create(&thread, NULL, speak, job);
        pthread_detach(thread);
        result = 0;
    }
    else if (!strcmp(name, "StopCommand")) {
        __sync_fetch_and_add(&stops, 1); /* every say made before now ends or is skipped */
        result = 0;
    }
    else if (!strcmp(name, "SettingsCommand")) {
        result = dialog(env, command, (*env)->NewStringUTF(env, "Fluency"),
            "Fluency settings: not available, speech is made by espeak-ng.");
    }
    else if (!strcmp(name, "LexiconCommand")) {
        result = dialog(env, command, (*env)->NewStringUTF(env, "Fluency"),
            "Fluency lexicon: not available, speech is made by espeak-ng.");
    }
    else if (!strcmp(name, "AboutCommand")) {
        jclass string = (*env)->FindClass(env, "java/lang/String");
        jstring title = (*env)->NewObject(env, string, (*env)->GetMethodID(env, string, "<init>", "([B)V"),
            field(env, command, "title", "[B")); /* decoded as Java encoded it, in the platform charset */
        result = dialog(env, command, title, "About Fluency: a stand-in that speaks Dutch through espeak-ng.");
    }
    (*env)->ReleaseStringUTFChars(env, simpleName, name);
    return result;
}
