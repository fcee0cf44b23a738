/*
 * Stand-in for the native document engine that EvNative loads (see build.sh). It parses and
 * renders nothing: its document is the opened file's bytes shown as blank pages. It answers the
 * calls that drive a document the way the screens expect, calling EvNative's callbacks back on
 * the calling thread: begin, initialise, open (then load on the engine timer), draw, page move,
 * zoom, save, PDF annotation count, close and finalise; a long press selects a word, which can
 * then be cut or copied; in edit mode a press places the caret. An editing call (typed text, a
 * cell entry, a paste or cut, a pen stroke, a memo) marks the document modified until it is saved or
 * opened again. A workbook has a sheet for each page, named Sheet1, Sheet2, ...: the current sheet
 * is the page shown; a sheet can be added (named the first free SheetN), deleted, moved or
 * renamed, its name and protection going with it, and its protection set or taken off. Every
 * other native method, generated at build time from EvNative.java into natives.c, answers a
 * neutral value.
 *
 * When the Java system property evengine.stub.log names a file, every call is appended to it, one
 * line each ("IMovePage 6 2"), so tests can see what reached the engine.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <limits.h>
#include <sys/stat.h>
#include <unistd.h>

#define EVN(name) Java_com_privenex_office_evengine_EvNative_##name

/* The engine's open error for a file it cannot read; the screens show it as "cannot open". */
#define ERR_CANNOT_OPEN (-8)
#define ERR_SAVE_FAILED (-18)
#define ZOOM_DEFAULT 10000
#define ZOOM_MIN 2500
#define ZOOM_MAX 40000
#define MAX_SHEETS 256

/* Work queued by a call and done on the next engine timer tick. */
enum { PEND_LOAD = 1, PEND_LOAD_FAIL = 2, PEND_DRAW = 4, PEND_PAGE_MOVE = 8, PEND_SAVE = 16,
	PEND_SEARCH = 32, PEND_SCREEN = 64, PEND_SHOW = 128, PEND_EXPORT = 256, PEND_ANNOT = 512 };

static jobject g_native;                 /* the EvNative instance (global ref) */
static jlong g_handle_seq = 0x100, g_handle = 0;
static char g_path[PATH_MAX];            /* the opened document */
static char g_save_path[PATH_MAX];
static int g_loaded, g_pending, g_draw_call = 2;
static int g_width, g_height, g_depth = 32;
static int g_pages = 1, g_page = 1;
static int g_zoom = ZOOM_DEFAULT, g_zoom_mode = 0;
static int g_modified, g_pen_mode;       /* changed since opened or saved; the pen mode set (0 none) */
static int g_view_mode = 1;              /* the mode IChangeViewMode set: 0 edit, 1 view */
static int g_caret, g_caret_x, g_caret_y; /* a caret placed by a press in edit mode, and its point */
static int g_selected;                   /* a word is selected: it can be cut or copied */
static char g_protected[MAX_SHEETS];     /* a sheet's protection, by sheet index */
static char g_names[MAX_SHEETS][32];     /* a sheet's name, by sheet index */

void evstub_record(JNIEnv *env, const char *fmt, ...)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = system ? (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
	if (!get) {
		(*env)->ExceptionClear(env);
		return;
	}
	jstring key = (*env)->NewStringUTF(env, "evengine.stub.log");
	jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get, key);
	if (!value)
		return;
	const char *path = (*env)->GetStringUTFChars(env, value, NULL);
	FILE *f = fopen(path, "a");
	if (f) {
		va_list ap;
		va_start(ap, fmt);
		vfprintf(f, fmt, ap);
		va_end(ap);
		fputc('\n', f);
		fclose(f);
	}
	(*env)->ReleaseStringUTFChars(env, value, path);
}

/* --- calling EvNative back ------------------------------------------------------------------- */

static jmethodID callback(JNIEnv *env, const char *name, const char *sig)
{
	jclass cls = (*env)->GetObjectClass(env, g_native);
	return (*env)->GetMethodID(env, cls, name, sig);
}

static void call_void(JNIEnv *env, const char *name, const char *sig, ...)
{
	if (!g_native)
		return;
	jmethodID m = callback(env, name, sig);
	if (!m)
		return;
	va_list ap;
	va_start(ap, sig);
	(*env)->CallVoidMethodV(env, g_native, m, ap);
	va_end(ap);
}

