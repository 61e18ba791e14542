/*
 * Stores one resume career objective: its text, a numeric id and an integer tag, all null or 0
 * until set.
 */
package in.cyvino.inicio.pojo.resume;

public class CareerObjective {

	String careerObjInfo;
	long id;
	int tag;

	public CareerObjective() {
	}

	public String getCareer_obj_info() {
		return this.careerObjInfo;
	}

	public long getId() {
		return this.id;
	}

	public int getTag() {
		return this.tag;
	}

	public void setCareer_obj_info(String careerObjInfo) {
		this.careerObjInfo = careerObjInfo;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
