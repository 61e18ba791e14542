/*
 * Stores one resume project: name, detail, duration, role, team member and a numeric id. Duration
 * and team member are free-form Strings.
 */
package in.cyvino.inicio.pojo.resume;

public class ProjectDescription {

	long id;
	String projectDetail;
	String projectDuration;
	String projectName;
	String role;
	String teamMember;

	public ProjectDescription() {
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Accessors use snake_case names over camelCase fields, so bean-style tools see
	 * project_detail, not projectDetail.
	 */
	public String getProject_detail() {
		return this.projectDetail;
	}

	public String getProject_duration() {
		return this.projectDuration;
	}

	public String getProject_name() {
		return this.projectName;
	}

	public String getRole() {
		return this.role;
	}

	public String getTeam_member() {
		return this.teamMember;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setProject_detail(String projectDetail) {
		this.projectDetail = projectDetail;
	}

	public void setProject_duration(String projectDuration) {
		this.projectDuration = projectDuration;
	}

	public void setProject_name(String projectName) {
		this.projectName = projectName;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setTeam_member(String teamMember) {
		this.teamMember = teamMember;
	}
}
