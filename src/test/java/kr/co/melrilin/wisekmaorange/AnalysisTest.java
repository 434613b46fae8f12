/*
 * Tests the analyzer against a stub knowledge folder. Each test creates knowledge with
 * createObject, loads it with loadKnowledge and wraps it in a WK_Analyzer. It then runs a sentence
 * or a single eojul and checks readings, offsets, candidate lists, options, loaders and lifecycle
 * errors. Two knowledge fields let a test compare a compound-splitting load with an
 * isUseOnlyOneNoun load, or swap knowledge under an analyzer.
 */
package kr.co.melrilin.wisekmaorange;

import static org.junit.Assert.*;

import org.junit.Test;

public class AnalysisTest {
	/**
	 * This path is resolved against the working directory.
	 */
	static final String DIR = "stubs/wkosl/knowledge";
	/**
	 * JUnit 4 builds a fresh test instance per test method, so objects created in one test do not
	 * carry into another.
	 */
	final WK_Knowledge k = new WK_Knowledge(), k2 = new WK_Knowledge();

	/**
	 * Creates and loads the knowledge, failing the test unless loading returns 0, and wraps it in
	 * an analyzer; the two flags go straight to loadKnowledge.
	 */
	WK_Analyzer analyzer(WK_Knowledge knowledge, boolean isUseUserNoun, boolean isUseOnlyOneNoun) {
		knowledge.createObject();
		assertEquals(0, knowledge.loadKnowledge(DIR, isUseUserNoun, isUseOnlyOneNoun));
		return new WK_Analyzer(knowledge);
	}

	/**
	 * Renders candidate i, e.g. 사과/NNG+를/JK for candidate 0 of 사과를.
	 */
	static String reading(WK_Eojul e, int i) {
		StringBuilder s = new StringBuilder();
		for (int j = 0; j < e.getCount(i); j++)
			s.append(j > 0 ? "+" : "").append(e.getLexicon(i, j)).append('/').append(e.getStrPOS(i, j));
		return s.toString();
	}

	/**
	 * Returns only the best candidate of the first eojul; later eojuls are ignored.
	 */
	static String first(WK_Analyzer a, String sentence) {
		a.runWithString(sentence);
		return reading(a.getEojulInSentence(0), 0);
	}

	@Test
	public void loadKnowledge() {
		k.createObject();
		// A missing folder gives -1 rather than an exception, and the same object is then created
		// and loaded again inside analyzer.
		assertEquals(-1, k.loadKnowledge("no/such/folder", false, false));
		// Without isUseOnlyOneNoun the compound splits into two NNG; with it, it stays one NNG.
		assertEquals("사과/NNG+주스/NNG+를/JK", first(analyzer(k, false, false), "사과주스를"));
		assertEquals("사과주스/NNG+를/JK", first(analyzer(k2, false, true), "사과주스를"));
	}

	@Test
	public void analyseSentenceWithOffsets() {
		WK_Analyzer a = analyzer(k, false, false);
		// Leading and doubled spaces produce no empty eojuls.
		assertEquals(3, a.runWithString(" 나는  사과를 먹었다"));
		assertEquals(3, a.getEojulCountInSentence());
		assertEquals("먹었다", a.getEojulInSentence(2).getString());
		assertEquals("먹/VV+었/EP+다/EF", reading(a.getEojulInSentence(2), 0));
		// Offset 9 counts characters: space, 나는, two spaces, 사과를 and a space put 먹 at index 9.
		assertEquals(9, a.getEojulOffsetInSentence(2));
		a.setOption(WK_Global.WKO_OPTION_EOJUL_OFFSET_MODE, 1);
		// Mode 1 gives the UTF-8 byte count instead: 1+6+2+9+1 = 19.
		assertEquals(19, a.getEojulOffsetInSentence(2));
		// One past the last eojul gives -1, whereas a negative index throws.
		assertEquals(-1, a.getEojulOffsetInSentence(3));
	}

	@Test
	public void analyseOneEojul() {
		WK_Eojul e = new WK_Eojul(), f = new WK_Eojul();
		e.createObject();
		e.setString("나는");
		k.createObject();
		k.loadKnowledge(DIR, false, false);
		// An analyzer built on an eojul analyses that object in place, so results are read back
		// from e.
		WK_Analyzer a = new WK_Analyzer(k, e);
		a.setOption(WK_Global.WKO_OPTION_N_BEST, 1);
		// With N-best 1 the return value is the candidate count: four for 나는, two for 사과를.
		assertEquals(4, a.runWithEojul());
		assertEquals("나/VV+는/ETM", reading(e, 0));
		f.createObject();
		f.setString("사과를");
		a.setEojul(f);
		assertEquals(2, a.runWithEojul());
		assertEquals("사과/NNG+를/JK", reading(f, 0));
		// Clearing leaves the object usable: getString returns null instead of throwing.
		e.eojulInitialize();
		assertNull(e.getString());
		assertEquals(0, e.getListSize());
	}

