/*
 * Stand-in for the plug-in's native library, the image engine that ImagN30's natives reach.
 * The real engine (decoding, rendering, clipboard, dialogs, timers) is not rebuilt here: this one
 * keeps each instance's properties, prints each method call on standard output and answers 0.
 */
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include <time.h>
#include "ImagN30.h"
#include "Browser.h"

/* The properties that have a setter, by type; the engine keeps the value last set. */
#define INT_PROPS(X) X(AlignH) X(AlignV) X(AspectX) X(AspectY) X(Dither) X(LogWidth) \
	X(LogHeight) X(LZWPassword) X(PageNbr) X(Rotate) X(Tool) X(ToolShift) X(ToolControl) \
	X(ToolControlShift) X(ViewScale) X(ViewBufferId) X(ViewPosX) X(ViewPosY) X(Timer)
#define BOOL_PROPS(X) X(AntiAlias) X(AutoClose) X(Scrollbars) X(Invert) X(ForcePalette) \
	X(Mirror) X(PopupMenu) X(SuspendKey) X(SuspendMouseButton) X(SuspendMouseMove) \
	X(SuspendPaint) X(SuspendPostMessage) X(SuspendSendMessage) X(SuspendTimer) X(ViewProgressive)
#define STRING_PROPS(X) X(Filename) X(License)
/* The properties without a setter describe the decoded image; no image is decoded here. */
#define INT_IMAGE_PROPS(X) X(SizeX) X(SizeY) X(BitsPerPixel) X(Colors) X(hPal) X(ImageCompr) \
	X(ImageType) X(RetCode) X(Pages) X(Status)
#define STRING_IMAGE_PROPS(X) X(ImageComprStr) X(ImageTypeStr) X(Comment) X(ErrMsg)

#define INT_FIELD(n) jint n;
#define BOOL_FIELD(n) jboolean n;
#define STRING_FIELD(n) char *n;

/* One instance of the engine, for one peer. */
struct inst {
	jobject peer;
	char *name;
	jint lastBuf;
	INT_PROPS(INT_FIELD)
	BOOL_PROPS(BOOL_FIELD)
	STRING_PROPS(STRING_FIELD)
	struct inst *next;
};

static struct inst *insts;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* The engine's state for this peer, made on its first use. */
static struct inst *find(JNIEnv *env, jobject peer)
{
	struct inst *p;
	pthread_mutex_lock(&lock);
	for (p = insts; p != NULL; p = p->next)
		if ((*env)->IsSameObject(env, p->peer, peer)) break;
	if (p == NULL) {
		p = calloc(1, sizeof *p);
		p->peer = (*env)->NewGlobalRef(env, peer);
		p->next = insts;
		insts = p;
	}
	pthread_mutex_unlock(&lock);
	return p;
}

