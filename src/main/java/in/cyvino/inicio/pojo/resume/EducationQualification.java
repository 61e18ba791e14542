/*
 * Stores one education entry for a resume: institute, university, qualification, starting and
 * passing years, percentage, two integer flags and an id. Every value is set independently;
 * nothing here checks one field against another.
 */
package in.cyvino.inicio.pojo.resume;

public class EducationQualification {

	long id;
	String institute;
	/**
	 * Years and percentage are Strings, so no numeric format or range is enforced; "2019" and
	 * "abc" are stored alike.
	 */
	String passingYear;
	String startingYear;
	/**
	 * Both flags are plain ints that default to 0, and nothing in this class links them to the
	 * year or percentage values.
	 */
	int passingYearFlag;
	String percentage;
	int percentageFlag;
	String qualification;
	String university;

	public EducationQualification() {
	}

	public long getId() {
		return this.id;
	}

	public String getInstitute() {
		return this.institute;
	}

	public String getPassing_year() {
		return this.passingYear;
	}

	public int getPassing_year_flag() {
		return this.passingYearFlag;
	}

	public String getPercentage() {
		return this.percentage;
	}

	public int getPercentage_flag() {
		return this.percentageFlag;
	}

	public String getQualification() {
		return this.qualification;
	}

	public String getStarting_year() {
		return this.startingYear;
	}

	public String getUniversity() {
		return this.university;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInstitute(String institute) {
		this.institute = institute;
	}

	public void setPassing_year(String passingYear) {
		this.passingYear = passingYear;
	}

	public void setPassing_year_flag(int passingYearFlag) {
		this.passingYearFlag = passingYearFlag;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public void setPercentage_flag(int percentageFlag) {
		this.percentageFlag = percentageFlag;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public void setStarting_year(String startingYear) {
		this.startingYear = startingYear;
	}

	public void setUniversity(String university) {
		this.university = university;
	}
}
