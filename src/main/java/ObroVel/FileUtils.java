/*
 * Static helpers that load a two-column tab-separated file into a map and turn dependency text
 * into Dependency lists. The two CoNLL parsers first build one Token per row and sort them, then
 * look up heads and dependents by list position. They therefore expect row ids numbered 1 to n
 * without gaps, and they differ only in whether a Token keeps the 1-based id or a 0-based index.
 * parseStanfordOutput instead reads typed-dependency strings and builds its Tokens from the text
 * itself.
 */
package ObroVel;

import com.google.common.collect.Maps;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class FileUtils {
	private static final String SEPARATOR = "\t";
	/**
	 * Matches strings shaped like type(head-3, dep-5): group 1 is the type, groups 2 and 4 the
	 * words, groups 3 and 5 the indices. The greedy word groups let words contain hyphens, since
	 * only the last hyphen before the digits splits off the index.
	 */
	private static final Pattern DEP_PATTERN = Pattern
			.compile("([^\\(]+)\\((.+)-(\\d+),\\s*(.+)-(\\d+)\\)");
	
	
	/**
	 * Lines with fewer than two tab-separated fields are skipped, extra fields are ignored, and a
	 * repeated key keeps the value from its last line. On a missing file the error is printed and
	 * an empty map is returned. verbose is unboxed, so it must not be null.
	 */
	public static Map<String,String> loadFromTSVFile(String inputFile, Boolean verbose){
		
		Map<String,String> result = Maps.newHashMap();
		
		
		if(verbose) System.out.println("[" + FileUtils.class.getSimpleName() + "] Reading file: " + inputFile); 
		
		try {
		    FileInputStream source = new FileInputStream(inputFile);
		    Scanner reader = new Scanner(source);
		    
		    while(reader.hasNextLine()){
		    	String line = reader.nextLine();
		    	String[] elems = line.split(SEPARATOR);
		    	if (elems.length > 1) result.put(elems[0], elems[1]);
		    }
		    
		    reader.close();
		    source.close();
		}
		catch (FileNotFoundException e1) {
			System.err.println("[" + FileUtils.class.getSimpleName() + "] File " + inputFile + " not found");
			e1.printStackTrace();

		} catch (IOException e2) {
			 System.err.println("[" + FileUtils.class.getSimpleName() + "] Error closing source or reader");
			 e2.printStackTrace();
		}
		
		
		return result;
	}
	

	/**
	 * @param sentence
	 * @return The CoNLL dependencies
	 */
	public static List<Dependency> parseCoNNLStanford (List<String> sentence) {
		// Tokens keep the 1-based row id as their index; sorting before collecting is what lets
		// position id-1 find the right row.
		List<Token> tokens = sentence.stream()
				.map(element -> element.split(SEPARATOR)) // splits line by sep
				.map(element -> new Token(element[1], element[2],
						element[3], Integer.parseInt(element[0]))) // returns
				// a new token for each element
				.sorted().collect(Collectors.toList());

		return sentence.stream()
				.map(line -> line.split(SEPARATOR)) // splits line by sep
				.map(element -> {
					// Rows whose head column is "_" or 0 (the root) produce no dependency. For
					// example, a row with id 3, head 2 and relation nsubj yields nsubj from
					// tokens[1] to tokens[2].
					if (!element[6].equals("_") && Integer.parseInt(element[6]) - 1 >= 0) {
						return new Dependency(element[7],
								tokens.get(Integer.parseInt(element[6]) - 1),
								tokens.get(Integer.parseInt(element[0]) - 1));
					} else {
						return null;
					}
				}).filter(dep -> dep != null).collect(Collectors.toList());
	}
	
	/**
	 * Same as parseCoNNLStanford, except each Token stores the id minus 1, a 0-based index; heads
	 * and dependents are still looked up at position column value minus 1. CoNLLOutputter rows fit
	 * this layout, with the head in column 7 and the relation in column 8.
	 */
	public static List<Dependency> parseCoNLLFormat (List<String> sentence) {
		// Formato :
		//1	When (when)	when	WRB (WRB)	-	6	35	AM-TMP (AM-TMP)	-	-
		List<Token> tokens = sentence.stream()
				.map(element -> element.split(SEPARATOR)) // splits line by sep
				.map(element -> new Token(element[1], element[2],
						element[3], Integer.parseInt(element[0])-1)) // returns
				// a new token for each element
				.sorted()
				.collect(Collectors.toList());

		return sentence.stream()
				.map(line -> line.split(SEPARATOR)) // splits line by sep
				.map(element -> {
					if (!element[6].equals("_") && Integer.parseInt(element[6]) - 1 >= 0) {
						return new Dependency(element[7],
								tokens.get(Integer.parseInt(element[6]) - 1),
								tokens.get(Integer.parseInt(element[0]) - 1));
					} else {
						return null;
					}
				})
				.filter(dep -> dep != null)
				.collect(Collectors.toList());
	}

	public static List<Dependency> parseStanfordOutput(List<String> sentence) {
		// Each tab-separated element of each line becomes one Dependency; elements that do not
		// match DEP_PATTERN are reported on stderr and stay as null entries in the returned list.
		return sentence.stream()
				// gets dependencies
				.flatMap(element -> Arrays.stream(element.split(SEPARATOR)))
				// gets head and dep as Tokens
				.map(element -> {
					Matcher match = DEP_PATTERN.matcher(element);
					if (match.matches()) {
						String dep_type = match.group(1);
						// Indices are kept as written and lemma and POS are empty, so these Tokens
						// carry only the word and its position.
						Token head =
								new Token(
										match.group(2),
										"",
										"",
										Integer.parseInt(match.group(3)));
						Token dep =
								new Token(
										match.group(4),
										"",
										"",
										Integer.parseInt(match.group(5)));

						return new Dependency(dep_type, head, dep);
					} else {
						System.err.println("Error! Unable to parse: "+ element);
						return null;
					}
				}).collect(Collectors.toList());

	}

}
