/*
 * Connects a VideoTextViewModel's three LiveData values to the screen's views through a bitmask of
 * dirty flags. Replacing the model, or a change in any observed LiveData, sets a bit and schedules
 * a rebind. executeBindings later swaps the mask to zero under the lock, re-reads and re-registers
 * only the sources whose bits are set, and pushes visibility, text and enabled state into the
 * views. Edits in pathEdit flow back into viewModel.text through an inverse listener, and clicks
 * on clearButton arrive through ClickListener at onClick2.
 */
package com.brareto.video_text_extract.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brareto.video_text_extract.BR;
import com.brareto.video_text_extract.R;
import com.brareto.video_text_extract.bean.VideoLinkWithPath;
import com.brareto.video_text_extract.d.listener.ClickListener;
import com.brareto.video_text_extract.viewmodel.VideoTextViewModel;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

/**
 * Implements ClickHandler so that the single ClickListener created in the constructor can call
 * back into onClick2.
 */
public class VideoLinkBindingImpl extends VideoLinkBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array; slots 0 to 7 hold the views
        // that carry binding tags, so these start at 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 8);
        sViewsWithIds.put(R.id.back, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.linkEdit, 11);
        sViewsWithIds.put(R.id.parseLink, 12);
        sViewsWithIds.put(R.id.replaceLocal, 13);
        sViewsWithIds.put(R.id.playerView, 14);
        sViewsWithIds.put(R.id.selectByAlbum, 15);
    }
    // views
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private final Space mboundView3;
    private final LinearLayout mboundView5;
    // listeners
    private final View.OnClickListener mCallback1;

    public VideoLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills 16 slots, which the private constructor
        // then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private VideoLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches LiveData slot ids 0 to 2 in
        // updateLiveDataRegistration and onFieldChange; each cast must agree with the index layout
        // of the static map and the tagged views.
        super(bindingComponent, root, 3
            , (ImageView) bindings[9]
            , (BLTextView) bindings[7]
            , (BLEditText) bindings[6]
            , (BLEditText) bindings[11]
            , (BLTextView) bindings[12]
            , (PlayerView) bindings[14]
            , (TextView) bindings[13]
            , (BLTextView) bindings[2]
            , (NestedScrollView) bindings[10]
            , (ImageView) bindings[15]
            , (BLTextView) bindings[4]
            , (FrameLayout) bindings[8]
            );
        this.clearButton.setTag(null);
        this.pathEdit.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (Space) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.convertButton.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // mCallback1 must exist before this call, because the first binding pass attaches it to
        // clearButton.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with only the initial-binding bit 0x10.
                // Every mask in executeBindings includes 0x10, so the next pass re-reads all three
                // LiveData and attaches both listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((VideoTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(VideoTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three masks, so a new model, or null, makes every LiveData be
            // re-read and re-registered against it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration slots: 0 for videoLink, 1 for linkAnalysis, 2 for
        // text. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onLinkChanged((MutableLiveData<VideoLinkWithPath>) object, fieldId);
            case 1 :
                return onBusyChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onPathChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onLinkChanged(MutableLiveData<VideoLinkWithPath> ViewModelLinkLiveData, int fieldId) {
        // Only a whole-value change marks the bit; returning true reports that the binding has
        // become dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBusyChanged(MutableLiveData<Boolean> ViewModelLinkAnalysis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPathChanged(MutableLiveData<String> ViewModelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask inside the lock means a change arriving during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoTextViewModel viewModel = mViewModel;
        VideoLinkWithPath viewModelVideoLinkGetValue = null;
        boolean viewModelVideoLinkLinkNotNull = false;
        int viewModelLinkAnalysisVisibility = 0;
        String viewModelTextGetValue = null;
        int viewModelTextVisibility = 0;

        // 0x1f covers all five source bits; when none are set, no LiveData is read and the locals
        // keep their defaults.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 combines videoLink, viewModel and initial binding. On the first pass the mask
            // is 0x10, and 0x10 & 0x19 is nonzero, so this block runs even when no model has been
            // set.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<VideoLinkWithPath> viewModelVideoLink = null;
                if (viewModel != null) {
                    // read viewModel.videoLink
                    viewModelVideoLink = viewModel.getVideoLink();
                }
                // Registering whatever LiveData the model currently returns, or null, keeps slot 0
                // observing the current instance.
                updateLiveDataRegistration(0, viewModelVideoLink);

                if (viewModelVideoLink != null) {
                    // read viewModel.videoLink.getValue()
                    viewModelVideoLinkGetValue = viewModelVideoLink.getValue();
                }

                // read viewModel.videoLink.getValue().link != null
                viewModelVideoLinkLinkNotNull = (viewModelVideoLinkGetValue != null ? viewModelVideoLinkGetValue.link : null) != null;
                // Bits 0x100 and 0x80 record which branch the link test took; 0x80, meaning no
                // link, later decides whether the path has to be checked.
                if (viewModelVideoLinkLinkNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelLinkAnalysis = null;
                if (viewModel != null) {
                    // read viewModel.linkAnalysis
                    viewModelLinkAnalysis = viewModel.getLinkAnalysis();
                }
                updateLiveDataRegistration(1, viewModelLinkAnalysis);

                // read safeUnbox(viewModel.linkAnalysis.getValue())
                boolean viewModelLinkAnalysisGetValue = ViewDataBinding.safeUnbox(viewModelLinkAnalysis != null ? viewModelLinkAnalysis.getValue() : null);
                // safeUnbox turns a null Boolean into false, so the analysis views stay GONE until
                // linkAnalysis holds true.
                if (viewModelLinkAnalysisGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // read safeUnbox(viewModel.linkAnalysis.getValue()) ? View.VISIBLE : View.GONE
                viewModelLinkAnalysisVisibility = viewModelLinkAnalysisGetValue ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<String> viewModelText = null;
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
                updateLiveDataRegistration(2, viewModelText);

                if (viewModelText != null) {
                    // read viewModel.text.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }

                // read viewModel.text.getValue().length() > 0
                boolean viewModelTextNotEmpty = (viewModelTextGetValue != null ? viewModelTextGetValue.length() : 0) > 0;
                // A null or empty string counts as empty, so clearButton and the mboundView5 row
                // are set to GONE.
                if (viewModelTextNotEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // read viewModel.text.getValue().length() > 0 ? View.VISIBLE : View.GONE
                viewModelTextVisibility = viewModelTextNotEmpty ? View.VISIBLE : View.GONE;
            }
        }

        // read viewModel.videoLink.getValue().path != null, only needed when there is no link
        boolean viewModelVideoLinkPathNotNull = (dirtyFlags & 0x80L) != 0
                && (viewModelVideoLinkGetValue != null ? viewModelVideoLinkGetValue.path : null) != null;
        // confirmButton is enabled by either a link or a path, and the path is consulted only when
        // the link was null. For example, link null with path "/a.mp4" gives true, and both null
        // gives false.
        boolean confirmEnabled = false;
        if ((dirtyFlags & 0x19L) != 0) {
            confirmEnabled = viewModelVideoLinkLinkNotNull || viewModelVideoLinkPathNotNull;
        }

        // Listeners are attached only on the initial pass, not on later model or data changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.clearButton.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.pathEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null
                , (TextViewBindingAdapter.AfterTextChanged) null, linkTextWatcher);
        }
        // The pathEdit text, clearButton and mboundView5 all follow viewModel.text; with no model
        // the text becomes null and both views are hidden.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.clearButton.setVisibility(viewModelTextVisibility);
            TextViewBindingAdapter.setText(this.pathEdit, viewModelTextGetValue);
            this.mboundView5.setVisibility(viewModelTextVisibility);
        }
        // The analysis row, its spacer and convertButton are shown only while linkAnalysis is
        // true.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView1.setVisibility(viewModelLinkAnalysisVisibility);
            this.mboundView3.setVisibility(viewModelLinkAnalysisVisibility);
            this.convertButton.setVisibility(viewModelLinkAnalysisVisibility);
        }
        // convertButton needs an actual link, while confirmButton also accepts a path on its own.
        if ((dirtyFlags & 0x19L) != 0) {
            this.convertButton.setEnabled(viewModelVideoLinkLinkNotNull);
            this.confirmButton.setEnabled(confirmEnabled);
        }
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId , View callbackArg_0) {
        // sourceId is ignored because only one click callback exists; with no model the click does
        // nothing.
        VideoTextViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.copyText();
        }
    }
    // writes the edited text back into viewModel.text
    private InverseBindingListener linkTextWatcher = new InverseBindingListener() {
        // Runs after each edit of pathEdit. It stores the current text as a String into
        // viewModel.text, which then marks bit 0x4 through onPathChanged; a missing model or
        // LiveData drops the edit.
        @Override
        public void onChange() {
            // pathEdit.getText()
            String pathEditGetText = TextViewBindingAdapter.getTextString(pathEdit);
            // viewModel
            VideoTextViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // viewModel.text
                MutableLiveData<String> viewModelText = viewModel.getText();
                if (viewModelText != null) {
                    viewModelText.setValue(pathEditGetText);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.videoLink
        flag 1 (0x2L): viewModel.linkAnalysis
        flag 2 (0x4L): viewModel.text
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
