/*
 * Stores one job listing, from title and company through description, post date, salary range and
 * interview, keyed by a String id. It can be built empty and filled through setters, or filled all
 * at once through the seven-argument constructor.
 */
package in.cyvino.inicio.pojo.resume;

public class ItemJob {

	
	
	private 	 String id;
	private	 String title;
	private 	 String company;
	private 	 String description;
	private 	 String postDate;
	private 	 String salaryRange;
	private 	 String interview;
	/**
	 * Leaves all seven fields null; only setters or the other constructor give them values.
	 */
	public ItemJob() {
		super();
	}
	public String getCompany() {
		return company;
	}
	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}
	
	public String getInterview() {
		return interview;
	}
	public String getPostDate() {
		return postDate;
	}
	
	public String getSalaryRange() {
		return salaryRange;
	}
	public String getTitle() {
		return title;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setInterview(String interview) {
		this.interview = interview;
	}
	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}
	
	public void setSalaryRange(String salaryRange) {
		this.salaryRange = salaryRange;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * All seven parameters are Strings, so arguments passed out of order still compile and land in
	 * the wrong fields; the order is id, title, company, description, postDate, salaryRange,
	 * interview.
	 */
	public ItemJob(String id, String title, String company, String description, String postDate, String salaryRange, String interview) {
		super();
		this.id = id;
		this.title = title;
		this.company = company;
		this.description = description;
		this.postDate = postDate;
		this.salaryRange = salaryRange;
		this.interview = interview;
	}

}
