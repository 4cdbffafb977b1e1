/*
 * Parcelable wrapper for one image address. BudgetParser fills it for galleries, and it is sent
 * between activities.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a place's gallery, handed to the image viewer in the "img_gal" extra.
 */
public class ContactInfo implements Parcelable {

    private String imageUrl;

    public ContactInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes, so any new field must be added to both in
     * step.
     */
    private ContactInfo(Parcel in) {
        imageUrl = in.readString();
    }

    /** The image's address. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(imageUrl);
    }

    /**
     * Android rebuilds the object from a parcel through this public static field named CREATOR.
     */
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
