/*
 * Stand-in for the native Korean morphological analysis library "wkosl", which can't be had here.
 * It exports the JNI functions of WK_Knowledge, WK_Analyzer and WK_Eojul and analyses for real,
 * on small UTF-8 knowledge files (see README.md): an eojul is split into dictionary entries, user
 * nouns, digit (SN), Latin (FL) and symbol (SC) runs, and unknown Hangul stretches (UW); a
 * pre-analysed eojul gets its given reading; tagging weighs tag pairs. It keeps no index files, so
 * the index file arguments of the user noun and pre-analysis loaders, isDDic and comp are not used,
 * and neither is the line number given to tagging.
 */
#include <jni.h>
#include <ctype.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAXM 16 /* morphemes in a candidate */
#define MAXC 10 /* candidates kept for an eojul */
#define LEN 96  /* bytes of a lexicon */

typedef struct Node { struct Node *next; char *f[3]; } Node; /* a line of a knowledge file, split on tabs */
typedef struct { Node *l[4]; int useUser, oneNoun; } Know;   /* dictionary, user nouns, pre-analysis, tagger */
typedef struct { char lex[LEN]; int pos; } Morph;
typedef struct { int n; Morph m[MAXM]; double score; } Cand;
typedef struct { char *str; int n, off[2], opt[20]; Cand c[MAXC]; } Eojul; /* off: in characters, in bytes */
typedef struct { Know *k; Eojul *eo, *s; int n, opt[20], ex; } Ana;         /* s: the last sentence's n eojuls */

#define N_ (1 << 30)
#define V_ (1 << 29)
#define J_ (1 << 23)
#define E_ (1 << 22)
enum { UW = 0, NNG = N_ | 1, NNB = N_ | 2, NU = N_ | 64, VV = V_ | 128, VA = V_ | 256, IC = 1 << 26, MA = 1 << 25,
       MM = 1 << 24, FL = 1 << 18, SN = 1 << 17, SC = 1 << 16 };
static const char *NAME[] = {"UW", "NNG", "NNB", "NNP", "NNU", "NNR", "NP", "NU", "NNI", "NNC", "NFG", "NFU", "VV",
  "VA", "VX", "VC", "IC", "MA", "MM", "JK", "JKG", "JX", "JC", "EC", "EF", "EM", "ETM", "ETN", "EP", "XSD", "XP",
  "XSN", "FL", "SN", "SC"};
static const int POS[] = {UW, NNG, NNB, N_ | 4, N_ | 8, N_ | 16, N_ | 32, NU, N_ | 1024, N_ | 2048, N_ | 4096,
  N_ | 8192, VV, VA, 1 << 28, 1 << 27, IC, MA, MM, J_ | 1, J_ | 2, J_ | 4, J_ | 8, E_ | 512, E_ | 1024, E_ | 1536,
  E_ | 2048, E_ | 4096, E_ | 8192, 1 << 21, 1 << 20, 1 << 19, FL, SN, SC};
#define NPOS (int)(sizeof POS / sizeof *POS)

static int pos(const char *name) /* NNG when there is no name, UW for an unknown one */
{
	if (!name) return NNG;
	for (int i = 0; i < NPOS; i++) if (!strcmp(NAME[i], name)) return POS[i];
	return UW;
}
static const char *name(int p)
{
	for (int i = 0; i < NPOS; i++) if (POS[i] == p) return NAME[i];
	return "UW";
}

static char *utf(JNIEnv *env, jstring s)
{
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	char *d = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return d;
}
static void drop(Node *n)
{
	for (Node *x; n; n = x) { x = n->next; free(n->f[0]); free(n); }
}
/* Appends the lines of the file that fmt makes of path to *l: 0, or -1 when it can't be read. */
static int load(JNIEnv *env, jstring path, const char *fmt, Node **l)
{
	char *dir = utf(env, path), file[4096], *line = NULL;
	size_t cap = 0;
	snprintf(file, sizeof file, fmt, dir);
	free(dir);
	FILE *f = fopen(file, "r");
	if (!f) return -1;
	while (*l) l = &(*l)->next;
	while (getline(&line, &cap, f) > 0) {
		line[strcspn(line, "\r\n")] = 0;
		if (!*line || *line == '#') continue;
		Node *n = calloc(1, sizeof *n);
		n->f[0] = strdup(line);
		for (int i = 1; i < 3 && (n->f[i] = strchr(n->f[i - 1], '\t')); i++) *n->f[i]++ = 0;
		*l = n;
		l = &n->next;
	}
	free(line);
	fclose(f);
	return 0;
}

