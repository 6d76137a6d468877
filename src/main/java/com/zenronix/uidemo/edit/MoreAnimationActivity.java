/*
 * Offers transition effects numbered 0 to 6, each with a direction, a duration and a sound.
 * onCreate restores the incoming settings by marking one icon and, for directional effects,
 * writing the direction name into that row's label. doClickTR moves the mark when an effect row is
 * tapped, doDirectionInfo opens a direction dialog, and showSoundDialog builds the sound chooser.
 * Back hands everything to LinkPageActivity through launchLinkPage, which recovers the direction
 * from the selected label's text.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.config.AppConstants;

public class MoreAnimationActivity extends Activity {
    Activity context;
    /**
     * Four direction names. A direction travels as an index into this array, and indexOfDirection
     * converts label text back into that index.
     */
    private static String[] directionNames;
    private int actionEffect;
    /**
     * Direction index from 0 to 3, or -1 when the effect has none.
     */
    private int directionIndex;
    /**
     * Duration in seconds; the seek bar shows it multiplied by 100.
     */
    double keepTime;
    int soundIndex;
    private String soundText;
    private ImageView noneIcon;
    private ImageView enterIcon;
    private TextView enterLabel;
    private ImageView exitIcon;
    private TextView exitLabel;
    private ImageView pushIcon;
    private TextView pushLabel;
    private ImageView fadeIcon;
    private ImageView flipIcon;
    private TextView flipLabel;
    private ImageView shrinkIcon;
    private TextView shrinkLabel;
    private SeekBar durationBar;
    /**
     * Row label that a direction chosen in the dialog belongs to, set by doDirectionInfo.
     */
    TextView labelTarget;
    /**
     * Icon currently drawn with the mark; selectedResId is the drawable put back on it when the
     * mark moves.
     */
    private ImageView selectedIcon;
    private int selectedResId;
    TextView durationText;
    ImageView soundIcon;
    TextView soundLabel;
    /**
     * Direction label of the selected effect. It is null for none, fade and shrink, which makes
     * launchLinkPage send direction -1.
     */
    private TextView selectedLabel;

    static {
        MoreAnimationActivity.directionNames = new String[]{"\u4ece\u5de6\u5230\u53f3",
                "\u4ece\u53f3\u5230\u5de6", "\u4ece\u4e0a\u5230\u4e0b", "\u4ece\u4e0b\u5230\u4e0a"};
    }

    public MoreAnimationActivity() {
        this.context = this;
    }

    /**
     * Looks for an exact name match and returns -1 when the text is none of the four names, for
     * example a label still showing its layout text.
     */
    private static int indexOfDirection(final String anObject) {
        for (int i = 0; i < MoreAnimationActivity.directionNames.length; ++i) {
            if (MoreAnimationActivity.directionNames[i].equals(anObject)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends the settings back to LinkPageActivity. CLEAR_TOP with SINGLE_TOP delivers them to
     * onNewIntent of an instance already in the task. The direction comes from the selected
     * label's text and the sound text from soundLabel, not from the soundText field.
     */
    final void launchLinkPage() {
        final Intent intent = new Intent(this.context, LinkPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("action_effect", this.actionEffect);
        int directionIndex;
        if (this.selectedLabel == null) {
            directionIndex = -1;
        } else {
            directionIndex = indexOfDirection(this.selectedLabel.getText().toString());
        }
        // The computed direction is also stored in directionIndex.
        intent.putExtra("direction", this.directionIndex = directionIndex);
        intent.putExtra("keep_time", this.keepTime);
        intent.putExtra("sound_index", this.soundIndex);
        intent.putExtra("sound_text", this.soundLabel.getText().toString());
        this.startActivity(intent);
    }

    /**
     * Sound 0 means none. Other indexes load AppConstants.soundIds[sound] into a new pool, and
     * MoreAnimationSoundListener gets the load-complete callback.
     */
    static void playSound(final MoreAnimationActivity activity, final int sound) {
        if (sound > 0) {
            final SoundPool pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            pool.load(activity.getApplicationContext(), AppConstants.soundIds[sound], 1);
            pool.setOnLoadCompleteListener(new MoreAnimationSoundListener(activity));
        }
    }

    /**
     * Offers the sound_effects array as choices. SoundChoiceListener gets the chosen position
     * together with the same array, and Cancel only closes the dialog.
     */
    static void showSoundDialog(final MoreAnimationActivity activity) {
        final CharSequence[] textArray = activity.getResources().getTextArray(R.array.sound_effects);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle(R.string.sound_effect);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setItems(textArray, new SoundChoiceListener(activity, textArray));
        builder.show();
    }

    /**
     * Moves the mark to the tapped effect row. The old icon gets its normal drawable back, the new
     * icon gets the mark, and its normal drawable is remembered for the next move. An id matching
     * no case still restores the old icon and sets the effect to 0, but leaves selectedIcon
     * unchanged.
     */
    public void doClickTR(final View view) {
        final int id = view.getId();
        if (id == this.selectedIcon.getId()) {
            return;
        }
        this.selectedIcon.setImageResource(this.selectedResId);
        int actionEffect = 0;
        switch (id) {
            default: {
                break;
            }
            case R.id.animation_no_tr: {
                this.noneIcon.setImageResource(R.drawable.trick);
                this.selectedIcon = this.noneIcon;
                this.selectedResId = R.drawable.animation_no;
                actionEffect = 0;
                this.selectedLabel = null;
                break;
            }
            case R.id.move_in_tr: {
                this.enterIcon.setImageResource(R.drawable.trick);
                this.selectedIcon = this.enterIcon;
                this.selectedResId = R.drawable.animation_moved_left;
                actionEffect = 1;
                this.selectedLabel = this.enterLabel;
                break;
            }
            case R.id.move_out_tr: {
                this.exitIcon.setImageResource(R.drawable.trick);
                this.selectedIcon = this.exitIcon;
                this.selectedResId = R.drawable.cell_animation_out;
                actionEffect = 2;
                this.selectedLabel = this.exitLabel;
                break;
            }
            case R.id.push_move_tr: {
                this.pushIcon.setImageResource(R.drawable.trick);
                this.selectedIcon = this.pushIcon;
                this.selectedResId = R.drawable.cell_animation_over;
                actionEffect = 3;
                this.selectedLabel = this.pushLabel;
                break;
            }
            case R.id.fade_tr: {
                this.fadeIcon.setImageResource(R.drawable.trick);
                this.selectedIcon = this.fadeIcon;
                this.selectedResId = R.drawable.animation_fade;
                actionEffect = 4;
                this.selectedLabel = null;
                break;
            }
            case R.id.flip_tr: {
                this.flipIcon.setImageResource(R.drawable.trick);
                this.selectedIcon = this.flipIcon;
                this.selectedResId = R.drawable.animation_flip_left;
                actionEffect = 5;
                this.selectedLabel = this.flipLabel;
                break;
            }
            case R.id.contraction_tr: {
                this.shrinkIcon.setImageResource(R.drawable.trick);
                this.selectedIcon = this.shrinkIcon;
                this.selectedResId = R.drawable.cell_animation_contraction;
                actionEffect = 6;
                this.selectedLabel = null;
                break;
            }
        }
        this.actionEffect = actionEffect;
    }

    /**
     * Opens the directions dialog for one row; labelTarget and the title follow the info button
     * that was tapped. An id matching no case leaves labelTarget as it was and uses an empty
     * title.
     */
    public void doDirectionInfo(final View view) {
        String title = "";
        switch (view.getId()) {
            case R.id.push_move_info: {
                labelTarget = pushLabel;
                title = "推移";
                break;
            }
            case R.id.flip_info: {
                labelTarget = flipLabel;
                title = "翻转";
                break;
            }
            case R.id.contraction_info: {
                labelTarget = shrinkLabel;
                title = "收缩";
                break;
            }
            case R.id.move_in_info: {
                labelTarget = enterLabel;
                title = "移入";
                break;
            }
            case R.id.move_out_info: {
                labelTarget = exitLabel;
                title = "移出";
                break;
            }
            default:
                break;
        }
        final CharSequence[] textArray = this.getResources().getTextArray(R.array.directions);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setItems(textArray, new DirectionChoiceListener(this, textArray));
        builder.show();
    }

    /**
     * Reads the settings with defaults of no effect, direction -1, 0.75 seconds and sound 0, then
     * marks the icon for actionEffect. Effects 1, 2, 3 and 5 index directionNames with
     * directionIndex, so it must be 0 to 3 for them. Values outside 1 to 6 show as none.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.more_animation);
        final Intent intent = this.getIntent();
        this.actionEffect = intent.getIntExtra("action_effect", 0);
        this.directionIndex = intent.getIntExtra("direction", -1);
        this.keepTime = intent.getDoubleExtra("keep_time", 0.75);
        this.soundIndex = intent.getIntExtra("sound_index", 0);
        this.soundText = intent.getStringExtra("sound_text");
        this.findViewById(R.id.back_bn).setOnClickListener(new MoreAnimationClickListener(this));
        this.noneIcon = this.findViewById(R.id.animation_no_iv);
        this.enterIcon = this.findViewById(R.id.move_in_iv);
        this.enterLabel = this.findViewById(R.id.move_in_direction);
        this.exitIcon = this.findViewById(R.id.move_out_iv);
        this.exitLabel = this.findViewById(R.id.move_out_direction);
        this.pushIcon = this.findViewById(R.id.push_move_iv);
        this.pushLabel = this.findViewById(R.id.push_move_direction);
        this.fadeIcon = this.findViewById(R.id.fade_iv);
        this.flipIcon = this.findViewById(R.id.flip_iv);
        this.flipLabel = this.findViewById(R.id.flip_direction);
        this.shrinkIcon = this.findViewById(R.id.contraction_iv);
        this.shrinkLabel = this.findViewById(R.id.contraction_direction);
        this.durationText = this.findViewById(R.id.keey_time_tv);
        (this.durationBar = this.findViewById(R.id.keey_time_sb)).setOnSeekBarChangeListener(new DurationSeekBarListener(this));
        this.findViewById(R.id.sound_effect_tr).setOnClickListener(new SoundRowClickListener(this));
        this.soundIcon = this.findViewById(R.id.sound_effect_iv);
        this.soundLabel = this.findViewById(R.id.sound_effect_tv);
        switch (this.actionEffect) {
            default: {
                this.selectedIcon = this.noneIcon;
                this.selectedResId = R.drawable.animation_no;
                break;
            }
            case 1: {
                this.selectedIcon = this.enterIcon;
                this.selectedResId = R.drawable.animation_moved_left;
                this.enterLabel.setText((CharSequence) MoreAnimationActivity.directionNames[this.directionIndex]);
                this.selectedLabel = this.enterLabel;
                break;
            }
            case 2: {
                this.selectedIcon = this.exitIcon;
                this.selectedResId = R.drawable.cell_animation_out;
                this.exitLabel.setText((CharSequence) MoreAnimationActivity.directionNames[this.directionIndex]);
                this.selectedLabel = this.exitLabel;
                break;
            }
            case 3: {
                this.selectedIcon = this.pushIcon;
                this.selectedResId = R.drawable.cell_animation_over;
                this.pushLabel.setText((CharSequence) MoreAnimationActivity.directionNames[this.directionIndex]);
                this.selectedLabel = this.pushLabel;
                break;
            }
            case 4: {
                this.selectedIcon = this.fadeIcon;
                this.selectedResId = R.drawable.animation_fade;
                break;
            }
            case 5: {
                this.selectedIcon = this.flipIcon;
                this.selectedResId = R.drawable.animation_flip_left;
                this.flipLabel.setText((CharSequence) MoreAnimationActivity.directionNames[this.directionIndex]);
                this.selectedLabel = this.flipLabel;
                break;
            }
            case 6: {
                this.selectedIcon = this.shrinkIcon;
                this.selectedResId = R.drawable.cell_animation_contraction;
                break;
            }
        }
        this.selectedIcon.setImageResource(R.drawable.trick);
        // Progress is in hundredths of a second, truncated, so 0.75 gives 75. The text shows the
        // raw double followed by a suffix.
        final int progress = (int)(this.keepTime * 100.0);
        this.durationBar.setProgress(progress);
        this.durationText.setText((CharSequence) (this.keepTime + "秒"));
        this.soundLabel.setText((CharSequence) this.soundText);
        // Sound index 0 shows the mute icon; any other index shows the sound icon.
        if (this.soundIndex == 0) {
            this.soundIcon.setImageResource(R.drawable.mute);
            return;
        }
        this.soundIcon.setImageResource(R.drawable.sound);
    }

    /**
     * A first Back press sends the settings to LinkPageActivity and is consumed. finish is not
     * called here.
     */
    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        boolean b = true;
        if (n != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
            b = super.onKeyDown(n, keyEvent);
        }else {
            this.launchLinkPage();
        }
        return b;
    }
}
