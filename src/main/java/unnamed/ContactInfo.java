package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a place's gallery, handed to the image viewer in the "img_gal" extra: its address
 * is the "phone" of this contact-shaped model.
 */
public class ContactInfo implements Parcelable {

    private String phone;

    public ContactInfo() {
    }

    private ContactInfo(Parcel in) {
        phone = in.readString();
    }

    /** The image's address. */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(phone);
    }

    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
