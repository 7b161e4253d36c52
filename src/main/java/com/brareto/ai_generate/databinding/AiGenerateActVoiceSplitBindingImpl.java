/*
 * Finds the 23 views of ai_generate_act_voice_split in an inflated tree and passes them to the
 * abstract binding. The static table gives mapBindings a slot for each id, and the private
 * constructor casts every slot to its view type in order. No values are bound into the views, so
 * the dirty flag only tells whether executeBindings has run since the last invalidateAll.
 */
package com.brareto.ai_generate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_generate.R;

public class AiGenerateActVoiceSplitBindingImpl extends AiGenerateActVoiceSplitBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null: this layout includes no other layouts.
    sIncludes = null;
    // Maps each id to its slot in the bindings array, for example R.id.addAudio to 1 and
    // R.id.trimEnd to 23. Slot 0 belongs to the root, so the array needs 24 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addAudio, 1);
    sViewsWithIds.put(R.id.addAudioLayout, 2);
    sViewsWithIds.put(R.id.back, 3);
    sViewsWithIds.put(R.id.backgroundAudio, 4);
    sViewsWithIds.put(R.id.backgroundPlayOrPause, 5);
    sViewsWithIds.put(R.id.backgroundPlayTime, 6);
    sViewsWithIds.put(R.id.backgroundTrimEnd, 7);
    sViewsWithIds.put(R.id.backgroundVoiceLayout, 8);
    sViewsWithIds.put(R.id.extraBackgroundVoice, 9);
    sViewsWithIds.put(R.id.extraHumanVoice, 10);
    sViewsWithIds.put(R.id.humanAudio, 11);
    sViewsWithIds.put(R.id.humanVoiceLayout, 12);
    sViewsWithIds.put(R.id.humanVoicePlayOrPause, 13);
    sViewsWithIds.put(R.id.humanVoicePlayTime, 14);
    sViewsWithIds.put(R.id.humanVoiceTrimEnd, 15);
    sViewsWithIds.put(R.id.originAudio, 16);
    sViewsWithIds.put(R.id.playOrPause, 17);
    sViewsWithIds.put(R.id.playTime, 18);
    sViewsWithIds.put(R.id.saveBackgroundMP3, 19);
    sViewsWithIds.put(R.id.saveBackgroundMP4, 20);
    sViewsWithIds.put(R.id.saveHumanVoiceMP3, 21);
    sViewsWithIds.put(R.id.saveHumanVoiceMP4, 22);
    sViewsWithIds.put(R.id.trimEnd, 23);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public AiGenerateActVoiceSplitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 is the 23 mapped ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private AiGenerateActVoiceSplitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the local field count: nothing observable is tracked. Each following cast must
    // match the view class in the layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (com.meicam.sdk.NvsWaveformView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (com.meicam.sdk.NvsWaveformView) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (com.meicam.sdk.NvsWaveformView) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        );
    // The layout's root must be a LinearLayout for this cast to hold.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Removes the root-marker tag once mapping no longer needs it.
    this.rootLayout.setTag(null);
    // Attaches this binding to the root view so DataBindingUtil.getBinding can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag this binding uses; requestRebind then schedules executeBindings to
        // clear it again.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings runs, and again after each invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no observable fields are registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    // This layout has no variables, so only the pending flag is cleared.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