	@Test
	public void analyzerBuiltWithEojulHandsOutSentenceEojuls() {
		WK_Eojul e = new WK_Eojul();
		e.createObject();
		k.createObject();
		k.loadKnowledge(DIR, false, false);
		WK_Analyzer a = new WK_Analyzer(k, e);
		// The sentence's eojuls come from getEojulInSentence, not from e.
		assertEquals(2, a.runWithString("나는 사과를"));
		assertEquals("사과/NNG+를/JK", reading(a.getEojulInSentence(1), 0));
	}

	@Test
	public void candidatesCarryPosCodesNamesAndScores() {
		WK_Analyzer a = analyzer(k, false, false);
		a.setOption(WK_Global.WKO_OPTION_N_BEST, 1);
		a.runWithString("사과를 가방을 ok42!?");
		WK_Eojul e = a.getEojulInSentence(0);
		// Out-of-range candidate or morpheme indices below return 0, null, 0.0 or false rather
		// than throwing.
		assertEquals(2, e.getListSize());
		assertEquals(WK_Global.NNG, e.getPOS(0, 0));
		assertEquals(WK_Global.JK, e.getPOS(0, 1));
		assertEquals("사/NU+과/JC+를/JK", reading(e, 1));
		// Candidates are ordered by descending score.
		assertTrue(e.getScore(0) > e.getScore(1));
		assertEquals(0, e.getCount(2));
		assertNull(e.getLexicon(0, 2));
		assertEquals(0, e.getPOS(-1, 0));
		assertNull(e.getStrPOS(0, -1));
		assertEquals(0, e.getScore(2), 0);
		assertFalse(e.isIndexWord(2, 0));
		e = a.getEojulInSentence(1);
		// An unknown syllable appears as UW inside a lower candidate.
		assertEquals("가/VV+방/UW+을/JK", reading(e, 1));
		assertEquals(WK_Global.UW, e.getPOS(1, 1));
		assertTrue(e.getScore(0) > e.getScore(1));
		// Non-Hangul text splits by character class: letters FL, digits SN, symbols SC.
		assertEquals("ok/FL+42/SN+!?/SC", reading(a.getEojulInSentence(2), 0));
	}