static jobject call_object(JNIEnv *env, const char *name, const char *sig, ...)
{
	if (!g_native)
		return NULL;
	jmethodID m = callback(env, name, sig);
	if (!m)
		return NULL;
	va_list ap;
	va_start(ap, sig);
	jobject result = (*env)->CallObjectMethodV(env, g_native, m, ap);
	va_end(ap);
	return result;
}

static int call_int(JNIEnv *env, const char *name, const char *sig, ...)
{
	if (!g_native)
		return 0;
	jmethodID m = callback(env, name, sig);
	if (!m)
		return 0;
	va_list ap;
	va_start(ap, sig);
	jint result = (*env)->CallIntMethodV(env, g_native, m, ap);
	va_end(ap);
	return result;
}

static void set_int(JNIEnv *env, jobject obj, const char *field, int value)
{
	jfieldID f = obj ? (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), field, "I") : NULL;
	if (f)
		(*env)->SetIntField(env, obj, f, value);
	else
		(*env)->ExceptionClear(env);
}

static int get_int(JNIEnv *env, jobject obj, const char *field)
{
	jfieldID f = obj ? (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), field, "I") : NULL;
	if (!f) {
		(*env)->ExceptionClear(env);
		return 0;
	}
	return (*env)->GetIntField(env, obj, f);
}

/* Copies a String field of obj into buf; empty when it is null or missing. */
static void get_string(JNIEnv *env, jobject obj, const char *field, char *buf, size_t size)
{
	buf[0] = 0;
	jfieldID f = obj ? (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), field, "Ljava/lang/String;") : NULL;
	if (!f) {
		(*env)->ExceptionClear(env);
		return;
	}
	jstring s = (jstring)(*env)->GetObjectField(env, obj, f);
	if (!s)
		return;
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

static void jstring_copy(JNIEnv *env, jstring s, char *buf, size_t size)
{
	buf[0] = 0;
	if (!s)
		return;
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

/* Queues work for the next timer tick and starts the engine timer. */
static void schedule(JNIEnv *env, int work)
{
	g_pending |= work;
	call_void(env, "OnTimerStart", "()V");
}

/* Draws the current page: a blank white page in the screen's bitmap, then the redraw notice. */
static void draw_page(JNIEnv *env, int call_id)
{
	if (g_width > 0 && g_height > 0) {
		jobject bitmap = call_object(env, "GetBitmap", "(IIIZ)Landroid/graphics/Bitmap;", g_width, g_height, g_depth, JNI_TRUE);
		if (bitmap) {
			jmethodID erase = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bitmap), "eraseColor", "(I)V");
			if (erase)
				(*env)->CallVoidMethod(env, bitmap, erase, (jint)0xFFFFFFFF);
		}
	}
	jint r[4] = { 0, 0, g_width, g_height };
	jintArray rect = (*env)->NewIntArray(env, 4);
	(*env)->SetIntArrayRegion(env, rect, 0, 4, r);
	call_void(env, "OnDrawBitmap", "(IIIII[I)V", call_id, g_page, 0, 0, 0, rect);
}

static int file_size(const char *path)
{
	struct stat st;
	if (!path[0] || stat(path, &st) != 0 || !S_ISREG(st.st_mode))
		return -1;
	return st.st_size > INT_MAX ? INT_MAX : (int)st.st_size;
}

/* Writes the opened document's bytes to path. */
static int save_copy(const char *path)
{
	char src[PATH_MAX], dst[PATH_MAX];
	if (file_size(g_path) < 0)
		return 0;
	if (realpath(g_path, src) && realpath(path, dst) && strcmp(src, dst) == 0)
		return 1;
	FILE *in = fopen(g_path, "rb"), *out = in ? fopen(path, "wb") : NULL;
	int ok = in && out;
	char buf[65536];
	size_t n;
	while (ok && (n = fread(buf, 1, sizeof buf, in)) > 0)
		ok = fwrite(buf, 1, n, out) == n;
	if (in)
		fclose(in);
	if (out && fclose(out) != 0)
		ok = 0;
	return ok;
}

