/*
 * Stand-in for the native library "ftftottf.android" (not served by any registry) that
 * com.velnera.jni.ftftottfJNI loads: the real one turns the app's packed FTF font into a TrueType
 * file. This stand-in handles a plain TrueType (.ttf) input only, and for it the "conversion" is a
 * byte-for-byte copy, produced through the same calls ftftottfJNI.convertTtf makes:
 *   ttfInitFTF    - checks the input is a TrueType font with glyf/loca tables, returns a handle (0: not usable);
 *   ttfGetTables  - the bytes before the glyf table's data;
 *   ttfGetGlyphNum/ttfGetGlyf - the glyf data, glyph by glyph (split if a glyph overruns the caller's buffer);
 *   ttfGetLoca    - the bytes after the glyf data, with len_offset[1] = where they go and len_offset[0] = the
 *                   glyf length field of the table directory (the caller writes the glyf length there again);
 *   ttfDoneFTF    - frees the handle.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libftftottf.android.so ftftottf.c
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_HANDLES 16

typedef struct {
    unsigned char *data;
    size_t size;
    size_t glyfOffset;     /* start of the glyf data */
    size_t glyfEnd;        /* end of the glyf data */
    size_t glyfLenField;   /* offset of the glyf length in the table directory */
    unsigned char *loca;
    int longLoca;
    int numGlyphs;
    int nextGlyph;         /* next glyph ttfGetGlyf emits */
    size_t pos;            /* next byte of the glyf data to emit */
} Font;

static Font *fonts[MAX_HANDLES];

static unsigned int be16(const unsigned char *p) { return ((unsigned int) p[0] << 8) | p[1]; }
static unsigned int be32(const unsigned char *p) {
    return ((unsigned int) p[0] << 24) | ((unsigned int) p[1] << 16) | ((unsigned int) p[2] << 8) | p[3];
}

static Font *font(jint handle) {
    return handle >= 1 && handle <= MAX_HANDLES ? fonts[handle - 1] : NULL;
}

/* End offset of glyph i within the glyf data, from the loca table. */
static size_t glyphEnd(const Font *f, int i) {
    return f->longLoca ? be32(f->loca + 4 * (i + 1)) : 2 * (size_t) be16(f->loca + 2 * (i + 1));
}

