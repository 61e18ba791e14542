/*
 * Plain mutable holder: a no-argument constructor and one getter and one setter per field, with no
 * checks, conversions or derived values, so each getter returns exactly what its setter last
 * stored.
 */
package in.cyvino.inicio.pojo;

/**
 * A viewed product, as DatabaseManager stores it in tb_productview.
 */
public class ItemProduct {

    /**
     * Until a setter runs, the int fields read 0 and the String fields read null, so a 0 here
     * cannot be told apart from an unset value.
     */
    private int id;
    private String name;
    private String domain;
    private int domainId;
    private String image;
    private String description;
    private int type;
    /**
     * The year is stored as text rather than a number, so whatever string the caller passes comes
     * back unchanged, with no parsing.
     */
    private String year;
    private int code;

    public ItemProduct() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
