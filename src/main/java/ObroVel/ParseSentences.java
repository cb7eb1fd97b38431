/*
 * Runs a CoreNLP pipeline over raw text and reshapes the result into nested lists.
 * parseSentenceAndGetDependencies annotates the text, prints CoNLL rows with CoNLLOutputter and
 * splits them per sentence with Utils.getSentenceAndDeps. convert and buildRow then turn each
 * sentence into a list whose first entry holds the rebuilt sentence and whose later entries hold
 * one row per token as [type, value] arrays. The pipeline is built once in the constructor and
 * reused by every call.
 */
package ObroVel;

import edu.stanford.nlp.pipeline.Annotation;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ParseSentences {
	
	private Properties props = new Properties();
	private StanfordCoreNLP pipeline;
	
	/**
	 * annotators is the comma-separated annotator list given to CoreNLP; without annotators that
	 * add dependency graphs, every head column comes out as "_".
	 */
	public ParseSentences (String annotators) {
		props.setProperty("annotators", annotators);
		this.pipeline = new StanfordCoreNLP(props);
	}
	
	public ArrayList<ArrayList<ArrayList<String[]>>> parseSentenceAndGetDependencies(String sentence, DependencyLabel label) {
		
		CoNLLOutputter conll = new CoNLLOutputter();
		Annotation document = new Annotation(sentence);
		this.pipeline.annotate(document);
		String deps = conll.print(document, label);
		
		return convert(Utils.getSentenceAndDeps(deps));
	}
	
	private ArrayList<ArrayList<ArrayList<String[]>>> convert(List<Pair<String,String>> input){
		ArrayList<ArrayList<ArrayList<String[]>>> ret = new ArrayList<ArrayList<ArrayList<String[]>>>();
		
		for(int i = 0; i < input.size(); i++){
			Pair<String,String> pair = input.get(i);
			// each sentence is a list of rows, each row a list of String[2]
			ArrayList<ArrayList<String[]>> temp = new ArrayList<ArrayList<String[]>>();
			
			// Add sentence to top of list
			ArrayList<String[]> sentence = new ArrayList<String[]>();
			sentence.add(new String[] {"SENTENCE", pair.getFirstArgument()});
			temp.add(sentence);
			
			// Trimming drops the blank line that ends the block, so no empty row is produced at
			// the end.
			String depTree = pair.getSecondArgument().trim();
			
			while(!depTree.isEmpty()){
				String row = depTree;
				
				// Lines are cut off one at a time; the last line has no newline, and handling it
				// ends the loop.
				if(depTree.indexOf("\n") != -1){
					// row contains a single row that will be parsed in buildRow()
					row = depTree.substring(0, depTree.indexOf("\n"));
					
					depTree = depTree.substring(depTree.indexOf("\n")+1, depTree.length());

				}else{
					depTree = "";
				}
				
				temp.add(buildRow(row));
			}
			
			ret.add(temp);
		}
		
		return ret;
	}
	
	/**
	 * Keeps CoNLL columns 0 to 3, 6 and 7 under the names below and drops the rest. For example,
	 * "1\tcats\tcat\tNNS\t_\tO\t2\tnsubj\t_\t_" yields SURFPOS 1, FORM cats, LEMMA cat, POS NNS,
	 * GOV 2, LABEL nsubj.
	 */
	private ArrayList<String[]> buildRow(String row){
		// Each row is a list of two-elements arrays - [type, value]
		ArrayList<String[]> ret = new ArrayList<String[]>();
		
		int index = 0;
		
		while(!row.isEmpty()){
			// slot will contain a single slot
			String slot = row;
			
			if(row.indexOf("\t") != -1){
				
				// cuts row to get slot
				slot = row.substring(0, row.indexOf("\t"));
				
				// A trailing tab leaves row empty and ends the loop, while two tabs in a row yield
				// an empty slot and still advance index.
				row = row.substring(row.indexOf("\t")+1, row.length());
			}else{
				row = "";
			}
			
			
			if(index == 0){
				ret.add(new String[] {"SURFPOS", slot});
				
			}else if(index == 1){
				ret.add(new String[] {"FORM", slot});
						
			}else if(index == 2){
				ret.add(new String[] {"LEMMA", slot});
						
			}else if(index == 3){
				ret.add(new String[] {"POS", slot});
						
			}else if(index == 6){
				ret.add(new String[] {"GOV", slot});
								
			}else if(index == 7){
				ret.add(new String[] {"LABEL", slot});
							
			}
			
			index++;
		}
		
		
		return ret;
	}
	
}