/* A PDF of the document's blank pages (A4). */
static int export_pdf(const char *path)
{
	FILE *f = fopen(path, "wb");
	if (!f)
		return 0;
	long offsets[3 + 2 * 64];
	int pages = g_pages < 64 ? g_pages : 64, obj = 0, i;
	fputs("%PDF-1.4\n", f);
	offsets[++obj] = ftell(f);
	fprintf(f, "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
	offsets[++obj] = ftell(f);
	fprintf(f, "2 0 obj << /Type /Pages /Count %d /Kids [", pages);
	for (i = 0; i < pages; i++)
		fprintf(f, " %d 0 R", 3 + i);
	fprintf(f, " ] >> endobj\n");
	for (i = 0; i < pages; i++) {
		offsets[++obj] = ftell(f);
		fprintf(f, "%d 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n", obj);
	}
	long xref = ftell(f);
	fprintf(f, "xref\n0 %d\n0000000000 65535 f \n", obj + 1);
	for (i = 1; i <= obj; i++)
		fprintf(f, "%010ld 00000 n \n", offsets[i]);
	fprintf(f, "trailer << /Size %d /Root 1 0 R >>\nstartxref\n%ld\n%%%%EOF\n", obj + 1, xref);
	return fclose(f) == 0;
}

/* The open document's pages: a blank document has one, unless evengine.stub.pages says more. */
static int page_count(JNIEnv *env)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "evengine.stub.pages"));
	char buf[16];
	jstring_copy(env, value, buf, sizeof buf);
	int n = atoi(buf);
	return n > 0 ? n : 1;
}

/* --- the calls that drive a document ------------------------------------------------------------ */

JNIEXPORT jint JNICALL EVN(IBeginNative)(JNIEnv *env, jobject thiz, jstring appDir, jstring libPath, jboolean neon, jstring libDir)
{
	evstub_record(env, "IBeginNative");
	if (g_native)
		(*env)->DeleteGlobalRef(env, g_native);
	g_native = (*env)->NewGlobalRef(env, thiz);
	call_object(env, "GetFontFileList", "()[Ljava/lang/String;");
	call_object(env, "GetDefaultFontName", "()Ljava/lang/String;");
	return 1;
}

JNIEXPORT jlong JNICALL EVN(IInitInterfaceHandle)(JNIEnv *env, jobject thiz)
{
	evstub_record(env, "IInitInterfaceHandle");
	return ++g_handle_seq;
}

JNIEXPORT jlong JNICALL EVN(IGetInterfaceHandleValue)(JNIEnv *env, jobject thiz)
{
	return g_handle;
}

