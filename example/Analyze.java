/*
 * Loads the knowledge folder, analyses the sentence in the second argument and tags it. It then
 * prints each eojul with its offset, followed by every candidate reading with its score. Each
 * reading is written as lexicon/POS morphemes joined by '+', with '*' after index words.
 */
import kr.co.melrilin.wisekmaorange.*;

/**
 * Analyses a sentence: java Analyze.java KNOWLEDGE_FOLDER "SENTENCE". The folder holds dic.txt,
 * usernoun.txt, preanal.txt and tagger.txt.
 */
public class Analyze {
	public static void main(String[] args) {
		String dir = args[0];
		WK_Knowledge knowledge = new WK_Knowledge();
		knowledge.createObject();
		int ret = knowledge.loadKnowledge(dir, true, false);
		System.out.println("loadKnowledge: " + ret);
		// A nonzero result stops the run before any extra file is loaded; the tests see -1 for a
		// missing folder.
		if( ret != 0 )
			return;
		knowledge.loadUserNoun(dir + "/usernoun.txt", null, false);
		knowledge.loadPreAnalysis(dir + "/preanal.txt", null, false);
		knowledge.loadTaggerInfo(dir + "/tagger.txt");

		WK_Analyzer analyzer = new WK_Analyzer(knowledge);
		// N-best 1 keeps several candidates per eojul instead of one, so the inner loop prints the
		// alternatives.
		analyzer.setOption(WK_Global.WKO_OPTION_N_BEST, 1);
		int count = analyzer.runWithString(args[1]);
		// Tagging must follow runWithString; it moves the favoured reading to index 0.
		analyzer.tagging(0);
		for( int i = 0; i < count; i++ ) {
			int offset = analyzer.getEojulOffsetInSentence(i);
			WK_Eojul eojul = analyzer.getEojulInSentence(i);
			System.out.println(offset + " " + eojul.getString());
			for( int j = 0; j < eojul.getListSize(); j++ ) {
				StringBuilder line = new StringBuilder("  " + eojul.getScore(j));
				for( int k = 0; k < eojul.getCount(j); k++ )
					line.append(k == 0 ? " " : "+").append(eojul.getLexicon(j, k)).append('/')
						.append(eojul.getStrPOS(j, k)).append(eojul.isIndexWord(j, k) ? "*" : "");
				System.out.println(line);
			}
		}
		// The analyzer is destroyed before the knowledge it was built on.
		analyzer.destroy();
		knowledge.destroy();
	}
}
