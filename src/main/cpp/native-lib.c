/*
 * native-lib: the libcurl-based native HTTP client behind
 * com.torvedex.sportstv.usermgr.CurlHttpClient (doPost and doGet).
 */
#include <errno.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <jni.h>
#include <curl/curl.h>

#define CALLBACK_SIG "Lcom/torvedex/sportstv/usermgr/HttpResponseCallback;"

typedef struct {
    char *data;
    size_t len;
} buffer;

typedef struct {
    buffer body;
    buffer headers; /* raw header lines of the final response */
    buffer cookie;  /* last Set-Cookie value up to its first ';' */
} reply;

static int buf_append(buffer *b, const char *src, size_t n)
{
    char *p;

    if (n > (size_t) INT_MAX - 1 - b->len) /* must fit in a Java byte[] */
        return -1;
    if ((p = realloc(b->data, b->len + n + 1)) == NULL)
        return -1;
    memcpy(p + b->len, src, n);
    b->data = p;
    b->len += n;
    return 0;
}

static size_t write_cb(char *ptr, size_t size, size_t nmemb, void *userdata)
{
    size_t n = size * nmemb;

    return buf_append(&((reply *) userdata)->body, ptr, n) == 0 ? n : 0;
}

static size_t header_cb(char *ptr, size_t size, size_t nitems, void *userdata)
{
    reply *r = userdata;
    size_t n = size * nitems;
    const char *v, *e, *end = ptr + n;

    if (n >= 5 && memcmp(ptr, "HTTP/", 5) == 0) /* a new response, e.g. after 100 Continue */
        r->headers.len = r->cookie.len = 0;
    if (buf_append(&r->headers, ptr, n) != 0)
        return 0;
    if (n > 11 && strncasecmp(ptr, "Set-Cookie:", 11) == 0) {
        for (v = ptr + 11; v < end && (*v == ' ' || *v == '\t'); v++)
            ;
        for (e = v; e < end && *e != ';' && *e != '\r' && *e != '\n'; e++)
            ;
        r->cookie.len = 0;
        if (buf_append(&r->cookie, v, (size_t) (e - v)) != 0)
            return 0;
    }
    return n;
}

static void drop(JNIEnv *env, jobject ref)
{
    if (ref != NULL)
        (*env)->DeleteLocalRef(env, ref);
}

/* new String(bytes, "UTF-8"), safe for arbitrary bytes; NULL with an exception pending on failure. */
static jstring new_jstring(JNIEnv *env, const buffer *b)
{
    jstring result = NULL, charset = NULL;
    jbyteArray bytes = NULL;
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = cls ? (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V") : NULL;

    if (ctor != NULL && (bytes = (*env)->NewByteArray(env, (jsize) b->len)) != NULL
        && (charset = (*env)->NewStringUTF(env, "UTF-8")) != NULL) {
        if (b->len > 0)
            (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) b->len, (const jbyte *) b->data);
        result = (*env)->NewObject(env, cls, ctor, bytes, charset);
    }
    drop(env, charset);
    drop(env, bytes);
    drop(env, cls);
    return result;
}

/* malloc'd NUL-terminated UTF-8 copy of s ("" for null); NULL on failure or a pending exception. */
static char *to_utf8(JNIEnv *env, jstring s, size_t *out_len)
{
    jclass cls;
    jmethodID mid;
    jstring charset = NULL;
    jbyteArray arr = NULL;
    jsize n = 0;
    char *r = NULL;

    if ((*env)->ExceptionCheck(env))
        return NULL;
    if (s != NULL) {
        cls = (*env)->GetObjectClass(env, s);
        if ((mid = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B")) != NULL
            && (charset = (*env)->NewStringUTF(env, "UTF-8")) != NULL)
            arr = (*env)->CallObjectMethod(env, s, mid, charset);
        drop(env, charset);
        drop(env, cls);
        if (arr == NULL || (*env)->ExceptionCheck(env))
            goto out;
        n = (*env)->GetArrayLength(env, arr);
    }
    if ((r = malloc((size_t) n + 1)) != NULL) {
        if (n > 0)
            (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) r);
        r[n] = '\0';
        if (out_len != NULL)
            *out_len = (size_t) n;
    }
out:
    drop(env, arr);
    return r;
}

static void deliver(JNIEnv *env, jobject thiz, jobject callback, const char *error, long status, const reply *r)
{
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID mid;
    jstring a = NULL, b = NULL, c = NULL;
    buffer err = { (char *) error, error ? strlen(error) : 0 };

    if (error != NULL) {
        mid = (*env)->GetMethodID(env, cls, "deliverFailureCallback", "(" CALLBACK_SIG "Ljava/lang/String;)V");
        if (mid != NULL && (a = new_jstring(env, &err)) != NULL)
            (*env)->CallVoidMethod(env, thiz, mid, callback, a);
    } else {
        mid = (*env)->GetMethodID(env, cls, "deliverSuccessCallback",
                                  "(" CALLBACK_SIG "ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        if (mid != NULL && (a = new_jstring(env, &r->body)) != NULL
            && (b = new_jstring(env, &r->headers)) != NULL && (c = new_jstring(env, &r->cookie)) != NULL)
            (*env)->CallVoidMethod(env, thiz, mid, callback, (jint) status, a, b, c);
    }
    drop(env, c);
    drop(env, b);
    drop(env, a);
    drop(env, cls);
}

