/*
 * Stores one job in a resume's work history: company, title, description, start and end years as
 * Strings, a still-working flag kept as an int, and an id. All fields start null or 0.
 */
package in.cyvino.inicio.pojo.resume;

public class WorkExperience {

	String companyName;
	String fromYear;
	long id;
	String jobDescription;
	String jobTitle;
	/**
	 * A plain int defaulting to 0; nothing here clears toYear or checks it against this flag.
	 */
	int stillWorkFlag;
	String toYear;

	public WorkExperience() {
	}

	public String getCompany_name() {
		return this.companyName;
	}

	public String getFrom_year() {
		return this.fromYear;
	}

	public long getId() {
		return this.id;
	}

	public String getJob_description() {
		return this.jobDescription;
	}

	public String getJob_title() {
		return this.jobTitle;
	}

	public int getStill_work_flag() {
		return this.stillWorkFlag;
	}

	public String getTo_year() {
		return this.toYear;
	}

	public void setCompany_name(String companyName) {
		this.companyName = companyName;
	}

	public void setFrom_year(String fromYear) {
		this.fromYear = fromYear;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setJob_description(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public void setJob_title(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	/**
	 * Sets the value that getStill_work_flag returns.
	 */
	public void setStill_work__flag(int stillWorkFlag) {
		this.stillWorkFlag = stillWorkFlag;
	}

	public void setTo_year(String toYear) {
		this.toYear = toYear;
	}
}
