/*
 * Mutable, serializable holder for two values. equals and hashCode are based on the two values, so
 * pairs compare by content for as long as their fields are not changed.
 */
package ObroVel;

import java.io.Serializable;

public class Pair<T1, T2> implements Serializable{
	
	private static final long serialVersionUID = 2540621896838001696L;
	private T1 firstArgument;
	private T2 secondArgument;

	public Pair(){}
	
	public Pair (T1 firstArgument, T2 secondArgument) {
		this.firstArgument = firstArgument;
		this.secondArgument = secondArgument;
	}
	
	public T1 getFirstArgument() {
		return firstArgument;
	}
	
	public void setFirstArgument(T1 firstArgument) {
		this.firstArgument = firstArgument;
	}
	
	public T2 getSecondArgument() {
		return secondArgument;
	}
	
	public void setSecondArgument(T2 secondArgument) {
		this.secondArgument = secondArgument;
	}

	
	@Override
	public int hashCode() {
		// Combines the two hashes with the multiplier 31, counting null as 0; e.g. with hashes 97
		// and 98 the result is 31*(31*1+97)+98 = 4066.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((firstArgument == null) ? 0 : firstArgument.hashCode());
		result = prime * result + ((secondArgument == null) ? 0 : secondArgument.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because classes are compared exactly, a subclass instance never equals a plain Pair.
		if (getClass() != obj.getClass())
			return false;
		Pair<?,?> other = (Pair<?,?>) obj;
		if (firstArgument == null) {
			if (other.firstArgument != null)
				return false;
		} else if (!firstArgument.equals(other.firstArgument))
			return false;
		if (secondArgument == null) {
			if (other.secondArgument != null)
				return false;
		} else if (!secondArgument.equals(other.secondArgument))
			return false;
		return true;
	}

	@Override
	public String toString() {
		
		// Calls toString on both values, so both must be non-null here.
		return "<"+this.firstArgument.toString()+", "+this.secondArgument.toString()+">";  
	}
	

}
