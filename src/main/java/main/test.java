/*
 * Parses one fixed sentence with the configured annotators and prints the returned dependency data
 * to standard output. Each sentence gets a numbered header, each slot is printed as one
 * tab-indented line, and each entry in a slot is printed as a label and value pair.
 */
package main;

import ObroVel.DependencyLabel;
import ObroVel.ParseSentences;

import java.util.ArrayList;

public class test {


	public static void main(String args[])
	{
		
		String sentence = "I eat an apple, a banana, and a pear. I don't like you! My friend and I went to the sea.";
		// Only the last assignment reaches the parser.
		sentence = "Paris Hilton stayed at the Hilton in Paris.";
		sentence = " Società Italiana per Condotte d’Acqua SpA, ";
		DependencyLabel label = DependencyLabel.BASIC;
		ParseSentences parser = new ParseSentences("tokenize, ssplit, pos, lemma, ner, parse");
		// The loops below treat the result as sentences, then slots, then entries, and read each
		// entry's [0] as a label and [1] as a value.
		ArrayList<ArrayList<ArrayList<String[]>>> saList = parser.parseSentenceAndGetDependencies(sentence,label);
		for (int i=0;i<saList.size();i++) {
		  System.out.println("SENTENCE #"+(i+1));
		  ArrayList<ArrayList<String[]>> la = saList.get(i);
		  for (int j=0;j<la.size();j++) {
		    System.out.print("\t");
		    ArrayList<String[]> crtSlot = la.get(j);
		    for (int k=0;k<crtSlot.size();k++) {
		      // A label equal to SENTENCE, ignoring case, prints its value in quotes with no
		      // trailing comma.
		      if (crtSlot.get(k)[0].compareToIgnoreCase("SENTENCE")==0)
		        System.out.print(crtSlot.get(k)[0]+": \""+crtSlot.get(k)[1]+"\"");
		      else 
		        System.out.print(crtSlot.get(k)[0]+": "+crtSlot.get(k)[1]+", ");
		    }
		    System.out.println();
		  }
		  System.out.println();
		}
	}

}
