/*
 * Stores a resume declaration: its text, a place, a date kept as an unparsed String, and a numeric
 * id, all null or 0 until set.
 */
package in.cyvino.inicio.pojo.resume;

public class Declaration {

	String date;
	String declaration;
	long id;
	String place;

	public Declaration() {
	}

	public String getDate() {
		return this.date;
	}

	public String getDeclaration() {
		return this.declaration;
	}

	public long getId() {
		return this.id;
	}

	public String getPlace() {
		return this.place;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