static int write_file(const char *path, const buffer *b)
{
    FILE *f = fopen(path, "wb");
    int ok;

    if (f == NULL)
        return -1;
    ok = b->len == 0 || fwrite(b->data, 1, b->len, f) == b->len;
    return fclose(f) == 0 && ok ? 0 : -1;
}

/* One GET or POST; delivers exactly one callback unless a Java exception is pending. */
static void request(JNIEnv *env, jobject thiz, jobject callback, jstring jrealm, jstring jpass,
                    jstring jcookie, jstring jurl, jstring jpath, jstring jbody, int post)
{
    size_t body_len = 0;
    char *realm = to_utf8(env, jrealm, NULL), *pass = to_utf8(env, jpass, NULL);
    char *cookie = to_utf8(env, jcookie, NULL), *url = to_utf8(env, jurl, NULL);
    char *path = to_utf8(env, jpath, NULL), *body = to_utf8(env, jbody, &body_len);
    char errbuf[CURL_ERROR_SIZE] = "", msg[512];
    const char *ca = getenv("CURL_CA_BUNDLE"), *failure = NULL;
    reply r = { { NULL, 0 }, { NULL, 0 }, { NULL, 0 } };
    struct curl_slist *hdrs = NULL;
    CURL *curl = NULL;
    long status = 0;
    CURLcode rc;

    if (!realm || !pass || !cookie || !url || !path || !body) {
        if ((*env)->ExceptionCheck(env))
            goto out;
        failure = "out of memory";
    } else if ((curl = curl_easy_init()) == NULL) {
        failure = "curl_easy_init failed";
    } else if (post && (hdrs = curl_slist_append(NULL, "Content-Type: application/json")) == NULL) {
        failure = "out of memory";
    } else {
        curl_easy_setopt(curl, CURLOPT_URL, url);
        curl_easy_setopt(curl, CURLOPT_NOSIGNAL, 1L);
        curl_easy_setopt(curl, CURLOPT_FOLLOWLOCATION, 0L);
        curl_easy_setopt(curl, CURLOPT_CONNECTTIMEOUT, 15L);
        curl_easy_setopt(curl, CURLOPT_TIMEOUT, 60L);
        curl_easy_setopt(curl, CURLOPT_ERRORBUFFER, errbuf);
        curl_easy_setopt(curl, CURLOPT_WRITEFUNCTION, write_cb);
        curl_easy_setopt(curl, CURLOPT_WRITEDATA, &r);
        curl_easy_setopt(curl, CURLOPT_HEADERFUNCTION, header_cb);
        curl_easy_setopt(curl, CURLOPT_HEADERDATA, &r);
        if (ca != NULL && ca[0] != '\0')
            curl_easy_setopt(curl, CURLOPT_CAINFO, ca);
        if (realm[0] != '\0') {
            curl_easy_setopt(curl, CURLOPT_SSLCERT, realm);
            curl_easy_setopt(curl, CURLOPT_SSLCERTTYPE, "P12");
            curl_easy_setopt(curl, CURLOPT_KEYPASSWD, pass);
        }
        if (cookie[0] != '\0')
            curl_easy_setopt(curl, CURLOPT_COOKIE, cookie);
        if (post) {
            curl_easy_setopt(curl, CURLOPT_HTTPHEADER, hdrs);
            curl_easy_setopt(curl, CURLOPT_POSTFIELDSIZE_LARGE, (curl_off_t) body_len);
            curl_easy_setopt(curl, CURLOPT_POSTFIELDS, body);
        }
        if ((rc = curl_easy_perform(curl)) != CURLE_OK) {
            failure = errbuf[0] != '\0' ? errbuf : curl_easy_strerror(rc);
        } else {
            curl_easy_getinfo(curl, CURLINFO_RESPONSE_CODE, &status);
            if (path[0] != '\0' && write_file(path, &r.body) != 0) {
                snprintf(msg, sizeof msg, "cannot write %s: %s", path, strerror(errno));
                failure = msg;
            }
        }
    }
    deliver(env, thiz, callback, failure, status, &r);
out:
    curl_slist_free_all(hdrs);
    curl_easy_cleanup(curl);
    free(r.body.data);
    free(r.headers.data);
    free(r.cookie.data);
    free(realm);
    free(pass);
    free(cookie);
    free(url);
    free(path);
    free(body);
}

JNIEXPORT void JNICALL Java_com_torvedex_sportstv_usermgr_CurlHttpClient_doPost(JNIEnv *env, jobject thiz,
    jstring realm, jstring pass, jstring cookie, jstring url, jstring file_path, jstring token, jobject callback)
{
    request(env, thiz, callback, realm, pass, cookie, url, file_path, token, 1);
}

/* Callers put the URL in the cookie slot and the output file path in the token slot; GET sends no cookie. */
JNIEXPORT void JNICALL Java_com_torvedex_sportstv_usermgr_CurlHttpClient_doGet(JNIEnv *env, jobject thiz,
    jstring realm, jstring pass, jstring cookie, jstring token, jobject callback)
{
    request(env, thiz, callback, realm, pass, NULL, cookie, token, NULL, 0);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return curl_global_init(CURL_GLOBAL_DEFAULT) == CURLE_OK ? JNI_VERSION_1_6 : JNI_ERR;
}