static int cls(const char *c) /* 1 digit, 2 Latin letter, 3 Hangul syllable, 0 other */
{
	const unsigned char *s = (const unsigned char *)c;
	if (isdigit(*s)) return 1;
	if (isalpha(*s)) return 2;
	return (*s == 0xEA && s[1] >= 0xB0) || *s == 0xEB || *s == 0xEC || (*s == 0xED && s[1] <= 0x9E) ? 3 : 0;
}
static int clen(const char *s)
{
	int n = 1;
	while ((s[n] & 0xC0) == 0x80) n++;
	return n;
}
static void push(Cand *c, const char *s, int len, int p)
{
	while (len >= LEN || (s[len] & 0xC0) == 0x80) len--; /* cut a long one between characters */
	snprintf(c->m[c->n].lex, LEN, "%.*s", len, s);
	c->m[c->n++].pos = p;
}
/* Puts c among the candidates by its score, best first and after equal ones, keeping MAXC. */
static void put(Eojul *e, Cand *c)
{
	int i = e->n;
	while (i > 0 && e->c[i - 1].score < c->score) i--;
	if (i == MAXC) return;
	if (e->n < MAXC) e->n++;
	memmove(&e->c[i + 1], &e->c[i], (e->n - 1 - i) * sizeof *c);
	e->c[i] = *c;
}
static void score(Cand *c) /* fewer morphemes and no UW score higher */
{
	int uw = 0;
	for (int i = 0; i < c->n; i++) uw += c->m[i].pos == UW;
	c->score = 1.0 / (c->n + 4 * uw);
}
static void found(Know *k, Eojul *e, Cand c)
{
	for (int i = 1; k->oneNoun && i < c.n; i++)
		if (c.m[i - 1].pos & c.m[i].pos & N_ && strlen(c.m[i - 1].lex) + strlen(c.m[i].lex) < LEN) {
			c.m[i - 1].pos = NNG;
			strcat(c.m[i - 1].lex, c.m[i].lex);
			memmove(&c.m[i], &c.m[i + 1], (--c.n - i) * sizeof *c.m);
			i--;
		}
	score(&c);
	put(e, &c);
}

