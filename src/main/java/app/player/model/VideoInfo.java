/*
 * Describes one video file and lets it travel inside an Intent or Bundle as a Parcelable.
 * writeToParcel and the Parcel constructor are a matched pair that must handle the fields in the
 * same order.
 */
package app.player.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {

    /**
     * Both constructors assign every field, so these initial values do not survive construction.
     */
    public long id = 0L;
    public String path;
    public String duration = "00";
    public String resolution = "*";
    public String title = "Untitled";
    public String size = "******";
    public String extension = "Undefined";

    /**
     * The arguments take title before duration, which is not the order of the field declarations.
     */
    public VideoInfo(long id, String path, String title, String duration,String size,String resolution,String extension) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.resolution = resolution;
        this.extension = extension;
    }

    /**
     * The read order must match writeToParcel exactly: id, path, title, duration, size,
     * resolution, extension.
     */
    public VideoInfo(Parcel in) {
        this.id = in.readLong();
        this.path = in.readString();
        this.title = in.readString();
        this.duration = in.readString();
        this.size = in.readString();
        this.resolution = in.readString();
        this.extension = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android looks up this static CREATOR by name to rebuild
     * instances and arrays.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Creator() {
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeString(resolution);
        dest.writeString(extension);
    }
}
