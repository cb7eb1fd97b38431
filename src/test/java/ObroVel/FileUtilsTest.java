/*
 * Tests the FileUtils readers. It covers loading a two-column TSV file into a map and the two
 * CoNLL readers, which differ only in where token numbering starts. It also covers reading
 * Stanford-style dependency strings back into Dependency objects. Expected results are built as
 * Token and Dependency instances and rely on their field-wise equals.
 */
package ObroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.common.collect.ImmutableMap;

public class FileUtilsTest {
	
	/**
	 * In these rows the ROOT row and the Woof row, whose head and label are _, produce no
	 * dependency in either reader.
	 */
	private static final List<String> CONLL = Arrays.asList(
			"1\tDogs\tdog\tNNS\t_\tO\t2\tnsubj\t_\t_",
			"2\tbark\tbark\tVBP\t_\tO\t0\tROOT\t_\t_",
			"3\t.\t.\t.\t_\tO\t2\tpunct\t_\t_",
			"4\tWoof\twoof\tUH\t_\tO\t_\t_\t_\t_");
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void tsvFileGivesAMapAndAMissingFileAnEmptyOne() throws Exception {
		File tsv = folder.newFile("senses.tsv");
		Files.write(tsv.toPath(), "dog\tbn:00015267n\ncat\tbn:00016383n\n\n".getBytes(StandardCharsets.UTF_8));
		// The blank final line adds no entry.
		assertEquals(ImmutableMap.of("dog", "bn:00015267n", "cat", "bn:00016383n"),
				FileUtils.loadFromTSVFile(tsv.getPath(), false));
		// A missing file gives an empty map rather than an exception.
		assertTrue(FileUtils.loadFromTSVFile(new File(folder.getRoot(), "missing.tsv").getPath(), false).isEmpty());
	}

	@Test
	public void conllReadersNumberTokensFromZeroOrOne() {
		// parseCoNLLFormat numbers tokens from 0, so bark in row 2 becomes index 1 and Dogs index
		// 0.
		Token bark = new Token("bark", "bark", "VBP", 1);
		assertEquals(Arrays.asList(
				new Dependency("nsubj", bark, new Token("Dogs", "dog", "NNS", 0)),
				new Dependency("punct", bark, new Token(".", ".", ".", 2))),
				FileUtils.parseCoNLLFormat(CONLL));
		
		// parseCoNNLStanford keeps the file's numbering, so bark stays at 2.
		bark = new Token("bark", "bark", "VBP", 2);
		assertEquals(Arrays.asList(
				new Dependency("nsubj", bark, new Token("Dogs", "dog", "NNS", 1)),
				new Dependency("punct", bark, new Token(".", ".", ".", 3))),
				FileUtils.parseCoNNLStanford(CONLL));
	}

	@Test
	public void stanfordOutputIsReadBackAndAnUnreadableEntryGivesNull() {
		// Stanford text carries no lemma or POS, so both come back as empty strings.
		Token bark = new Token("bark", "", "", 2);
		// Tab-separated entries on one line each yield a dependency, and a line without the
		// type(head-i, dep-j) shape yields null. The hyphen in Well-fed stays in the form; only
		// the trailing -1 becomes the index.
		assertEquals(Arrays.asList(
				new Dependency("nsubj", bark, new Token("Well-fed", "", "", 1)),
				new Dependency("punct", bark, new Token(",", "", "", 3)),
				null),
				FileUtils.parseStanfordOutput(Arrays.asList("nsubj(bark-2, Well-fed-1)\tpunct(bark-2, ,-3)", "bark")));
	}
}
