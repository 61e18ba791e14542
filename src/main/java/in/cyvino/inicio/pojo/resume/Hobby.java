/*
 * Stores one resume hobby as text with a numeric id, both null or 0 until set.
 */
package in.cyvino.inicio.pojo.resume;

public class Hobby {

	String hobby;
	long id;

	public Hobby() {
	}

	public String getHobby() {
		return this.hobby;
	}

	public long getId() {
		return this.id;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setId(long id) {
		this.id = id;
	}
}
