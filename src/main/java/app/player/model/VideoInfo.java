package app.player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video metadata passed between components through a Parcel.
 */
public class VideoInfo implements Parcelable {

    public long duration = 0L;
    public String path;
    public String code = "00";
    public String tag = "*";
    public String title = "Untitled";
    public String mask = "******";
    public String region = "Undefined";

    /**
     * Both constructors assign every field, so these defaults are always overwritten, including by
     * null arguments.
     */
    public VideoInfo(long duration, String path, String title, String code,String mask,String tag,String region) {
        this.duration = duration;
        this.path = path;
        this.title = title;
        this.code = code;
        this.mask = mask;
        this.tag = tag;
        this.region = region;
    }

    /**
     * The read order must match writeToParcel exactly: duration, path, title, code, mask, tag,
     * region.
     */
    public VideoInfo(Parcel in) {
        this.duration = in.readLong();
        this.path = in.readString();
        this.title = in.readString();
        this.code = in.readString();
        this.mask = in.readString();
        this.tag = in.readString();
        this.region = in.readString();
    }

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeLong(duration);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(mask);
        dest.writeString(tag);
        dest.writeString(region);
    }
}