/* Finds a table; returns 0 if it is missing or lies outside the file. */
static int findTable(const unsigned char *d, size_t size, const char *tag, size_t *offset, size_t *length, size_t *entry) {
    unsigned int n = be16(d + 4), i;
    if (12 + 16 * (size_t) n > size) return 0;
    for (i = 0; i < n; i++) {
        const unsigned char *e = d + 12 + 16 * i;
        if (memcmp(e, tag, 4) == 0) {
            *offset = be32(e + 8);
            *length = be32(e + 12);
            if (entry) *entry = 12 + 16 * i;
            return *offset <= size && *length <= size - *offset;
        }
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_velnera_jni_ftftottfJNI_ttfInitFTF(JNIEnv *env, jobject self, jbyteArray ttf) {
    jsize size;
    Font *f;
    size_t glyfLen, locaOff, locaLen, headOff, headLen, maxpOff, maxpLen, end;
    int slot, i;

    if (ttf == NULL) return 0;
    size = (*env)->GetArrayLength(env, ttf);
    for (slot = 0; slot < MAX_HANDLES && fonts[slot] != NULL; slot++) {}
    if (size < 12 || slot == MAX_HANDLES) return 0;
    f = calloc(1, sizeof(Font));
    if (f == NULL) return 0;
    f->data = malloc(size);
    if (f->data == NULL) { free(f); return 0; }
    (*env)->GetByteArrayRegion(env, ttf, 0, size, (jbyte *) f->data);
    f->size = size;

    /* A TrueType font (version 1.0 or 'true') with head, maxp, loca and glyf tables. */
    if ((be32(f->data) != 0x00010000 && memcmp(f->data, "true", 4) != 0)
            || !findTable(f->data, f->size, "glyf", &f->glyfOffset, &glyfLen, &f->glyfLenField)
            || !findTable(f->data, f->size, "loca", &locaOff, &locaLen, NULL)
            || !findTable(f->data, f->size, "head", &headOff, &headLen, NULL) || headLen < 54
            || !findTable(f->data, f->size, "maxp", &maxpOff, &maxpLen, NULL) || maxpLen < 6) {
        goto fail;
    }
    f->glyfEnd = f->glyfOffset + glyfLen;
    f->longLoca = be16(f->data + headOff + 50) != 0;
    f->numGlyphs = (int) be16(f->data + maxpOff + 4);
    f->loca = f->data + locaOff;
    if (f->numGlyphs == 0 || locaLen < (size_t) (f->numGlyphs + 1) * (f->longLoca ? 4 : 2)) goto fail;
    /* Glyph ends must rise and stay inside the glyf table. */
    for (i = 0, end = 0; i < f->numGlyphs; i++) {
        size_t e = glyphEnd(f, i);
        if (e < end || e > glyfLen) goto fail;
        end = e;
    }
    f->pos = f->glyfOffset;
    fonts[slot] = f;
    return slot + 1;

fail:
    free(f->data);
    free(f);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_velnera_jni_ftftottfJNI_ttfGetGlyphNum(JNIEnv *env, jobject self, jint handle) {
    Font *f = font(handle);
    return f ? f->numGlyphs : 0;
}

/* Emits the next glyph's bytes (the last glyph also takes any bytes up to the end of the glyf table)
 * and returns the index of the glyph to emit next. */
JNIEXPORT jint JNICALL Java_com_velnera_jni_ftftottfJNI_ttfGetGlyf(JNIEnv *env, jobject self, jint handle, jbyteArray buf, jintArray len) {
    Font *f = font(handle);
    jint count = 0;
    size_t end, n;

    if (f == NULL) return 0;
    if (f->nextGlyph < f->numGlyphs) {
        end = f->nextGlyph == f->numGlyphs - 1 ? f->glyfEnd : f->glyfOffset + glyphEnd(f, f->nextGlyph);
        n = end - f->pos;
        if (n > (size_t) (*env)->GetArrayLength(env, buf)) n = (*env)->GetArrayLength(env, buf);
        (*env)->SetByteArrayRegion(env, buf, 0, (jsize) n, (const jbyte *) (f->data + f->pos));
        f->pos += n;
        count = (jint) n;
        if (f->pos == end) f->nextGlyph++;
    }
    (*env)->SetIntArrayRegion(env, len, 0, 1, &count);
    return f->nextGlyph;
}

JNIEXPORT void JNICALL Java_com_velnera_jni_ftftottfJNI_ttfDoneFTF(JNIEnv *env, jobject self, jint handle) {
    Font *f = font(handle);
    if (f == NULL) return;
    fonts[handle - 1] = NULL;
    free(f->data);
    free(f);
}

static jbyteArray bytes(JNIEnv *env, const unsigned char *p, size_t n) {
    jbyteArray a = (*env)->NewByteArray(env, (jsize) n);
    if (a != NULL && n > 0) (*env)->SetByteArrayRegion(env, a, 0, (jsize) n, (const jbyte *) p);
    return a;
}

JNIEXPORT jbyteArray JNICALL Java_com_velnera_jni_ftftottfJNI_ttfGetTables(JNIEnv *env, jobject self, jint handle, jint len) {
    Font *f = font(handle);
    return f ? bytes(env, f->data, f->glyfOffset) : bytes(env, NULL, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_velnera_jni_ftftottfJNI_ttfGetLoca(JNIEnv *env, jobject self, jint handle, jintArray lenOffset) {
    Font *f = font(handle);
    jint offsets[2];
    if (f == NULL) return bytes(env, NULL, 0);
    offsets[0] = (jint) (f->glyfLenField + 12);
    offsets[1] = (jint) f->glyfEnd;
    (*env)->SetIntArrayRegion(env, lenOffset, 0, 2, offsets);
    return bytes(env, f->data + f->glyfEnd, f->size - f->glyfEnd);
}