static void seg(Know *k, Eojul *e, Cand *c, const char *s);
/* Follows every entry that starts s and returns their count; with dry, returns 1 at the first. */
static int dict(Know *k, Eojul *e, Cand *c, const char *s, int dry)
{
	int n = 0;
	for (int i = 0; i < 1 + k->useUser; i++)
		for (Node *d = k->l[i]; d; d = d->next) {
			size_t len = strlen(d->f[0]);
			if (strncmp(s, d->f[0], len)) continue;
			if (dry) return 1;
			push(c, s, len, pos(d->f[1]));
			seg(k, e, c, s + len);
			c->n--;
			n++;
		}
	return n;
}
/* Adds every segmentation of s that follows the morphemes in c. */
static void seg(Know *k, Eojul *e, Cand *c, const char *s)
{
	static const int RUN[] = {SC, SN, FL, UW};
	const char *q = s;
	int t = cls(s);
	if (!*s) { found(k, e, *c); return; }
	if (c->n == MAXM - 1) q += strlen(s), t = 3; /* the last morpheme takes the rest as UW */
	else if (t == 3 && dict(k, e, c, s, 0)) return;
	else do q += clen(q); while (*q && cls(q) == t && (t != 3 || !dict(k, e, c, q, 1)));
	push(c, s, q - s, RUN[t]);
	seg(k, e, c, q);
	c->n--;
}
static void analyse(Ana *a, Eojul *e)
{
	Cand c = {0};
	memcpy(e->opt, a->opt, sizeof e->opt);
	e->n = 0;
	if (!e->str || !*e->str) return;
	for (Node *d = a->k->l[2]; d; d = d->next)
		if (d->f[1] && !strcmp(d->f[0], e->str)) {
			char buf[1024], *save, *m, *t;
			snprintf(buf, sizeof buf, "%s", d->f[1]);
			for (m = strtok_r(buf, "+", &save); m && c.n < MAXM; m = strtok_r(NULL, "+", &save)) {
				if ((t = strrchr(m, '/'))) *t++ = 0;
				push(&c, m, strlen(m), pos(t));
			}
			score(&c);
			put(e, &c);
			return;
		}
	seg(a->k, e, &c, e->str);
}
static int size(Eojul *e) /* WKO_OPTION_N_BEST 0 shows the best candidate alone */
{
	return e->opt[0] || e->n < 1 ? e->n : 1;
}
static Cand *cand(Eojul *e, int i)
{
	return i >= 0 && i < size(e) ? &e->c[i] : NULL;
}
static Morph *morph(Eojul *e, int i, int s)
{
	Cand *c = cand(e, i);
	return c && s >= 0 && s < c->n ? &c->m[s] : NULL;
}
static int indexWord(const int *opt, int p) /* nouns, and what the EXTRACT options add */
{
	static const int P[] = {NNB, NU, FL, SN, VV, VA, MM, MA, IC, UW}, O[] = {8, 2, 1, 2, 3, 3, 4, 5, 6, 7};
	for (int i = 0; i < 10; i++) if (p == P[i]) return opt[O[i]] != 0;
	return (p & N_) != 0;
}
static double weight(Know *k, int a, int b)
{
	for (Node *d = k->l[3]; d; d = d->next)
		if (d->f[2] && !strcmp(d->f[0], name(a)) && !strcmp(d->f[1], name(b))) return atof(d->f[2]);
	return 0;
}
static void tag(Ana *a)
{
	int last = -1; /* the last tag of the previous eojul's chosen candidate */
	for (Eojul *e = a->s; e < a->s + a->n; e++) {
		Cand t[MAXC];
		int n = e->n;
		memcpy(t, e->c, sizeof t);
		e->n = 0;
		for (int j = 0; j < n; j++) {
			t[j].score = 0;
			for (int m = 0; m < t[j].n; m++)
				if (m || last != -1) t[j].score += weight(a->k, m ? t[j].m[m - 1].pos : last, t[j].m[m].pos);
			put(e, &t[j]);
		}
		last = e->n && e->c[0].n ? e->c[0].m[e->c[0].n - 1].pos : -1;
	}
}
static void clear(Ana *a)
{
	for (int i = 0; i < a->n; i++) free(a->s[i].str);
	free(a->s);
	a->s = NULL;
	a->n = 0;
}
static jlong ana(Know *k, Eojul *e)
{
	Ana *a = k ? calloc(1, sizeof *a) : NULL;
	if (a) a->k = k, a->eo = e;
	return (jlong)(intptr_t)a;
}

#define FN(c, type, name, ...) \
	JNIEXPORT type JNICALL Java_kr_co_melrilin_wisekmaorange_WK_1##c##_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define H(type, h) ((type *)(intptr_t)(h))

FN(Knowledge, jlong, jniCreateObject) { return (jlong)(intptr_t)calloc(1, sizeof(Know)); }
FN(Knowledge, void, jniDeleteObject, jlong h)
{
	for (int i = 0; i < 4; i++) drop(H(Know, h)->l[i]);
	free(H(Know, h));
}
FN(Knowledge, jint, jniLoadKnowledge, jstring path, jboolean user, jboolean one, jlong h)
{
	Know *k = H(Know, h);
	drop(k->l[0]);
	k->l[0] = NULL;
	k->useUser = user;
	k->oneNoun = one;
	return load(env, path, "%s/dic.txt", &k->l[0]);
}
FN(Knowledge, jint, jniLoadUserNoun, jstring file, jstring index, jboolean ddic, jlong h)
{
	return load(env, file, "%s", &H(Know, h)->l[1]);
}
FN(Knowledge, jint, jniLoadPreAnalysis, jstring file, jstring index, jboolean comp, jlong h)
{
	return load(env, file, "%s", &H(Know, h)->l[2]);
}
FN(Knowledge, void, jniLoadTaggerInfo, jstring file, jlong h) { load(env, file, "%s", &H(Know, h)->l[3]); }

