/*
 * Stores one reference entry with more detail than References: name, position, company name,
 * address, state, contact number and email, plus a numeric id. Each field starts null or 0 and
 * changes only through its own setter. Nothing here validates or formats any value, and no field
 * depends on another.
 */
package in.cyvino.inicio.pojo.resume;

public class ReferencesDescription {

	long id;
	String referenceName;
	String referencePosition;
	String referenceCompanyName;
	String referenceAddress;
	String referenceState;
	/**
	 * Kept as a String, so leading zeros or a plus sign survive unchanged.
	 */
	String referenceNumber;
	String referenceEmail;

	public ReferencesDescription() {
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Accessor names are snake_case while fields are camelCase, so bean-style tools see
	 * reference_address, reference_company_name and so on.
	 */
	public String getReference_address() {
		return this.referenceAddress;
	}

	public String getReference_company_name() {
		return this.referenceCompanyName;
	}

	public String getReference_email() {
		return this.referenceEmail;
	}

	public String getReference_name() {
		return this.referenceName;
	}

	public String getReference_number() {
		return this.referenceNumber;
	}

	public String getReference_position() {
		return this.referencePosition;
	}

	public String getReference_state() {
		return this.referenceState;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setReference_address(String referenceAddress) {
		this.referenceAddress = referenceAddress;
	}

	public void setReference_company_name(String referenceCompanyName) {
		this.referenceCompanyName = referenceCompanyName;
	}

	public void setReference_email(String referenceEmail) {
		this.referenceEmail = referenceEmail;
	}

	public void setReference_name(String referenceName) {
		this.referenceName = referenceName;
	}

	public void setReference_number(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public void setReference_position(String referencePosition) {
		this.referencePosition = referencePosition;
	}

	public void setReference_state(String referenceState) {
		this.referenceState = referenceState;
	}
}
