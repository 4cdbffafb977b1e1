/*
 * Plain Parcelable holder of three strings, filled through setters. DataItemAdapter puts it in the
 * "model" extra when a category is tapped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of the open-data summary: its id, name and icon address. Handed to the dataset list
 * as the extra "model".
 */
public class DataItem implements Parcelable {

    private String id;
    private String name;
    private String imageUrl;

    /**
     * Leaves every field null until its setter runs.
     */
    public DataItem() {
    }

    /**
     * Reads id, name and imageUrl in the order writeToParcel writes them; the two must change
     * together.
     */
    private DataItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
    }

    /**
     * Android rebuilds the item in the receiving activity through this public static CREATOR.
     */
    public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel in) {
            return new DataItem(in);
        }

        @Override
        public DataItem[] newArray(int size) {
            return new DataItem[size];
        }
    };
}
