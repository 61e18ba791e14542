/*
 * Holds one book entry (id, subject, title, an int image value, a source string and a premium
 * flag) and implements Parcelable so Android can flatten it into a Parcel and rebuild it.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order: id,
 * subject, title, imgSrc, booksSrc, premium. Otherwise values land in the wrong fields.
 */
package in.cyvino.inicio.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemDefaultBooks implements Parcelable {

    int id,imgSrc;
    String subject,title,booksSrc;
    boolean premium;
    /**
     * Leaves every field at its default (0, null or false) for setter-based filling.
     */
    public ItemDefaultBooks() {
    }

    public String getBooksSrc() {
        return booksSrc;
    }

    public int getId() {
        return id;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setBooksSrc(String booksSrc) {
        this.booksSrc = booksSrc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel hands the
     * parcel to the protected constructor.
     */
    public static final Creator<ItemDefaultBooks> CREATOR = new Creator<ItemDefaultBooks>() {
        @Override
        public ItemDefaultBooks createFromParcel(Parcel in) {
            return new ItemDefaultBooks(in);
        }

        @Override
        public ItemDefaultBooks[] newArray(int size) {
            return new ItemDefaultBooks[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.subject);
        dest.writeString(this.title);
        dest.writeInt(this.imgSrc);
        dest.writeString(this.booksSrc);
        // Stores the flag as one byte, 1 for true and 0 for false.
        dest.writeByte(this.premium ? (byte) 1 : (byte) 0);
    }

    public ItemDefaultBooks(int id, String subject, String title, int imgSrc, String booksSrc, boolean premium)
    {
        this.id = id;
        this.subject = subject;
        this.title = title;
        this.imgSrc = imgSrc;
        this.booksSrc = booksSrc;
        this.premium = premium;

    }

    protected ItemDefaultBooks(Parcel in) {
        this.id = in.readInt();
        this.subject = in.readString();
        this.title = in.readString();
        this.imgSrc = in.readInt();
        this.booksSrc = in.readString();
        // Any nonzero byte reads as true, so a written 1 comes back true and a 0 comes back false.
        this.premium = in.readByte() != 0;
    }
}
