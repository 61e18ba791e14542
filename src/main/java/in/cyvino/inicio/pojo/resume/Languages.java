/*
 * Stores one language a resume lists, with a numeric id; both stay null or 0 until set.
 */
package in.cyvino.inicio.pojo.resume;

public class Languages {

	long id;
	String language;

	public Languages() {
	}

	public long getId() {
		return this.id;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