FN(Analyzer, jlong, jniCreateObject__J, jlong k) { return ana(H(Know, k), NULL); }
FN(Analyzer, jlong, jniCreateObject__JJ, jlong k, jlong e) { return e ? ana(H(Know, k), H(Eojul, e)) : 0; }
FN(Analyzer, void, jniDeleteObject, jlong h)
{
	clear(H(Ana, h));
	free(H(Ana, h));
}
FN(Analyzer, void, jniSetKnowledge, jlong k, jlong h) { H(Ana, h)->k = H(Know, k); }
FN(Analyzer, void, jniSetEojul, jlong e, jlong h) { H(Ana, h)->eo = H(Eojul, e); }
FN(Analyzer, void, jniSetOption, jint o, jint v, jlong h)
{
	if (o >= 0 && o < 20) H(Ana, h)->opt[o] = v;
}
FN(Analyzer, void, jniSetExOption, jint v, jlong h) { H(Ana, h)->ex = v; }
FN(Analyzer, jint, jniRunWithEojul, jlong h)
{
	Ana *a = H(Ana, h);
	if (!a->eo) return -1;
	analyse(a, a->eo);
	return size(a->eo);
}
FN(Analyzer, jint, jniRunWithString, jstring str, jlong h)
{
	Ana *a = H(Ana, h);
	char *s = utf(env, str);
	clear(a);
	for (char *p = s, *q; *p; p = q) {
		for (q = p; *q && !isspace((unsigned char)*q); q++);
		if (q == p) { q++; continue; }
		a->s = realloc(a->s, ++a->n * sizeof *a->s);
		Eojul *e = memset(&a->s[a->n - 1], 0, sizeof *e);
		e->str = strndup(p, q - p);
		e->off[1] = p - s;
		for (char *b = s; b < p; b++) e->off[0] += (*b & 0xC0) != 0x80;
		analyse(a, e);
	}
	free(s);
	if (a->ex & 4) tag(a); /* WK_Global.TAGGING */
	return a->n;
}
FN(Analyzer, jint, jniGetEojulCountInSentence, jlong h) { return H(Ana, h)->n; }
FN(Analyzer, jlong, jniGetEojulInSentence, jint i, jlong h)
{
	Ana *a = H(Ana, h);
	return i >= 0 && i < a->n ? (jlong)(intptr_t)&a->s[i] : 0;
}
FN(Analyzer, jint, jniGetEojulOffsetInSentence, jint i, jlong h)
{
	Ana *a = H(Ana, h);
	return i >= 0 && i < a->n ? a->s[i].off[a->opt[18] == 1] : -1; /* WKO_OPTION_EOJUL_OFFSET_MODE */
}
FN(Analyzer, void, jniTagging, jint line, jlong h) { tag(H(Ana, h)); }

FN(Eojul, jlong, jniCreateObject) { return (jlong)(intptr_t)calloc(1, sizeof(Eojul)); }
FN(Eojul, jlong, jniSetObject, jlong h) { return h; }
FN(Eojul, void, jniDeleteObject, jlong h)
{
	free(H(Eojul, h)->str);
	free(H(Eojul, h));
}
FN(Eojul, void, jniEojulInitialize, jlong h)
{
	free(H(Eojul, h)->str);
	H(Eojul, h)->str = NULL;
	H(Eojul, h)->n = 0;
}
FN(Eojul, void, jniSetString, jstring s, jlong h)
{
	free(H(Eojul, h)->str);
	H(Eojul, h)->str = utf(env, s);
}
FN(Eojul, jstring, jniGetString, jlong h)
{
	char *s = H(Eojul, h)->str;
	return s ? (*env)->NewStringUTF(env, s) : NULL;
}
FN(Eojul, jint, jniGetListSize, jlong h) { return size(H(Eojul, h)); }
FN(Eojul, jint, jniGetCount, jint i, jlong h)
{
	Cand *c = cand(H(Eojul, h), i);
	return c ? c->n : 0;
}
FN(Eojul, jstring, jniGetLexicon, jint i, jint s, jlong h)
{
	Morph *m = morph(H(Eojul, h), i, s);
	return m ? (*env)->NewStringUTF(env, m->lex) : NULL;
}
FN(Eojul, jint, jniGetPOS, jint i, jint s, jlong h)
{
	Morph *m = morph(H(Eojul, h), i, s);
	return m ? m->pos : 0;
}
FN(Eojul, jstring, jniGetStrPOS, jint i, jint s, jlong h)
{
	Morph *m = morph(H(Eojul, h), i, s);
	return m ? (*env)->NewStringUTF(env, name(m->pos)) : NULL;
}
FN(Eojul, jdouble, jniGetScore, jint i, jlong h)
{
	Cand *c = cand(H(Eojul, h), i);
	return c ? c->score : 0;
}
FN(Eojul, jboolean, jniIsIndexWord, jint i, jint s, jlong h)
{
	Morph *m = morph(H(Eojul, h), i, s);
	return m && indexWord(H(Eojul, h)->opt, m->pos);
}
