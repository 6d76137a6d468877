/*
 * Holds a fixed transition setting (a type code, a direction code and a duration in seconds),
 * carries it between components as a Parcelable, and turns it into view animations.
 * createEnterAnimation and createExitAnimation map type and direction either to an animation
 * resource loaded through AnimationUtils or to a Rotate3dAnimation that pivots on the view centre,
 * then set its length from duration. writeToParcel and the private Parcel constructor read and
 * write the same three values in the same order. AnimationModelCreator reaches that constructor
 * through the package-private byte-tagged one. Both factory methods return null for a type outside
 * 1 to 6.
 */
package com.zenronix.uidemo.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.util.animation.Rotate3dAnimation;

public class AnimationModel implements Parcelable {

    /**
     * Android's Parcel unmarshalling finds the creator through a public static field named
     * CREATOR, so renaming this field or making it non-static stops instances from being read
     * back.
     */
    public final static Parcelable.Creator CREATOR = new AnimationModelCreator();

    /**
     * Type and direction are small integer codes that only the switches below read; duration is in
     * seconds and is multiplied by 1000 to give the animation length.
     */
    private final int type;
    private final int direction;
    private final double duration;

    public AnimationModel(int type, int direction, double duration) {
        this.type = type;
        this.direction = direction;
        this.duration = duration;
    }

    /**
     * Reads int, int, double in the same order that writeToParcel writes them; changing one side
     * without the other misreads every later value.
     */
    private AnimationModel(Parcel parcel) {
        type = parcel.readInt();
        direction = parcel.readInt();
        duration = parcel.readDouble();
    }

    /**
     * AnimationModelCreator is another class and cannot call the private constructor, so it uses
     * this package-private one; the byte argument only gives the constructor a distinct signature
     * and is ignored.
     */
    AnimationModel(Parcel parcel, byte unused) {
        this(parcel);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(direction);
        dest.writeDouble(duration);
    }

    /**
     * Builds the animation for the incoming view; width and height matter only for type 5, where
     * they place the rotation pivot.
     */
    public final Animation createEnterAnimation(Context context, int width, int height) {
        Animation animation = null;
        int id = 0;
        switch (type) {
            case 2: {
                id = R.animator.push_none_in;
                break;
            }
            // Types 1 and 3 share the directional slide: direction 0 picks push_left_in, 1
            // push_right_in, 2 push_up_in and 3 push_down_in, and any other direction leaves id at
            // 0.
            case 1:
            case 3: {
                switch (direction) {
                    case 0: {
                        id = R.animator.push_left_in;
                        break;
                    }
                    case 1: {
                        id = R.animator.push_right_in;
                        break;
                    }
                    case 3: {
                        id = R.animator.push_down_in;
                        break;
                    }
                    case 2: {
                        id = R.animator.push_up_in;
                        break;
                    }
                }
                break;
            }
            case 5: {
                // Entry rotations end at 360 or 0 degrees: directions 3 and 0 turn from 270 to
                // 360, and 2 and 1 turn from 90 to 0; the last argument is true only for 0 and 1.
                // Integer division rounds the pivot down on odd sizes, so a 1081 by 1921 view
                // pivots at 540, 960.
                switch (direction) {
                    case 3: {
                        animation = new Rotate3dAnimation(270, 360, width / 2, height / 2, 0, false, false);
                        break;
                    }
                    case 2: {
                        animation = new Rotate3dAnimation(90, 0, width / 2, height / 2, 0, false, false);
                        break;
                    }
                    case 1: {
                        animation = new Rotate3dAnimation(90, 0, width / 2, height / 2, 0, false, true);
                        break;
                    }
                    case 0: {
                        animation = new Rotate3dAnimation(270, 360, width / 2, height / 2, 0, false, true);
                        break;
                    }
                }
                break;
            }
            case 4: {
                id = android.R.anim.fade_in;
                break;
            }
            // Type 6 enters like type 2, with push_none_in at zero length; only its exit,
            // disappear_top_left_out, uses the duration.
            case 6: {
                id = R.animator.push_none_in;
                break;
            }
        }
        // A chosen resource id is positive, so 0 means no resource was picked. The type 5 rotation
        // leaves id at 0 and takes the else branch, where a duration of 0.8 s gives 400 ms.
        if (id > 0) {
            animation = AnimationUtils.loadAnimation(context, id);
            // push_none_in is forced to 0 ms, so the incoming view appears at once whatever
            // duration holds.
            if (id == R.animator.push_none_in) {
                animation.setDuration(0);
            } else {
                // Converts seconds to milliseconds, and the cast truncates: 0.25 gives 250 ms and
                // 0.0019 gives 1 ms.
                animation.setDuration((long) (duration * 1000));
            }
        } else if (type == 5) {
            // the 3D rotation runs for half of the duration
            animation.setDuration((long) (duration * 1000 / 2));
        }
        // Null when type is outside 1 to 6, or for types 1 and 3 with a direction outside 0 to 3.
        return animation;
    }

    /**
     * Mirrors createEnterAnimation for the outgoing view, but the type roles swap: type 1 is the
     * instant one here, and types 2 and 3 slide.
     */
    public final Animation createExitAnimation(Context context, int width, int height) {
        Animation animation = null;
        int id = 0;
        switch (type) {
            case 1: {
                id = R.animator.push_none_out;
                break;
            }
            case 3:
            case 2: {
                // Each direction leaves the opposite way to its entry: 0 pairs push_left_in with
                // push_right_out, 1 push_right_in with push_left_out, 2 push_up_in with
                // push_down_out, and 3 push_down_in with push_up_out.
                switch (direction) {
                    case 3: {
                        id = R.animator.push_up_out;
                        break;
                    }
                    case 2: {
                        id = R.animator.push_down_out;
                        break;
                    }
                    case 1: {
                        id = R.animator.push_left_out;
                        break;
                    }
                    case 0: {
                        id = R.animator.push_right_out;
                        break;
                    }
                }
                break;
            }
            case 5: {
                // Exit rotations start at 0 or 360 degrees, the angles where entry rotations end:
                // directions 3 and 0 turn from 0 to 90, and 2 and 1 from 360 to 270. The pivot and
                // the last-argument pattern are the same as on entry.
                switch (direction) {
                    case 3: {
                        animation = new Rotate3dAnimation(0, 90, width / 2, height / 2, 0, false, false);
                        break;
                    }
                    case 2: {
                        animation = new Rotate3dAnimation(360, 270, width / 2, height / 2, 0, false, false);
                        break;
                    }
                    case 1: {
                        animation = new Rotate3dAnimation(360, 270, width / 2, height / 2, 0, false, true);
                        break;
                    }
                    case 0: {
                        animation = new Rotate3dAnimation(0, 90, width / 2, height / 2, 0, false, true);
                        break;
                    }
                }
                break;
            }
            case 4: {
                id = android.R.anim.fade_out;
                break;
            }
            case 6: {
                id = R.animator.disappear_top_left_out;
                break;
            }
        }
        // Uses the same length rule as on entry: push_none_out gets 0 ms, any other resource gets
        // the full duration in ms, and the type 5 rotation gets half of it.
        if (id > 0) {
            animation = AnimationUtils.loadAnimation(context, id);
            if (id == R.animator.push_none_out) {
                animation.setDuration(0);
            } else {
                animation.setDuration((long) (duration * 1000));
            }
        } else if (type == 5) {
            // the 3D rotation runs for half of the duration
            animation.setDuration((long) (duration * 1000 / 2));
        }
        // Null when type is outside 1 to 6, or for types 2 and 3 with a direction outside 0 to 3.
        return animation;
    }
}