JNIEXPORT jboolean JNICALL EVN(ISetInterfaceHandle)(JNIEnv *env, jobject thiz, jlong handle)
{
	evstub_record(env, "ISetInterfaceHandle %lld", (long long)handle);
	g_handle = handle;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL EVN(IDeleteInterfaceHandle)(JNIEnv *env, jobject thiz, jlong handle)
{
	evstub_record(env, "IDeleteInterfaceHandle %lld", (long long)handle);
	if (g_handle == handle)
		g_handle = 0;
}

JNIEXPORT void JNICALL EVN(IInitialize)(JNIEnv *env, jobject thiz, jint width, jint height, jint scrollMode, jint bookmarkLevel,
		jint bookmarkAutoFit, jint bitmapDepth, jint frameDepth, jint dpi)
{
	evstub_record(env, "IInitialize %d %d", width, height);
	g_width = width;
	g_height = height;
	g_depth = bitmapDepth;
	call_void(env, "OnInitComplete", "(I)V", 1);
}

static void open_document(JNIEnv *env, const char *path, int width, int height)
{
	snprintf(g_path, sizeof g_path, "%s", path);
	if (width > 0 && height > 0) {
		g_width = width;
		g_height = height;
	}
	g_loaded = 0;
	g_modified = 0;
	g_caret = 0;
	g_selected = 0;
	g_page = 1;
	g_zoom = ZOOM_DEFAULT;
	g_zoom_mode = 0;
	g_pages = page_count(env);
	memset(g_protected, 0, sizeof g_protected);
	for (int i = 0; i < MAX_SHEETS; i++)
		snprintf(g_names[i], sizeof g_names[i], "Sheet%d", i + 1);
	schedule(env, file_size(g_path) > 0 ? PEND_LOAD : PEND_LOAD_FAIL);
}

JNIEXPORT void JNICALL EVN(IOpen)(JNIEnv *env, jobject thiz, jobject open)
{
	char path[PATH_MAX];
	get_string(env, open, "szFilePath", path, sizeof path);
	evstub_record(env, "IOpen %s", path);
	open_document(env, path, get_int(env, open, "nScreenWidth"), get_int(env, open, "nScreenHeight"));
}

JNIEXPORT void JNICALL EVN(IOpenEx)(JNIEnv *env, jobject thiz, jobject open)
{
	char path[PATH_MAX];
	get_string(env, open, "szFilePath", path, sizeof path);
	evstub_record(env, "IOpenEx %s", path);
	open_document(env, path, 0, 0);
}

/* One engine timer tick: does the queued work, then stops the timer unless the callbacks queued more. */
JNIEXPORT void JNICALL EVN(ITimer)(JNIEnv *env, jobject thiz)
{
	int work = g_pending, draw_call = g_draw_call;
	g_pending = 0;
	g_draw_call = 2;
	if (work & PEND_LOAD_FAIL) {
		call_void(env, "OnLoadFail", "(I)V", ERR_CANNOT_OPEN);
	} else if (work & PEND_LOAD) {
		draw_page(env, 2);
		call_void(env, "OnPageMove", "(III)V", g_page, g_pages, 0);
		g_loaded = 1;
		call_void(env, "OnLoadComplete", "(I)V", 1);
		call_void(env, "OnTotalLoadComplete", "()V");
	} else if (g_loaded) {
		if (work & (PEND_DRAW | PEND_PAGE_MOVE | PEND_SCREEN))
			draw_page(env, draw_call);
		if (work & PEND_PAGE_MOVE)
			call_void(env, "OnPageMove", "(III)V", g_page, g_pages, 0);
		if (work & PEND_SCREEN)
			call_void(env, "OnChangeScreenEnd", "()V");
		if (work & PEND_SHOW) {
			call_void(env, "OnPageMove", "(III)V", g_page, g_pages, 0);
			call_void(env, "OnPptSlideShowDrawBitmap", "()V");
			call_void(env, "OnPptSlideShowEffectEnd", "(I)V", 0);
		}
		if (work & PEND_SEARCH)
			call_void(env, "OnSearchMode", "(IIII)V", 0, g_page, g_pages, 0);
		if (work & PEND_ANNOT)
			call_int(env, "OnPDFAnnotationCount", "(I)I", 0);
		if (work & (PEND_SAVE | PEND_EXPORT)) {
			int ok = (work & PEND_SAVE) ? save_copy(g_save_path) : export_pdf(g_save_path);
			if (ok && (work & PEND_SAVE))
				g_modified = 0;
			jstring path = (*env)->NewStringUTF(env, g_save_path);
			call_void(env, "OnSaveDoc", "(ILjava/nio/ByteBuffer;[BLjava/lang/String;)V", ok ? 1 : ERR_SAVE_FAILED, NULL, NULL, path);
		}
	}
	if (!g_pending)
		call_void(env, "OnTimerStop", "()V");
}

JNIEXPORT void JNICALL EVN(IGetConfig)(JNIEnv *env, jobject thiz, jobject config)
{
	set_int(env, config, "nCurPage", g_page);
	set_int(env, config, "nCurPageByCenter", g_page);
	set_int(env, config, "nTotalPages", g_loaded ? g_pages : 0);
	set_int(env, config, "nZoomRatio", g_zoom);
	set_int(env, config, "nMinZoomRatio", ZOOM_MIN);
	set_int(env, config, "nMaxZoomRatio", ZOOM_MAX);
	set_int(env, config, "nZoomMode", g_zoom_mode);
	set_int(env, config, "bTotalLoad", g_loaded);
}

JNIEXPORT void JNICALL EVN(IGetScrollInfo_1Editor)(JNIEnv *env, jobject thiz, jobject info)
{
	set_int(env, info, "nWidth", g_width);
	set_int(env, info, "nHeight", g_height * g_pages);
	set_int(env, info, "nCurPosX", 0);
	set_int(env, info, "nCurPosY", g_height * (g_page - 1));
}

/* The document type the opened file's extension names: 1 word, 2 sheet, 3 slide, 5 pdf, 6 hwp, 8 text. */
JNIEXPORT jint JNICALL EVN(IGetDocType)(JNIEnv *env, jobject thiz)
{
	static const struct { const char *ext; int type; } types[] = {
		{ "doc", 1 }, { "docx", 1 }, { "dot", 1 }, { "dotx", 1 }, { "odt", 1 }, { "rtf", 1 }, { "htm", 1 }, { "html", 1 },
		{ "xls", 2 }, { "xlsx", 2 }, { "xlt", 2 }, { "xltx", 2 }, { "csv", 2 },
		{ "ppt", 3 }, { "pptx", 3 }, { "pps", 3 }, { "ppsx", 3 }, { "pot", 3 }, { "potx", 3 },
		{ "pdf", 5 }, { "hwp", 6 }, { "txt", 8 }, { "asc", 8 } };
	const char *dot = strrchr(g_path, '.');
	for (size_t i = 0; dot && i < sizeof types / sizeof types[0]; i++)
		if (strcasecmp(dot + 1, types[i].ext) == 0)
			return types[i].type;
	return 0;
}

/* moveType: 0 first, 1 previous, 3 next, 5 last, 6 the given page. */
JNIEXPORT void JNICALL EVN(IMovePage)(JNIEnv *env, jobject thiz, jint moveType, jint page)
{
	evstub_record(env, "IMovePage %d %d", moveType, page);
	int target = g_page;
	switch (moveType) {
	case 0: target = 1; break;
	case 1: target = g_page - 1; break;
	case 3: target = g_page + 1; break;
	case 5: target = g_pages; break;
	case 6: target = page; break;
	}
	if (target >= 1 && target <= g_pages && g_loaded) {
		g_page = target;
		schedule(env, PEND_PAGE_MOVE);
	}
}

/* zoomType 0 scales to nScale, or with no scale (a double tap's smart zoom) zooms in and, the next time, back;
   the fit modes show the whole page width at 100%. */
JNIEXPORT void JNICALL EVN(ISetZoom)(JNIEnv *env, jobject thiz, jint zoomType, jobject zoom)
{
	int scale = get_int(env, zoom, "nScale");
	evstub_record(env, "ISetZoom %d %d", zoomType, scale);
	if (zoomType == 0 && scale > 0)
		g_zoom = scale < ZOOM_MIN ? ZOOM_MIN : scale > ZOOM_MAX ? ZOOM_MAX : scale;
	else
		g_zoom = zoomType == 0 && g_zoom == ZOOM_DEFAULT ? 2 * ZOOM_DEFAULT : ZOOM_DEFAULT;
	g_zoom_mode = zoomType;
	if (g_loaded) {
		g_draw_call = 14;
		schedule(env, PEND_DRAW);
	}
}

JNIEXPORT void JNICALL EVN(IChangeScreen)(JNIEnv *env, jobject thiz, jint landscape, jint width, jint height, jint rotate,
		jint bufferType, jint focusActiveCell, jint fixedZoom, jint fixedView)
{
	evstub_record(env, "IChangeScreen %d %d", width, height);
	g_width = width;
	g_height = height;
	if (g_loaded)
		schedule(env, PEND_SCREEN);
}

JNIEXPORT void JNICALL EVN(IReDraw)(JNIEnv *env, jobject thiz)
{
	evstub_record(env, "IReDraw");
	if (g_loaded)
		schedule(env, PEND_DRAW);
}

JNIEXPORT void JNICALL EVN(IEditPageRedrawBitmap)(JNIEnv *env, jobject thiz)
{
	evstub_record(env, "IEditPageRedrawBitmap");
	if (g_loaded)
		schedule(env, PEND_DRAW);
}

JNIEXPORT void JNICALL EVN(ISaveDocument)(JNIEnv *env, jobject thiz, jstring path, jint option, jint codePage)
{
	jstring_copy(env, path, g_save_path, sizeof g_save_path);
	evstub_record(env, "ISaveDocument %s", g_save_path);
	if (g_loaded)
		schedule(env, PEND_SAVE);
}

JNIEXPORT void JNICALL EVN(IExportPDF)(JNIEnv *env, jobject thiz, jstring path, jint count, jintArray pages, jint areaMode,
		jint areaOption, jboolean draw, jint saveMode)
{
	jstring_copy(env, path, g_save_path, sizeof g_save_path);
	evstub_record(env, "IExportPDF %s", g_save_path);
	if (g_loaded)
		schedule(env, PEND_EXPORT);
}

/* A blank document has no text: every search ends with nothing found. */
JNIEXPORT void JNICALL EVN(ISearchStart)(JNIEnv *env, jobject thiz, jstring text, jboolean matchCase, jboolean matchWord,
		jboolean ignoreSpace, jboolean ignorePunc, jboolean halfFull, jint findIn, jint direction, jint extraMode)
{
	char buf[256];
	jstring_copy(env, text, buf, sizeof buf);
	evstub_record(env, "ISearchStart %s", buf);
	if (g_loaded)
		schedule(env, PEND_SEARCH);
}

/* The word at a point, selected: the stand-in lays out no text, so the word is a 100x20 box around
 * the point, reported as a text mark (object type 3) with its start and end caret points. */
static void select_word(JNIEnv *env, int x, int y)
{
	g_selected = 1;
	jint p[] = { 3, 0, 1, x - 50, y - 10, x + 50, y + 10, 2, 0, x - 50, y - 10, 0, x + 50, y + 10 };
	jintArray points = (*env)->NewIntArray(env, 14);
	(*env)->SetIntArrayRegion(env, points, 0, 14, p);
	call_void(env, "OnObjectPoints", "([I)V", points);
}

/* A blank document has no annotations: the count (0) comes back on the next timer tick. */
JNIEXPORT void JNICALL EVN(IGetPDFAnnotationCount)(JNIEnv *env, jobject thiz)
{
	evstub_record(env, "IGetPDFAnnotationCount");
	if (g_loaded)
		schedule(env, PEND_ANNOT);
}

/* --- editing: each of these changes the document ------------------------------------------------ */

JNIEXPORT jboolean JNICALL EVN(IDocumentModified)(JNIEnv *env, jobject thiz)
{
	return g_modified ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL EVN(ICharInsert)(JNIEnv *env, jobject thiz, jint type, jint code, jint repeat, jint meta, jstring font, jboolean flag)
{
	evstub_record(env, "ICharInsert %d %d", type, code);
	g_modified = 1;
	return 0;
}

/* An empty string only ends the composition. */
JNIEXPORT void JNICALL EVN(IInsertString)(JNIEnv *env, jobject thiz, jstring text, jint compType, jint pos)
{
	char buf[1024];
	jstring_copy(env, text, buf, sizeof buf);
	evstub_record(env, "IInsertString %s", buf);
	if (buf[0])
		g_modified = 1;
}

/* The cell being edited takes the formula bar's text. */
JNIEXPORT void JNICALL EVN(ISheetInputField)(JNIEnv *env, jobject thiz, jint type, jint index)
{
	evstub_record(env, "ISheetInputField");
	g_modified = 1;
}

/* A memo added (0), deleted (1) or given its text (3) changes the document; the other commands read. */
JNIEXPORT jboolean JNICALL EVN(IMemoCommand)(JNIEnv *env, jobject thiz, jint cmd, jobject data)
{
	evstub_record(env, "IMemoCommand %d", cmd);
	if (cmd == 0 || cmd == 1 || cmd == 3)
		g_modified = 1;
	return JNI_FALSE;
}

/* clipboardMode 0 copies; cut and the pastes change the document. */
JNIEXPORT void JNICALL EVN(IEditDocument)(JNIEnv *env, jobject thiz, jint clipboardMode, jint dataType, jstring data, jshort page,
		jboolean printObj, jboolean animation, jshort mode, jint slidePage)
{
	evstub_record(env, "IEditDocument %d", clipboardMode);
	if (clipboardMode != 0)
		g_modified = 1;
	if (clipboardMode == 1)
		g_selected = 0;
}

/* The editor's operation state: cut (0x1) and copy (0x2) while a word is selected. */
JNIEXPORT void JNICALL EVN(IGetBWPOpInfo)(JNIEnv *env, jobject thiz, jobject info)
{
	evstub_record(env, "IGetBWPOpInfo");
	set_int(env, info, "nStatusOP", g_selected ? 0x3 : 0);
}

/* Pen modes: 0 none, 1 ink, 2 pencil, 5 highlighter, 8 ruler, 9 lasso (selects), 10 eraser. */
JNIEXPORT void JNICALL EVN(ISetPenMode)(JNIEnv *env, jobject thiz, jint mode, jboolean fromUndoRedo)
{
	evstub_record(env, "ISetPenMode %d", mode);
	g_pen_mode = mode;
}

/* A press (action 0) in edit mode places the caret there; a drag (action 1) with a drawing pen
 * is a stroke; action 3, which the screens send after a release on a long press, and action 4,
 * the sheet viewer's long press, select the word there. */
JNIEXPORT void JNICALL EVN(IHIDAction)(JNIEnv *env, jobject thiz, jint action, jint x, jint y, jint x2, jint y2, jint flag, jboolean b)
{
	evstub_record(env, "IHIDAction %d", action);
	if (action == 0 && g_loaded && g_view_mode == 0) {
		g_caret = 1;
		g_caret_x = x;
		g_caret_y = y;
	}
	if (action == 1 && g_pen_mode != 0 && g_pen_mode != 9)
		g_modified = 1;
	if ((action == 3 || action == 4) && g_loaded)
		select_word(env, x, y);
}

JNIEXPORT void JNICALL EVN(IChangeViewMode)(JNIEnv *env, jobject thiz, jint mode, jint width, jint height, jint canSelect,
		jint fixedHeader, jint draw)
{
	evstub_record(env, "IChangeViewMode %d", mode);
	g_view_mode = mode;
	if (mode == 1)
		g_caret = 0;
}

/* The caret a press placed (bCaret 1), as a 2x20 bar at the pressed point in body text (frame
 * type 1); none (bCaret 0) once the view mode is set, a document opened or closed. */
JNIEXPORT void JNICALL EVN(IGetCaretInfo)(JNIEnv *env, jobject thiz, jobject info)
{
	evstub_record(env, "IGetCaretInfo");
	set_int(env, info, "bCaret", g_caret);
	set_int(env, info, "nX", g_caret ? g_caret_x : 0);
	set_int(env, info, "nY", g_caret ? g_caret_y - 10 : 0);
	set_int(env, info, "nWidth", g_caret ? 2 : 0);
	set_int(env, info, "nHeight", g_caret ? 20 : 0);
	set_int(env, info, "nFrameType", g_caret ? 1 : 0);
}

JNIEXPORT void JNICALL EVN(ISetPenPosition)(JNIEnv *env, jobject thiz, jintArray x, jintArray y, jintArray time, jintArray pressure, jint count)
{
	evstub_record(env, "ISetPenPosition");
	g_modified = 1;
}

JNIEXPORT void JNICALL EVN(IClose)(JNIEnv *env, jobject thiz)
{
	evstub_record(env, "IClose");
	g_loaded = 0;
	g_caret = 0;
	g_pending = 0;
	g_path[0] = 0;
	call_void(env, "OnCloseDoc", "()V");
}

JNIEXPORT void JNICALL EVN(IFinalize)(JNIEnv *env, jobject thiz)
{
	evstub_record(env, "IFinalize");
	call_void(env, "OnFinalizeComplete", "()V");
}

/* --- sheets: a workbook has one sheet for each page, named Sheet1, Sheet2, ... when opened -------- */

JNIEXPORT jint JNICALL EVN(IGetSheetCount)(JNIEnv *env, jobject thiz)
{
	evstub_record(env, "IGetSheetCount");
	return g_pages;
}

JNIEXPORT jint JNICALL EVN(IGetCurrentSheetIndex)(JNIEnv *env, jobject thiz)
{
	evstub_record(env, "IGetCurrentSheetIndex");
	return g_page - 1;
}

JNIEXPORT jobjectArray JNICALL EVN(IGetSheetNameList)(JNIEnv *env, jobject thiz, jboolean hidden, jboolean quoted)
{
	evstub_record(env, "IGetSheetNameList");
	jobjectArray names = (*env)->NewObjectArray(env, g_pages, (*env)->FindClass(env, "java/lang/String"), NULL);
	char name[32];
	for (int i = 0; i < g_pages; i++) {
		snprintf(name, sizeof name, "Sheet%d", i + 1);
		(*env)->SetObjectArrayElement(env, names, i, (*env)->NewStringUTF(env, i < MAX_SHEETS ? g_names[i] : name));
	}
	return names;
}

JNIEXPORT void JNICALL EVN(IGetSheetInfo)(JNIEnv *env, jobject thiz, jobject info, jint index)
{
	evstub_record(env, "IGetSheetInfo %d", index);
	set_int(env, info, "bProtectSheet", index >= 0 && index < MAX_SHEETS && g_protected[index]);
}

/* Protects the current sheet, or unprotects it when it is protected. */
JNIEXPORT void JNICALL EVN(ISetSheetProtection)(JNIEnv *env, jobject thiz, jobject option)
{
	evstub_record(env, "ISetSheetProtection");
	if (g_page <= MAX_SHEETS)
		g_protected[g_page - 1] = !g_protected[g_page - 1];
}

/* Whether a sheet before index n is named name. */
static int sheet_named(const char *name, int n)
{
	while (n-- > 0)
		if (strcmp(g_names[n], name) == 0)
			return 1;
	return 0;
}

/* nEditType: 0 insert and 2 copy add a sheet at nIndex, named the first free SheetN, 1 deletes the sheet at nIndex,
   3 moves the sheet at nIndex to nTargetIndex; the sheet shown stays shown; 4 renames the sheet named szOldName to
   szName. An add or a delete reports the new count as a page move, which refreshes the app's config. */
JNIEXPORT void JNICALL EVN(ISheetEdit)(JNIEnv *env, jobject thiz, jobject edit)
{
	int type = get_int(env, edit, "nEditType"), index = get_int(env, edit, "nIndex"), target = get_int(env, edit, "nTargetIndex");
	evstub_record(env, type == 3 ? "ISheetEdit %d %d %d" : "ISheetEdit %d %d", type, index, target);
	if ((type == 0 || type == 2) && index >= 0 && index <= g_pages && g_pages < MAX_SHEETS) {
		char name[sizeof g_names[0]];
		for (int n = 1; snprintf(name, sizeof name, "Sheet%d", n), sheet_named(name, g_pages); n++)
			;
		memmove(g_protected + index + 1, g_protected + index, g_pages - index);
		memmove(g_names[index + 1], g_names[index], (g_pages++ - index) * sizeof name);
		memcpy(g_names[index], name, sizeof name);
		g_protected[index] = 0;
		g_page += index < g_page;
		schedule(env, PEND_PAGE_MOVE);
	} else if (type == 1 && index >= 0 && index < g_pages && g_pages > 1 && g_pages <= MAX_SHEETS) {
		memmove(g_protected + index, g_protected + index + 1, g_pages - 1 - index);
		memmove(g_names[index], g_names[index + 1], (--g_pages - index) * sizeof g_names[0]);
		g_page -= index < g_page - 1 || g_page > g_pages;
		schedule(env, PEND_PAGE_MOVE);
	} else if (type == 3 && index >= 0 && index < g_pages && target >= 0 && target < g_pages && g_pages <= MAX_SHEETS) {
		char name[sizeof g_names[0]], protect = g_protected[index];
		int step = target > index ? 1 : -1, shown = g_page - 1;
		memcpy(name, g_names[index], sizeof name);
		for (int i = index; i != target; i += step) {
			memcpy(g_names[i], g_names[i + step], sizeof name);
			g_protected[i] = g_protected[i + step];
		}
		memcpy(g_names[target], name, sizeof name);
		g_protected[target] = protect;
		g_page = 1 + (shown == index ? target : shown - (index < shown && shown <= target) + (target <= shown && shown < index));
	} else if (type == 4) {
		char old[sizeof g_names[0]];
		get_string(env, edit, "szOldName", old, sizeof old);
		for (int i = 0; i < g_pages && i < MAX_SHEETS; i++)
			if (strcmp(g_names[i], old) == 0)
				get_string(env, edit, "szName", g_names[i], sizeof g_names[i]);
	}
}

/* --- slide show ---------------------------------------------------------------------------------- */

JNIEXPORT void JNICALL EVN(ISlideShowStart)(JNIEnv *env, jobject thiz, jobject param)
{
	int page = get_int(env, param, "nPage");
	evstub_record(env, "ISlideShowStart %d", page);
	if (page >= 1 && page <= g_pages)
		g_page = page;
	if (g_loaded)
		schedule(env, PEND_SHOW);
}

/* playType: 1 previous, 2 next, 3 first, 4 last, 5 the given page. */
JNIEXPORT void JNICALL EVN(ISlideShowPlay)(JNIEnv *env, jobject thiz, jint playType, jint page, jint animation, jboolean skip)
{
	evstub_record(env, "ISlideShowPlay %d %d", playType, page);
	int target = g_page;
	switch (playType) {
	case 1: target = g_page - 1; break;
	case 2: target = g_page + 1; break;
	case 3: target = 1; break;
	case 4: target = g_pages; break;
	case 5: target = page; break;
	}
	if (target >= 1 && target <= g_pages && g_loaded) {
		g_page = target;
		schedule(env, PEND_SHOW);
	}
}

/* The stand-in plays no transition effects. */
JNIEXPORT jboolean JNICALL EVN(IIsNoneEffect)(JNIEnv *env, jobject thiz, jint playType, jint page)
{
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL EVN(IIsLastSlideShow)(JNIEnv *env, jobject thiz, jboolean animation)
{
	return g_loaded && g_page >= g_pages ? 1 : 0;
}