	static String indexWords(WK_Analyzer a, String sentence) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.runWithString(sentence); i++)
			s.append(a.getEojulInSentence(i).isIndexWord(0, 0) ? 1 : 0);
		return s.toString();
	}

	@Test
	public void optionsChooseCandidatesAndIndexWords() {
		WK_Analyzer a = analyzer(k, false, false);
		a.runWithString("나는");
		// By default only one candidate is kept.
		assertEquals(1, a.getEojulInSentence(0).getListSize());
		a.setOption(WK_Global.WKO_OPTION_N_BEST, 1);
		a.runWithString("나는");
		assertEquals(4, a.getEojulInSentence(0).getListSize());
		String words = "사과 것 사 먹 42 ok 뷁 !";
		// By default only the common noun 사과 is indexed.
		assertEquals("10000000", indexWords(a, words));
		// Turns on every option from EXTRACT_ALPHA through EXTRACT_BOUND_NOUN, which assumes their
		// constants are consecutive.
		for (int option = WK_Global.WKO_OPTION_EXTRACT_ALPHA; option <= WK_Global.WKO_OPTION_EXTRACT_BOUND_NOUN; option++)
			a.setOption(option, 1);
		assertEquals("11111110", indexWords(a, words));
	}

	@Test
	public void setKnowledge() {
		WK_Analyzer a = analyzer(k, false, false);
		analyzer(k2, false, true);
		// After the swap, analysis uses k2's single-noun reading.
		a.setKnowledge(k2);
		assertEquals("사과주스/NNG+를/JK", first(a, "사과주스를"));
	}

	@Test
	public void destroy() {
		WK_Analyzer a = analyzer(k, false, false);
		a.destroy();
		// A second destroy is allowed; any later use of a destroyed analyzer, knowledge or eojul
		// throws IllegalStateException.
		a.destroy();
		assertThrows(IllegalStateException.class, () -> a.runWithString("나는"));
		k.destroy();
		assertThrows(IllegalStateException.class, () -> k.loadKnowledge(DIR, false, false));
		WK_Eojul e = new WK_Eojul();
		e.createObject();
		e.destroy();
		assertThrows(IllegalStateException.class, e::getListSize);
	}

	@Test
	public void errorPaths() {
		// Before createObject, loading throws even for a null path.
		assertThrows(IllegalStateException.class, () -> k.loadKnowledge(null, false, false));
		assertThrows(IllegalStateException.class, () -> k.loadKnowledge(DIR, false, false));
		assertThrows(IllegalStateException.class, () -> new WK_Analyzer(k));
		WK_Eojul e = new WK_Eojul();
		assertThrows(IllegalStateException.class, () -> e.setString("나는"));
		WK_Analyzer a = analyzer(k, false, false);
		assertThrows(IllegalStateException.class, () -> new WK_Analyzer(k, e));
		assertThrows(IllegalStateException.class, () -> a.setEojul(e));
		// With no eojul set, runWithEojul returns -1 instead of throwing.
		assertEquals(-1, a.runWithEojul());
		assertThrows(IllegalStateException.class, () -> a.runWithString(null));
		assertThrows(IllegalStateException.class, () -> a.getEojulInSentence(-1));
		assertThrows(IllegalStateException.class, () -> a.getEojulOffsetInSentence(-1));
		a.runWithString("나는");
		// Index 1 after a one-eojul sentence throws, unlike an offset past the end, which returns
		// -1.
		assertThrows(IllegalStateException.class, () -> a.getEojulInSentence(1));
	}

	@Test
	public void userNounsOnlyWithIsUseUserNoun() {
		WK_Analyzer without = analyzer(k, false, false), with = analyzer(k2, true, false);
		// Both objects load the user nouns, but only k2, created with isUseUserNoun, applies them;
		// 챗봇 stays UW in k.
		assertEquals(0, k.loadUserNoun(DIR + "/usernoun.txt", null, false));
		assertEquals(0, k2.loadUserNoun(DIR + "/usernoun.txt", null, false));
		assertEquals("챗봇/UW+은/JX", first(without, "챗봇은"));
		assertEquals("챗봇/NNG+은/JX", first(with, "챗봇은"));
		assertEquals("서울/NNP", first(with, "서울"));
	}

	@Test
	public void preAnalysedEojulComesAsGiven() {
		WK_Analyzer a = analyzer(k, false, false);
		assertEquals(0, k.loadPreAnalysis(DIR + "/preanal.txt", null, false));
		a.setOption(WK_Global.WKO_OPTION_N_BEST, 1);
		// The pre-analysis entry gives a single candidate even with N-best on.
		assertEquals("가/VV+았/EP+다/EF", first(a, "갔다"));
		assertEquals(1, a.getEojulInSentence(0).getListSize());
	}

	@Test
	public void taggingPutsTheFavouredReadingFirst() {
		WK_Analyzer a = analyzer(k, false, false);
		k.loadTaggerInfo(DIR + "/tagger.txt");
		assertEquals("나/VV+는/ETM", first(a, "나는 사과를"));
		// Tagging with the loaded tagger data promotes the pronoun reading of 나는 and sets the
		// second eojul's top score to 3.
		a.tagging(0);
		assertEquals("나/NP+는/JX", reading(a.getEojulInSentence(0), 0));
		assertEquals(3, a.getEojulInSentence(1).getScore(0), 0);
		// With the TAGGING ex-option, runWithString tags without a separate tagging call.
		a.setExOption(WK_Global.TAGGING);
		assertEquals("나/NP+는/JX", first(a, "나는 사과를"));
	}

	@Test
	public void loadersRejectNullPathsAndUnreadableFiles() {
		// Loaders throw on uncreated knowledge; after createObject a null path throws, while a
		// missing file returns -1.
		assertThrows(IllegalStateException.class, () -> k.loadUserNoun(DIR + "/usernoun.txt", null, false));
		assertThrows(IllegalStateException.class, () -> k.loadPreAnalysis(DIR + "/preanal.txt", null, false));
		assertThrows(IllegalStateException.class, () -> k.loadTaggerInfo(DIR + "/tagger.txt"));
		k.createObject();
		assertThrows(IllegalStateException.class, () -> k.loadUserNoun(null, null, false));
		assertThrows(IllegalStateException.class, () -> k.loadPreAnalysis(null, null, false));
		assertThrows(IllegalStateException.class, () -> k.loadTaggerInfo(null));
		assertEquals(-1, k.loadUserNoun("no/such/file", null, false));
		assertEquals(-1, k.loadPreAnalysis("no/such/file", null, false));
	}
}
