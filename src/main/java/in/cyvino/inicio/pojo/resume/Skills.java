/*
 * Stores one resume skill: a title, a detail text and a numeric id, all null or 0 until set.
 */
package in.cyvino.inicio.pojo.resume;

public class Skills {

	long id;
	String skillDetail;
	String skillTitle;

	public Skills() {
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Reads skillDetail under the accessor name Skill_detaile, which setSkill_detaile matches.
	 */
	public String getSkill_detaile() {
		return this.skillDetail;
	}

	public String getSkill_title() {
		return this.skillTitle;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSkill_detaile(String skillDetail) {
		this.skillDetail = skillDetail;
	}

	public void setSkill_title(String skillTitle) {
		this.skillTitle = skillTitle;
	}
}
