/*
 * Tests ParseSentences, CoNLLOutputter and the main.test program against real CoreNLP pipelines.
 * The parse result nests a list per sentence, each a list of rows, each a list of [name, value]
 * slots. Row 0 holds the SENTENCE slot, and every later row holds one token with SURFPOS, FORM,
 * LEMMA, POS, GOV and LABEL.
 */
package ObroVel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.stanford.nlp.pipeline.Annotation;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class CoreNLPParseTest {
	
	private static final String TEXT = "Dogs bark loudly. A bunch of apples fell.";
	private static final String PLAIN = "tokenize,ssplit,pos,depparse";
	private static ParseSentences full;
	private static ParseSentences plain;

	@BeforeClass
	public static void buildPipelines() {
		// Both pipelines are built once for the class and shared by every test; the plain one has
		// no lemma annotator.
		full = new ParseSentences("tokenize, ssplit, pos, lemma, ner, parse");
		plain = new ParseSentences(PLAIN);
	}
	
	private static String[] row(ArrayList<String[]> slots) {
		// Flattens each [name, value] slot into name=value, so a whole row compares with one
		// assertArrayEquals; for example {FORM, Dogs} becomes FORM=Dogs.
		return slots.stream().map(slot -> slot[0] + "=" + slot[1]).toArray(String[]::new);
	}

	@Test
	public void eachLabelGivesTheSentenceThenItsRows() {
		// One expected apples row per DependencyLabel, in declaration order. The first two keep
		// its head bunch (index 2) under nmod or nmod:of, and the third attaches it to fell (index
		// 5) as nsubj.
		String[][] apples = {
				{"SURFPOS=4", "FORM=apples", "LEMMA=apple", "POS=NNS", "GOV=2", "LABEL=nmod"},
				{"SURFPOS=4", "FORM=apples", "LEMMA=apple", "POS=NNS", "GOV=2", "LABEL=nmod:of"},
				{"SURFPOS=4", "FORM=apples", "LEMMA=apple", "POS=NNS", "GOV=5", "LABEL=nsubj"}};
		for (DependencyLabel label : DependencyLabel.values()) {
			ArrayList<ArrayList<ArrayList<String[]>>> sentences = full.parseSentenceAndGetDependencies(TEXT, label);
			assertEquals(2, sentences.size());
			assertArrayEquals(new String[] {"SENTENCE=Dogs bark loudly ."}, row(sentences.get(0).get(0)));
			assertArrayEquals(new String[] {"SURFPOS=1", "FORM=Dogs", "LEMMA=dog", "POS=NNS", "GOV=2", "LABEL=nsubj"},
					row(sentences.get(0).get(1)));
			// The sentence row plus four tokens: Dogs, bark, loudly and the period.
			assertEquals(5, sentences.get(0).size());
			assertArrayEquals(new String[] {"SENTENCE=A bunch of apples fell ."}, row(sentences.get(1).get(0)));
			// get(4) is apples, the fourth token, because row 0 is the sentence.
			assertArrayEquals(label.name(), apples[label.ordinal()], row(sentences.get(1).get(4)));
		}
	}

	@Test
	public void missingLemmaIsThePlaceholder() {
		ArrayList<ArrayList<String[]>> sentence = plain.parseSentenceAndGetDependencies("Dogs bark loudly.", DependencyLabel.BASIC).get(0);
		// Without a lemma annotator the LEMMA slot holds _.
		assertArrayEquals(new String[] {"SURFPOS=1", "FORM=Dogs", "LEMMA=_", "POS=NNS", "GOV=2", "LABEL=nsubj"},
				row(sentence.get(1)));
	}

	@Test
	public void conllTextHasTenColumnsAndABlankLineAfterEachSentence() {
		Properties props = new Properties();
		props.setProperty("annotators", PLAIN);
		Annotation document = new Annotation("Dogs bark loudly. Cats sleep.");
		new StanfordCoreNLP(props).annotate(document);
		// Ten tab-separated columns: index, form, lemma, POS, two _ columns, head (0 for the
		// root), label and two more _ columns. A blank line separates sentences, with none after
		// the last.
		assertEquals("1\tDogs\t_\tNNS\t_\t_\t2\tnsubj\t_\t_\n"
				+ "2\tbark\t_\tVBP\t_\t_\t0\tROOT\t_\t_\n"
				+ "3\tloudly\t_\tRB\t_\t_\t2\tadvmod\t_\t_\n"
				+ "4\t.\t_\t.\t_\t_\t2\tpunct\t_\t_\n"
				+ "\n"
				+ "1\tCats\t_\tNNS\t_\t_\t2\tnsubj\t_\t_\n"
				+ "2\tsleep\t_\tVBP\t_\t_\t0\tROOT\t_\t_\n"
				+ "3\t.\t_\t.\t_\t_\t2\tpunct\t_\t_\n",
				new CoNLLOutputter().print(document, DependencyLabel.BASIC));
	}

	@Test
	public void testProgramPrintsEachSentenceWithItsRows() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures output as UTF-8 so the accented sentence can be matched; the finally block
		// restores the real stream even if main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			main.test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.startsWith("SENTENCE #1\n\tSENTENCE: \"Società Italiana per Condotte d’Acqua SpA ,\"\n"));
		assertTrue(text, text.contains("\tSURFPOS: 2, FORM: Italiana, LEMMA: Italiana, POS: NNP, GOV: 0, LABEL: ROOT, \n"));
	}
}
