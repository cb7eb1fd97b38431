/*
 * Tests Utils across four areas. cleanSentence strips sense tags from words into a map and rejoins
 * split plurals. fixDependencies rewires copula and conjunction relations. The remaining tests
 * cover the text printed by Utils.main and getSentenceAndDeps, which splits CoNLL text into
 * sentence strings paired with their row blocks.
 */
package ObroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.google.common.collect.ImmutableMap;

public class UtilsTest {
	
	/**
	 * Adjective at index 3, used as the head of the relations being fixed.
	 */
	private static final Token GRANDE = new Token("grande", "grande", "A", 3);

	@Test
	public void cleanSentenceSplitsMultiWordSensesAndMergesPlurals() {
		// A word_sense token loses its tag, and underscores in the remaining word split it into
		// separate words. The map key keeps the underscores, as in New_York.
		Pair<List<String>, Map<String, String>> clean = Utils.cleanSentence("New_York_bn:00041611n is big");
		assertEquals(Arrays.asList("New", "York", "is", "big"), clean.getFirstArgument());
		assertEquals(ImmutableMap.of("New_York", "bn:00041611n"), clean.getSecondArgument());
		
		// A lone s is appended to the preceding word, so cat then s gives cats, while the map
		// keeps the singular.
		clean = Utils.cleanSentence("cat_bn:00016383n s dog_bn:00015267n s ate");
		assertEquals(Arrays.asList("cats", "dogs", "ate"), clean.getFirstArgument());
		assertEquals(ImmutableMap.of("cat", "bn:00016383n", "dog", "bn:00015267n"), clean.getSecondArgument());
	}

	@Test
	public void fixDependenciesTurnsCopAndNsubjAround() {
		Token luigi = new Token("Luigi", "Luigi", "SP", 1);
		Token is = new Token("è", "essere", "V", 2);
		Dependency punct = new Dependency("punct", GRANDE, new Token(".", ".", "PUNCT", 4));
		// From nsubj(grande, Luigi) and cop(grande, è) the result is cop(è, Luigi) and
		// nsubj(grande, è), with punct untouched.
		List<Dependency> fixed = Utils.fixDependencies(Arrays.asList(
				new Dependency("nsubj", GRANDE, luigi), new Dependency("cop", GRANDE, is), punct));
		// Only punct's position is checked. The other two are compared as a set, and the size
		// check catches duplicates the set would hide.
		assertEquals(punct, fixed.get(0));
		assertEquals(new HashSet<>(Arrays.asList(punct, new Dependency("cop", is, luigi), new Dependency("nsubj", GRANDE, is))),
				new HashSet<>(fixed));
		assertEquals(3, fixed.size());
	}

	@Test
	public void fixDependenciesAttachesConjToTheCcOfItsHead() {
		Token and = new Token("e", "e", "CC", 4);
		Token grosso = new Token("grosso", "grosso", "A", 5);
		Dependency cc = new Dependency("cc", GRANDE, and);
		// A conj whose head also has a cc dependent is re-headed on the conjunction word, so
		// conj(grande, grosso) becomes conj(e, grosso), and list order is kept.
		List<Dependency> fixed = Utils.fixDependencies(Arrays.asList(cc, new Dependency("conj", GRANDE, grosso)));
		assertEquals(Arrays.asList(cc, new Dependency("conj", and, grosso)), fixed);
	}

	@Test
	public void utilsProgramPrintsTheFiveFixedLists() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Utils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The printed lists are separated by blank lines, so the split gives one part per list.
		String[] lists = printed.toString("UTF-8").split("\n\n");
		assertEquals(5, lists.length);
		// The first list uses SBJ and VC labels with indices starting at 0.
		assertTrue(lists[0], lists[0].startsWith("SBJ(were-1, Knives-0)\nVC(were-1, made-2)\n"));
		assertTrue(lists[4], lists[4].contains("cop(è-2, Luigi-1)\n"));
		assertTrue(lists[4], lists[4].contains("conj(e-4, grosso-5)"));
	}

	@Test
	public void conllTextIsSplitIntoSentencesAndTheirBlocks() {
		String first = "1\tDogs\tdog\tNNS\t_\tO\t2\tnsubj\t_\t_\n2\tbark\tbark\tVBP\t_\tO\t0\tROOT\t_\t_\n";
		String second = "1\tCats\tcat\tNNS\t_\tO\t2\tnsubj\t_\t_\n2\tsleep\tsleep\tVBP\t_\tO\t0\tROOT\t_\t_\n";
		// A blank line separates sentences, and the sentence text joins the form column with
		// spaces. Each block keeps a final newline even though the input's last one was trimmed.
		assertEquals(Arrays.asList(new Pair<>("Dogs bark", first), new Pair<>("Cats sleep", second)),
				Utils.getSentenceAndDeps(first + "\n" + second.trim()));
	}
}
