/*
 * Represents one labelled dependency: a type string linking a head Token to a dependent Token.
 * Equality and hashing cover all three fields, so lists and sets of dependencies compare by
 * content.
 */
package ObroVel;

public class Dependency {
	
	private String type;
	private Token head;
	private Token dependent;
	
	public Dependency (String type, Token head, Token dependent) {
		this.type = type;
		this.head = head;
		this.dependent = dependent;
	}
	
	public String getType() {
		return type;
	}
	
	public Token getHead() {
		return head;
	}
	
	public Token getDependent() {
		return dependent;
	}

	@Override
	public int hashCode() {
		// Combines all three fields and counts each null as 0, which keeps it consistent with
		// equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dependent == null) ? 0 : dependent.hashCode());
		result = prime * result + ((head == null) ? 0 : head.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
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
		Dependency other = (Dependency) obj;
		if (dependent == null) {
			if (other.dependent != null)
				return false;
		} else if (!dependent.equals(other.dependent))
			return false;
		if (head == null) {
			if (other.head != null)
				return false;
		} else if (!head.equals(other.head))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		return true;
	}

	@Override
	public String toString() {
		
		// Prints as type(head, dependent), for example nsubj(bark-2, Dogs-1), using
		// Token.toString; a null head or dependent makes this throw NullPointerException.
		return this.type+"("+this.head.toString()+", "+this.dependent.toString()+")";
	}
	
}
