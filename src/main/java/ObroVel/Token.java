/*
 * Holds one word of a parsed sentence: its surface form, lemma, part-of-speech tag and position
 * index. Ordering uses only the index, while equals and hashCode use all four fields. Two tokens
 * at the same index with different text therefore compare as 0 yet are not equal.
 */
package ObroVel;

public class Token implements Comparable<Token>{
	
	private String token;
	private String lemma;
	private String pos;
	/**
	 * Sentence position, shared by compareTo and toString.
	 */
	private int index;
	
	public Token (String token, String lemma, String pos, int index) {
		this.token = token;
		this.lemma = lemma;
		this.pos = pos;
		this.index = index;
	}
	
	public String getToken() {
		return token;
	}
	
	public String getPos() {
		return pos;
	}
	
	public int getIndex() {
		return index;
	}

	@Override
	public int compareTo(Token other) {
		// Integer.compare avoids the overflow that subtracting two large indices could cause.
		return Integer.compare(index, other.index);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + index;
		result = prime * result + ((lemma == null) ? 0 : lemma.hashCode());
		result = prime * result + ((pos == null) ? 0 : pos.hashCode());
		result = prime * result + ((token == null) ? 0 : token.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Token other = (Token) obj;
		if (index != other.index)
			return false;
		if (lemma == null) {
			if (other.lemma != null)
				return false;
		} else if (!lemma.equals(other.lemma))
			return false;
		if (pos == null) {
			if (other.pos != null)
				return false;
		} else if (!pos.equals(other.pos))
			return false;
		if (token == null) {
			if (other.token != null)
				return false;
		} else if (!token.equals(other.token))
			return false;
		return true;
	}

	@Override
	public String toString() {
		
		// Renders form-index, for example bark-2; lemma and POS are left out, which is why
		// parseStanfordOutput can only restore them as empty strings.
		return this.token+"-"+this.index;
	}
	
}
