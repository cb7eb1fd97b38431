/*
 * Turns a CoreNLP-annotated document into CoNLL-style text. print walks each sentence's tokens and
 * looks up each token's incoming edge in the dependency graph chosen by the DependencyLabel. It
 * passes the token, head index and relation to line, which builds one tab-separated row of ten
 * columns. After the rows of each sentence comes an empty entry, so once joined with newlines the
 * sentences are separated by a blank line. Tokens with no head found get "_" in the head and
 * relation columns, and no state is kept between calls.
 */
package ObroVel;

import com.google.common.collect.Lists;

import edu.stanford.nlp.ling.CoreAnnotations;
import edu.stanford.nlp.ling.CoreLabel;
import edu.stanford.nlp.ling.IndexedWord;
import edu.stanford.nlp.pipeline.Annotation;
import edu.stanford.nlp.semgraph.SemanticGraph;
import edu.stanford.nlp.semgraph.SemanticGraphCoreAnnotations;
import edu.stanford.nlp.semgraph.SemanticGraphEdge;
import edu.stanford.nlp.util.CoreMap;
import edu.stanford.nlp.util.StringUtils;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CoNLLOutputter {
	/**
	 * Written in every column that has no value; GET_VAL also maps a null string to it.
	 */
	private static final String NULL_PLACEHOLDER = "_";
	private static final Function<String, String> GET_VAL = d -> d == null ? NULL_PLACEHOLDER : d;
	
	/**
	 * Maps the bracket escapes, matched case-insensitively, back to literal brackets, e.g. "-LRB-"
	 * becomes "("; any other string is returned unchanged.
	 */
	private String reversePTBTokens(String token) {
	    switch (token.toLowerCase()) {
            case "-lrb-": return "(";
            case "-rrb-": return ")";
            case "-lsb-": return "[";
            case "-rsb-": return "]";
            case "-lcb-": return "{";
            case "-rcb-": return "}";
            default: return token;
        }
	  }

	  /**
	   * Builds one row of ten tab-separated columns; a negative head means no attachment was
	   * found, so columns 7 to 10 are all placeholders and deprel is ignored. Example: index 2,
	   * head 1, deprel "nsubj" gives "2\tform\tlemma\ttag\t_\tner\t1\tnsubj\t_\t_".
	   */
	  private String line(
	                    int index,
			                CoreLabel token,
	                    int head,
	                    String deprel) {
	    List<String> fields = Lists.newArrayList();
	    fields.add(Integer.toString(index));						// 1 ID
	    fields.add(GET_VAL.apply(reversePTBTokens(token.word()))); // 2 FORM
	    fields.add(reversePTBTokens(GET_VAL.apply(token.lemma()))); // 3 LEMMA
	    fields.add(reversePTBTokens(GET_VAL.apply(token.tag()))); // 4 POSTAG
	    fields.add(NULL_PLACEHOLDER);								// 5 CPOSTAG
	    // The sixth column carries the named-entity tag rather than morphological features.
	    fields.add(reversePTBTokens(GET_VAL.apply(token.ner()))); // 6 FEATS
	    if (head >= 0) {
	      fields.add(Integer.toString(head));							// 7 HEAD
	      fields.add(deprel);											// 8 DEPREL
	      fields.add(NULL_PLACEHOLDER);								// 9 PHEAD
	      fields.add(NULL_PLACEHOLDER);								// 10 PDEPREL
	    } else {
	      fields.add(NULL_PLACEHOLDER);
	      fields.add(NULL_PLACEHOLDER);
	      fields.add(NULL_PLACEHOLDER);
	      fields.add(NULL_PLACEHOLDER);
	    }
	    return StringUtils.join(fields, "\t");
	  }

	public String print(Annotation doc, DependencyLabel label) {
	// Holds output lines
	List<String> outputString = Lists.newArrayList();

		if (doc.get(CoreAnnotations.SentencesAnnotation.class) != null) {
			for (CoreMap sentence : doc.get(CoreAnnotations.SentencesAnnotation.class)) {
				if (sentence.get(CoreAnnotations.TokensAnnotation.class) != null) {
					List<CoreLabel> tokens = sentence.get(CoreAnnotations.TokensAnnotation.class);
					SemanticGraph depTree = null;

					// A null label also falls through to the final else and throws.
					if (label == DependencyLabel.BASIC) {
						depTree = sentence.get(SemanticGraphCoreAnnotations.BasicDependenciesAnnotation.class);
					} else if (label == DependencyLabel.ENACHED) {
						depTree = sentence.get(SemanticGraphCoreAnnotations.EnhancedDependenciesAnnotation.class);
					} else if (label == DependencyLabel.ENACHED_PLUS) {
						depTree = sentence.get(SemanticGraphCoreAnnotations.EnhancedPlusPlusDependenciesAnnotation.class);
					} else {
						throw new IllegalArgumentException("Not implemented yet");
					}

					for (int i = 0; i < tokens.size(); i++) {
						int head = -1;
						String deprel = null;

						if (depTree != null) {
							// Root indices are gathered so that a node with no incoming edge can
							// still be marked as the root.
							Set<Integer> rootSet = depTree.getRoots().stream().map(IndexedWord::index).collect(Collectors.toSet());
							// Token positions are 0-based while graph node indices are 1-based,
							// hence i + 1; tokens missing from the graph keep head -1.
							IndexedWord node = depTree.getNodeByIndexSafe(i + 1);

							if (node != null) {
								List<SemanticGraphEdge> edgeList = depTree.getIncomingEdgesSorted(node);
								if (!edgeList.isEmpty()) {
									// Only the first of the sorted incoming edges is used; with
									// assertions enabled, more than one edge fails here.
									assert edgeList.size() == 1;

									head = edgeList.get(0).getGovernor().index();
									deprel = edgeList.get(0).getRelation().toString();
								} else if (rootSet.contains(i + 1)) {
									// Head 0 with relation ROOT marks the sentence root, as in the
									// CoNLL convention.
									head = 0;
									deprel = "ROOT";
								}
							}
						}
						outputString.add(line(i + 1, tokens.get(i), head, deprel));
					}
					// This empty entry becomes the blank line that ends each sentence block;
					// sentences without tokens produce no block at all.
					outputString.add("");
				}
			}
		}
		return StringUtils.join(outputString, "\n");
	}
}