/* A copy of a Java string, or NULL for null. */
static char *copy(JNIEnv *env, jstring s)
{
	const char *c;
	char *r;
	if (s == NULL) return NULL;
	c = (*env)->GetStringUTFChars(env, s, NULL);
	r = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static jstring string(JNIEnv *env, const char *s)
{
	return (*env)->NewStringUTF(env, s != NULL ? s : "");
}

/* Prints "name.Method(args)"; sig has an I for each jint argument and an S for each jstring. */
static void call(JNIEnv *env, jobject self, const char *method, const char *sig, ...)
{
	struct inst *p = find(env, self);
	va_list ap;
	char *s;
	printf("%s.%s(", p->name != NULL ? p->name : "", method);
	va_start(ap, sig);
	for (; *sig; sig++) {
		if (*sig == 'I') {
			printf("%d", (int) va_arg(ap, jint));
		} else {
			s = copy(env, va_arg(ap, jstring));
			printf(s != NULL ? "\"%s\"" : "null", s);
			free(s);
		}
		if (sig[1]) printf(",");
	}
	va_end(ap);
	printf(")\n");
	fflush(stdout);
}

#define INT_PROP(n) \
	JNIEXPORT jint JNICALL Java_ImagN30_PropGet##n(JNIEnv *env, jobject self) \
	{ return find(env, self)->n; } \
	JNIEXPORT void JNICALL Java_ImagN30_PropSet##n(JNIEnv *env, jobject self, jint v) \
	{ find(env, self)->n = v; }
#define BOOL_PROP(n) \
	JNIEXPORT jboolean JNICALL Java_ImagN30_PropGet##n(JNIEnv *env, jobject self) \
	{ return find(env, self)->n; } \
	JNIEXPORT void JNICALL Java_ImagN30_PropSet##n(JNIEnv *env, jobject self, jboolean v) \
	{ find(env, self)->n = v; }
#define STRING_PROP(n) \
	JNIEXPORT jstring JNICALL Java_ImagN30_PropGet##n(JNIEnv *env, jobject self) \
	{ return string(env, find(env, self)->n); } \
	JNIEXPORT void JNICALL Java_ImagN30_PropSet##n(JNIEnv *env, jobject self, jstring v) \
	{ struct inst *p = find(env, self); free(p->n); p->n = copy(env, v); }
#define INT_IMAGE_PROP(n) \
	JNIEXPORT jint JNICALL Java_ImagN30_PropGet##n(JNIEnv *env, jobject self) { return 0; }
#define STRING_IMAGE_PROP(n) \
	JNIEXPORT jstring JNICALL Java_ImagN30_PropGet##n(JNIEnv *env, jobject self) \
	{ return string(env, ""); }

INT_PROPS(INT_PROP)
BOOL_PROPS(BOOL_PROP)
STRING_PROPS(STRING_PROP)
INT_IMAGE_PROPS(INT_IMAGE_PROP)
STRING_IMAGE_PROPS(STRING_IMAGE_PROP)

#define ANSWER_jint 0
#define ANSWER_jstring string(env, "")
#define METHOD0(t, n) JNIEXPORT t JNICALL Java_ImagN30_Method##n(JNIEnv *env, jobject self) \
	{ call(env, self, #n, ""); return ANSWER_##t; }
#define METHOD_I(t, n) JNIEXPORT t JNICALL Java_ImagN30_Method##n(JNIEnv *env, jobject self, \
	jint a) { call(env, self, #n, "I", a); return ANSWER_##t; }
#define METHOD_II(t, n) JNIEXPORT t JNICALL Java_ImagN30_Method##n(JNIEnv *env, jobject self, \
	jint a, jint b) { call(env, self, #n, "II", a, b); return ANSWER_##t; }
#define METHOD_IS(t, n) JNIEXPORT t JNICALL Java_ImagN30_Method##n(JNIEnv *env, jobject self, \
	jint a, jstring b) { call(env, self, #n, "IS", a, b); return ANSWER_##t; }

METHOD_I(jint, BufStatus)
METHOD_I(jint, CopyBufToClip)
METHOD_IS(jint, CopyBufToClipExA)
METHOD_IS(jint, DefineImage)
METHOD_I(jint, GetBitsPerPixel)
METHOD_I(jstring, GetComment)
METHOD_II(jint, GetHeight)
METHOD_I(jint, GetImageCompr)
METHOD_I(jstring, GetImageComprStr)
METHOD_I(jint, GetImageType)
METHOD_I(jstring, GetImageTypeStr)
METHOD_I(jstring, GetErrMsg)
METHOD_I(jint, GetRetCode)
METHOD_II(jint, GetWidth)
METHOD_I(jint, InvPal)
METHOD_I(jint, InvalidateBuf)
METHOD0(jint, InvalidateView)
METHOD_I(jint, PixelToViewX)
METHOD_I(jint, PixelToViewY)
METHOD_II(jint, SetViewPos)
METHOD_I(jint, ShowImageInfo)
METHOD_I(jint, ViewToPixelX)
METHOD_I(jint, ViewToPixelY)

JNIEXPORT void JNICALL Java_ImagN30_MethodAboutBox(JNIEnv *env, jobject self)
{
	call(env, self, "AboutBox", "");
}

JNIEXPORT jint JNICALL Java_ImagN30_MethodDefineImageEx(JNIEnv *env, jobject self, jint buf,
	jstring name, jint xPx, jint yPx, jint options)
{
	call(env, self, "DefineImageEx", "ISIII", buf, name, xPx, yPx, options);
	return 0;
}

JNIEXPORT jint JNICALL Java_ImagN30_MethodPaintDC(JNIEnv *env, jobject self, jint dc, jint buf,
	jstring s1, jstring s2, jstring s3, jint xPx)
{
	call(env, self, "PaintDC", "IISSSI", dc, buf, s1, s2, s3, xPx);
	return 0;
}

JNIEXPORT jint JNICALL Java_ImagN30_MethodPaintDCClip(JNIEnv *env, jobject self, jint dc,
	jint buf, jstring s1, jstring s2, jstring s3, jint xPx, jstring s4)
{
	call(env, self, "PaintDCClip", "IISSSIS", dc, buf, s1, s2, s3, xPx, s4);
	return 0;
}

/* A new buffer id on each call: 1, 2, 3, … */
JNIEXPORT jint JNICALL Java_ImagN30_MethodGetUniqueBuf(JNIEnv *env, jobject self)
{
	call(env, self, "GetUniqueBuf", "");
	return ++find(env, self)->lastBuf;
}

JNIEXPORT void JNICALL Java_ImagN30_ImagN30Native(JNIEnv *env, jobject self)
{
	find(env, self);
}

JNIEXPORT jstring JNICALL Java_ImagN30_GetPrefix(JNIEnv *env, jobject self)
{
	return string(env, find(env, self)->name);
}

JNIEXPORT void JNICALL Java_ImagN30_PDebug(JNIEnv *env, jclass cls, jstring msg)
{
	char *s = copy(env, msg);
	printf("%s\n", s != NULL ? s : "null");
	fflush(stdout);
	free(s);
}

JNIEXPORT void JNICALL Java_ImagN30_Beep(JNIEnv *env, jclass cls, jint ms)
{
	printf("Beep %d ms\n", (int) ms);
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_ImagN30_Sleep(JNIEnv *env, jclass cls, jint ms)
{
	struct timespec t = { ms / 1000, (ms % 1000) * 1000000L };
	nanosleep(&t, NULL);
}

/* The browser hands the engine the NAME attribute of the instance's EMBED tag. */
JNIEXPORT void JNICALL Java_Browser_EmbedName(JNIEnv *env, jclass cls, jobject peer, jstring name)
{
	struct inst *p = find(env, peer);
	free(p->name);
	p->name = copy(env, name);
}
