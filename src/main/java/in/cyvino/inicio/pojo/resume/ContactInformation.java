/*
 * Stores the personal and contact details for one resume, from name, address and phone through
 * picture, signature and URL. Unlike the other resume records, every text field starts as an empty
 * string and the id starts at -1, so a fresh object never returns null from a getter until a
 * setter stores null. Marital status can be read and written under two accessor names that share
 * one field.
 */
package in.cyvino.inicio.pojo.resume;

public class ContactInformation {

	String address = "";
	String city = "";
	String country = "";
	String dob = "";
	String email = "";
	/**
	 * Gender and marital status are plain ints starting at 0; no range is checked on set.
	 */
	int gender = 0;
	/**
	 * Starts at -1 rather than the 0 a long field would otherwise get, so an id never set reads as
	 * -1.
	 */
	long id = -1L;
	int maritalStatus = 0;
	String name = "";
	String phone = "";
	String picture = "";
	String pincode = "";
	String signature = "";
	String state = "";
	String religion = "";
	String  url = "";

	public ContactInformation() {
	}

	public String getAddress() {
		return this.address;
	}

	public String getCity() {
		return this.city;
	}

	public String getCountry() {
		return this.country;
	}

	public String getDob() {
		return this.dob;
	}

	public String getEmail() {
		return this.email;
	}

	public int getGender() {
		return this.gender;
	}

	public long getId() {
		return this.id;
	}

	/**
	 * This and getMarital_status both read maritalStatus, and both setters write it, so either
	 * naming pair sees the same value.
	 */
	public int getMaritalStatus() {
		return this.maritalStatus;
	}

	public int getMarital_status() {
		return this.maritalStatus;
	}

	public String getName() {
		return this.name;
	}

	public String getPhone() {
		return this.phone;
	}

	public String getPicture() {
		return this.picture;
	}

	public String getPincode() {
		return this.pincode;
	}

	public String getReligion() {
		return this.religion;
	}

	public String getSignature() {
		return this.signature;
	}

	public String getState() {
		return this.state;
	}

	public String getUrl() {
		return url;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMaritalStatus(int maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMarital_status(int maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUrl(String  url) {
		this.url = url;
	}
}
