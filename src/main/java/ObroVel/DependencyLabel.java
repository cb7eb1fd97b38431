/*
 * Selects which dependency graph CoNLLOutputter.print reads for each sentence.
 */
package ObroVel;

public enum DependencyLabel {
	BASIC,
	ENACHED,
	ENACHED_PLUS;
}
