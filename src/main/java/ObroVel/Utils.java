/*
 * Helpers around dependency lists and sense-tagged text. cleanSentence splits a sentence whose
 * tokens may carry an attached sense id into plain tokens plus a word-to-sense map, and
 * mergeTokens joins stray plural endings. fixDependencies rewrites copula and coordination edges.
 * getSentenceAndDeps cuts CoNLL text into sentence blocks and pairs each block with a sentence
 * that sentenceFromDeps rebuilds from FileUtils.parseCoNLLFormat output; ParseSentences relies on
 * it. unitTest and main only print fixDependencies results for fixed inputs.
 */
package ObroVel;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import edu.stanford.nlp.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Utils {
	
	/**
	 * Matches word_bn:<digits><char>. Group 1 is the text before the underscore that precedes the
	 * id, and group 2 is the id; e.g. ice_cream_bn:123n gives ice_cream and bn:123n.
	 */
	private static final Pattern babelPtt = Pattern
			.compile("([a-zA-Z0-9_.-]+|.*)_(bn:\\d+\\w)");
			
	/**
	 * True for Penn-style verb tags such as VB, VBD or VBZ.
	 */
	public static final Predicate<Token> IS_VERB = token -> token.getPos().startsWith("VB");
	
	/**
	 * 
	 * @return a pair <list of tokens, Map<Word,BabelSynsetID>
	 */
	public static Pair<List<String>,Map<String,String>> cleanSentence(String disambiguatedSentence){
		
		
	    Map<String,String> senses = Maps.newHashMap();
	    List<String> tokens = new ArrayList<String>();
	    
		Pair<List<String>,Map<String,String>> tokensSenses = new Pair<List<String>, Map<String,String>>();
		
		Matcher m = null;
		String word = null;
		String sense = null;
		
		// Splits on single spaces. A matched token adds its word and sense to the map, where a
		// repeated word keeps its last sense, and contributes the word's underscore-separated
		// parts as tokens; any other token is kept as is.
		for (String token : disambiguatedSentence.split(" ")) {
	          m = babelPtt.matcher(token);
	          if (m!=null && m.matches()) {
	            word = m.group(1);
	            sense = m.group(2);
	            senses.put(word, sense);
	            if (word.contains("_")) {
	            	for(String t : word.split("_")){
	            		tokens.add(t);
	            	}
	            } else {
	            	tokens.add(word);
	            }
	          } else {
	            tokens.add(token);
	          }
	    }
		
		// Input made only of spaces splits into no tokens, and mergeTokens needs at least one.
		tokensSenses.setFirstArgument(mergeTokens(tokens));
		tokensSenses.setSecondArgument(senses);
		
		return tokensSenses;
	}
	
	/**
	 * Works in place on the given list and returns it. For example, [cat, s, run] becomes [cats,
	 * run]: the previous token and the s are removed and the joined word is inserted at the
	 * previous position. i is then stepped back because the list is one shorter.
	 */
	private static List<String> mergeTokens(List<String> tokens){
		
		String prevToken = tokens.get(0);
		int prevPos = 0;
		String actualToken = "";
		
		for (int i = 1; i< tokens.size() ; i++){
			
			// Merge an "s" or "es" token into the token before it
			
			actualToken = tokens.get(i);

			if (actualToken.equals("s") || actualToken.equals("es")){
				tokens.remove(prevPos);
				tokens.remove(tokens.indexOf(actualToken));
				tokens.add(prevPos, prevToken+actualToken);
				actualToken = "";
				i--;
				continue;
			}
			prevPos = i;
			prevToken = actualToken;
		}
		
		return tokens;
	}
	
	
	public static List<Dependency> fixDependencies(List<Dependency> deps) {
		
	    // Deletes cop and nsubj dependencies, and create a new edge from the noun to the verb via nsubj
	    // Make a new dep from the cop verb to the referent, and store its index in the removal set
	    // Remove indices from the original list and add the new ones
		
		Set<Integer> depsToRemove = Sets.newHashSet();
		// New edges go into a set, so equal new edges collapse into one, and their order in the
		// result follows the set's iteration order.
		Set<Dependency> depsToAdd = Sets.newHashSet();
    
		// Type checks are case-sensitive, so only lowercase cop, nsubj, conj and cc labels are
		// rewritten, and only the first matching nsubj per cop is used. Example: with
		// nsubj(grande, Luigi) at 0 and cop(grande, è) at 1, indices 1 and 0 are marked, and
		// cop(è, Luigi) and nsubj(grande, è) are added.
		deps
		 .stream()
		 .filter(dep -> dep.getType().equals("cop"))
		 .forEach(cop -> {
				Token verb = cop.getDependent();
				Token noun = cop.getHead(); 
				deps.stream()
				.filter(dep -> dep.getType().equals("nsubj") && dep.getHead().equals(noun))
				.findFirst()
				.ifPresent(refDep -> {
				    Token referent = refDep.getDependent();
				    
				    Dependency newCop = new Dependency("cop", verb, referent);
				    depsToAdd.add(newCop);
				    // indexOf relies on Dependency.equals and marks the first equal entry; a cop
				    // with no nsubj on the same head is left untouched.
				    depsToRemove.add(deps.indexOf(cop));
				    
				    Dependency newNsubj = new Dependency("nsubj", noun, verb);
				    depsToAdd.add(newNsubj);
				    depsToRemove.add(deps.indexOf(refDep));
				});
			});    
    
		// For each conj, re-attach its dependent to the cc of the same head
		deps
		.stream()
		.filter(dep -> dep.getType().equals("conj"))
		.forEach(conj -> {
			Token noun1 = conj.getHead();
			Token noun2 = conj.getDependent();
			deps.stream()
			.filter(dep -> dep.getType().equals("cc") && dep.getHead().equals(noun1))
			.findFirst()
			.ifPresent(ccDep -> {
		    // Example: with cc(grande, e) and conj(grande, grosso), the conj index is marked and
		    // conj(e, grosso) is added, while the cc edge stays.
		    Token conjunction = ccDep.getDependent();
		    Dependency newConj = new Dependency("conj", conjunction, noun2);        
		    
		    depsToAdd.add(newConj);
		    depsToRemove.add(deps.indexOf(conj));
			    
			});
		    
		});
		
    
		// Surviving edges keep their original order, and the new edges are appended after them.
		List<Dependency> updatedDeps = IntStream.range(0, deps.size())
		  .filter(i -> !depsToRemove.contains(i))
		  .mapToObj(deps::get)
		  .collect(Collectors.toList());
		
		updatedDeps.addAll(depsToAdd);
    
		return updatedDeps;
	}
	
	/**
	 * Rebuilds the text from every head and dependent, dropping duplicates by Token.equals and
	 * ordering by index. A word that takes part in no dependency is absent; e.g. a one-word
	 * sentence whose only row has head 0 gives "".
	 */
	public static String sentenceFromDeps(List<Dependency> dependencies) {
		List<Token> tokens = Lists.newArrayList();
		dependencies.stream().forEach(dep -> {
			tokens.add(dep.getHead());
			tokens.add(dep.getDependent());
		});
		return tokens.stream()
				.distinct()
				.sorted(Comparator.comparingInt(Token::getIndex))
				.map(Token::getToken).collect(Collectors.joining(" "));
    }
	
	
	/**
	 * Example: "a\nb\n\nc\n" splits into [a, b, "", c] because split drops trailing empty strings;
	 * the blank line closes the block a,b, and the block c is closed after the loop. An empty
	 * input yields one pair of empty strings.
	 */
	public static List<Pair<String, String>> getSentenceAndDeps(String dependencies){
		
		List<Pair<String,String>> output = Lists.newArrayList();
		List<String> temp = Lists.newArrayList();
		String[] split_deps = dependencies.split("\n");
	
		Arrays.stream(split_deps).forEach(el -> {
			if(!el.equals("")){
				temp.add(el);
			} else {
				// The block is parsed only to rebuild the sentence text; the raw lines are what is
				// stored.
				String sent = sentenceFromDeps(FileUtils.parseCoNLLFormat(temp));
				temp.add("");
				// Appending an empty line before joining makes every stored block end with a
				// newline.
				String deps = StringUtils.join(temp, "\n");
				// temp is captured by the lambda, so it is cleared rather than replaced before the
				// next block.
				temp.clear();
				output.add(new Pair<String, String>(sent, deps));
			}
		});
		
		// Handles the final block, which has no blank line after it once split has dropped the
		// trailing empty strings.
		if(temp.size() > 0 ){
			String sent = sentenceFromDeps(FileUtils.parseCoNLLFormat(temp));
			sent = sent.replaceAll("\n", "");
			temp.add("");
			String deps = StringUtils.join(temp, "\n");
			temp.clear();
			output.add(new Pair<String, String>(sent, deps));
		}
		
		return output;
	}
	
	/**
	 * Builds five dependency lists, runs fixDependencies on each and prints the result, each
	 * followed by a blank line. The first three use uppercase labels that the lowercase checks
	 * never match, so they print unchanged. The fourth exercises the cop and nsubj rewrite, and
	 * the fifth exercises both rewrites.
	 */
	public static void unitTest() {
		
	       List<Dependency> deps = Lists.newArrayList();
		
	       deps.add(new Dependency("SBJ", new Token("were", "be", "VBD", 1), new Token("Knives", "knive", "NNS", 0)));
	       deps.add(new Dependency("VC", new Token("were", "be", "VBD", 1), new Token("made", "make", "VBN", 2)));
	       deps.add(new Dependency("ADV", new Token("made", "make", "VBN", 2), new Token("of", "of", "IN", 3)));
	       deps.add(new Dependency("PMOD", new Token("of", "and", "CC", 3), new Token("woods", "wood", "NN", 4)));
	       deps.add(new Dependency("P", new Token("woods", "wood", "NN", 4), new Token(",", ",", ",", 5)));
	       deps.add(new Dependency("COORD", new Token("woods", "wood", "NN", 4), new Token("bones", "bone", "NN", 6)));
	       deps.add(new Dependency("COORD", new Token("bones", "bone", "NN", 6), new Token("and", "and", "CC", 7)));
	       deps.add(new Dependency("CONJ", new Token("and", "and", "CC", 7), new Token("rocks", "rock", "NN", 8)));
	       deps.add(new Dependency("P", new Token("were", "be", "VBD", 1), new Token(".", ".", ".", 9)));
	       
	       deps = fixDependencies(deps);
	       deps.stream().map(dep -> dep.toString()).forEach(System.out::println);
	       System.out.println();
	        
	       List<Dependency> deps2 = Lists.newArrayList();
	       deps2.add(new Dependency("SBJ", new Token("like", "like", "VBP", 1), new Token("I", "i", "PRP", 0)));
	       deps2.add(new Dependency("OBJ", new Token("like", "like", "VBP", 1), new Token("beer", "beer", "NN", 2)));
	       deps2.add(new Dependency("COORD", new Token("beer", "beer", "NN", 2), new Token("and", "and", "CC", 3)));
	       deps2.add(new Dependency("CONJ", new Token("and", "and", "CC", 3), new Token("wine", "wine", "NN", 4)));
	       deps2.add(new Dependency("P", new Token("like", "like", "VBP", 1), new Token(".", ".", ".", 5)));
	       
	       deps2 = fixDependencies(deps2);
	       deps2.stream().map(dep -> dep.toString()).forEach(System.out::println);
	       System.out.println();
	       
		    List<Dependency> deps3 = Lists.newArrayList();
	        deps3.add(new Dependency("NMOD", new Token("man", "man", "NN", 1), new Token("The", "the", "DT", 0)));
	        deps3.add(new Dependency("P", new Token("man", "man", "NN", 1), new Token(",", ",", ",", 2)));
	        deps3.add(new Dependency("SBJ", new Token("slept", "sleep", "VBD", 3), new Token("man", "man", "NN", 1)));
	        deps3.add(new Dependency("COORD", new Token("woman", "woman", "NN", 4), new Token("the", "the", "DT", 5)));
	        deps3.add(new Dependency("NMOD", new Token("man", "man", "NN", 1), new Token("woman", "woman", "NN", 4)));
	        deps3.add(new Dependency("P", new Token("woman", "woman", "NN", 4), new Token(",", ",", ",", 6)));
	        deps3.add(new Dependency("COORD", new Token("woman", "woman", "NN", 4), new Token("and", "and", "CC", 7)));
	        deps3.add(new Dependency("NMOD", new Token("child", "child", "NN", 8), new Token("the", "the", "DT", 9)));
	        deps3.add(new Dependency("CONJ", new Token("and", "and", "CC", 7), new Token("child", "child", "NN", 8)));
	        deps3.add(new Dependency("VC", new Token("slept", "sleep", "VBD", 3), new Token("surprised", "surprise", "VBN", 10)));
	        deps3.add(new Dependency("OBJ", new Token("surprised", "surprise", "VBN", 10), new Token("Mary", "mary", "NNP", 11)));
	        deps3.add(new Dependency("P", new Token("surprised", "surprise", "VBN", 10), new Token(".", ".", ".", 12)));
	        
	        deps3 = fixDependencies(deps3);
	        deps3.stream().map(dep -> dep.toString()).forEach(System.out::println);
	        System.out.println();
	        
	        List<Dependency> deps4 = Lists.newArrayList();
	        deps4.add(new Dependency("nsubj", new Token("gros", "gros", "ADJ", 5), new Token("Bob", "bob", "PROPN", 1)));
	        deps4.add(new Dependency("cop", new Token("gros", "gros", "ADJ", 5), new Token("est", "est", "VERB", 2)));
	        deps4.add(new Dependency("amod", new Token("gros", "gros", "ADJ", 5), new Token("grand", "grand", "ADJ", 3)));
	        deps4.add(new Dependency("compound", new Token("gros", "gros", "ADJ", 5), new Token("et", "et", "CONJ", 4)));
	        deps4.add(new Dependency("punct", new Token("gros", "gros", "ADJ", 5), new Token(".", ".", "PUNCT", 6)));
	        
	        deps4 = fixDependencies(deps4);
	        deps4.stream().map(dep -> dep.toString()).forEach(System.out::println);
	        System.out.println();
	        
	        List<Dependency> deps5 = Lists.newArrayList();
	        deps5.add(new Dependency("nsubj", new Token("grande", "grande", "A", 3), new Token("Luigi", "Luigi", "SP", 1)));
	        deps5.add(new Dependency("cop", new Token("grande", "grande", "A", 3), new Token("è", "essere", "V", 2)));
	        deps5.add(new Dependency("cc", new Token("grande", "grande", "A", 3), new Token("e", "e", "CC", 4)));
	        deps5.add(new Dependency("conj", new Token("grande", "grande", "A", 3), new Token("grosso", "gross", "A", 5)));
	        deps5.add(new Dependency("punct", new Token("grande", "grande", "A", 3), new Token(".", ".", "PUNCT", 6)));
	        
	        deps5 = fixDependencies(deps5);
	        deps5.stream().map(dep -> dep.toString()).forEach(System.out::println);
	}
	
	
	public static void main(String[] args) {
		unitTest();
	}
}
