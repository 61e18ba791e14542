/*
 * Stores one resume achievement: a title, detail text and numeric id, all null or 0 until set.
 */
package in.cyvino.inicio.pojo.resume;

public class Achievements {

	String achievementDetail;
	String achievementTitle;
	long id;

	public Achievements() {
	}

	/**
	 * Accessor names are snake_case while fields are camelCase, so field-based and accessor-based
	 * mapping see different property names.
	 */
	public String getAchievement_detail() {
		return this.achievementDetail;
	}

	public String getAchievement_title() {
		return this.achievementTitle;
	}

	public long getId() {
		return this.id;
	}

	public void setAchievement_detail(String achievementDetail) {
		this.achievementDetail = achievementDetail;
	}

	public void setAchievement_title(String achievementTitle) {
		this.achievementTitle = achievementTitle;
	}

	public void setId(long id) {
		this.id = id;
	}
}
