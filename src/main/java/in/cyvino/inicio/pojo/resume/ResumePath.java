/*
 * Pairs a resume's display name with a path String; both start null.
 */
package in.cyvino.inicio.pojo.resume;

public class ResumePath {

	String name;
	String path;

	public ResumePath() {
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
