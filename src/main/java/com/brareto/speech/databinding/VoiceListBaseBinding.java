/*
 * Abstract binding type for the voice-role list panel. It holds the panel's views and one nested
 * binding, speedBinding of type SpeedSeekBaseBinding, as public final fields. A subclass such as
 * VoiceActorBinding passes them in through the constructor after mapBindings has found them, and
 * containers reach the speed controls through speedBinding's own fields.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VoiceListBaseBinding extends ViewDataBinding {

    protected VoiceListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,android.widget.ImageView clearOptionView
            ,android.widget.ImageView closeView
            ,android.widget.CheckBox effectAllSpeedCheck
            ,android.widget.CheckBox effectAllStyleCheck
            ,com.brareto.speech.databinding.SpeedSeekBaseBinding speedBinding
            ,android.widget.LinearLayout editVoiceLayout
            ,androidx.recyclerview.widget.RecyclerView roleListView
            ,androidx.recyclerview.widget.RecyclerView styleListView
            ,com.brareto.speech.weight.ProgressBarButton tryListenButton
            ,android.widget.TextView voiceActorName
            ,android.widget.LinearLayout voiceActorLayout
    ) {
        // Several parameters share a type: two ImageViews, two CheckBoxes, two RecyclerViews and
        // two LinearLayouts. The compiler therefore cannot catch a subclass passing them in the
        // wrong order.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearOptionView = clearOptionView;
        this.closeView = closeView;
        this.effectAllSpeedCheck = effectAllSpeedCheck;
        this.effectAllStyleCheck = effectAllStyleCheck;
        this.speedBinding = speedBinding;
        this.editVoiceLayout = editVoiceLayout;
        this.roleListView = roleListView;
        this.styleListView = styleListView;
        this.tryListenButton = tryListenButton;
        this.voiceActorName = voiceActorName;
        this.voiceActorLayout = voiceActorLayout;
    }

    // views
    public final android.widget.ImageView clearOptionView;
    public final android.widget.ImageView closeView;
    public final android.widget.CheckBox effectAllSpeedCheck;
    public final android.widget.CheckBox effectAllStyleCheck;
    /**
     * A binding object, not a view: VoiceActorBinding forwards invalidation, lifecycle owner and
     * execution to it.
     */
    public final com.brareto.speech.databinding.SpeedSeekBaseBinding speedBinding;
    public final android.widget.LinearLayout editVoiceLayout;
    public final androidx.recyclerview.widget.RecyclerView roleListView;
    public final androidx.recyclerview.widget.RecyclerView styleListView;
    public final com.brareto.speech.weight.ProgressBarButton tryListenButton;
    public final android.widget.TextView voiceActorName;
    public final android.widget.LinearLayout voiceActorLayout;

}
