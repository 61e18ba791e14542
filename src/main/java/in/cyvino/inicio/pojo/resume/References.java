/*
 * Stores one resume reference: the person's name, designation, organization, email and phone, plus
 * a numeric id. Every text value is a plain String set as given, with no format check on email or
 * phone.
 */
package in.cyvino.inicio.pojo.resume;

public class References {

	long id;
	String referDesignation;
	String referEmail;
	String referName;
	String referOrganization;
	String referPhone;

	public References() {
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Accessor names are snake_case over camelCase fields, so bean-style mapping sees
	 * refer_designation and similar names.
	 */
	public String getRefer_designation() {
		return this.referDesignation;
	}

	public String getRefer_email() {
		return this.referEmail;
	}

	public String getRefer_name() {
		return this.referName;
	}

	public String getRefer_organization() {
		return this.referOrganization;
	}

	public String getRefer_phone() {
		return this.referPhone;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRefer_designation(String referDesignation) {
		this.referDesignation = referDesignation;
	}

	public void setRefer_email(String referEmail) {
		this.referEmail = referEmail;
	}

	public void setRefer_name(String referName) {
		this.referName = referName;
	}

	public void setRefer_organization(String referOrganization) {
		this.referOrganization = referOrganization;
	}

	public void setRefer_phone(String referPhone) {
		this.referPhone = referPhone;
	}
}
