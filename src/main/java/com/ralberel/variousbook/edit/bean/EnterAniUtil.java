/*
 * Supplies two fixed menus of animation choices for the editor, one of entrance animations and one
 * of looping animations. Each entry bundles a display label, a local drawable preview, a remote
 * GIF preview address and an integer animation type. Both getters build a new list on every call,
 * so a caller may modify what it gets without affecting later calls. Both lists start with the
 * same blank entry of type 0.
 */
package com.ralberel.variousbook.edit.bean;

import com.ralberel.variousbook.edit.R;

import java.io.Serializable;
import java.util.ArrayList;

public class EnterAniUtil {
    /**
     * Entrance types run 0 to 11 in list order, so here an entry's position in the list equals its
     * aniType.
     */
    public static ArrayList<AniBean> getEnterAniData(){
        ArrayList<AniBean> aniBeans = new ArrayList<>();
        aniBeans.add(new AniBean("", R.drawable.edit_move_ani_none, "",0));
        aniBeans.add(new AniBean("淡出", R.drawable.edit_enter_fade_out,"http://res.example/ic_enter_fade_out.gif",1));
        aniBeans.add(new AniBean("放大", R.drawable.edit_enter_amplification,"http://res.example/ic_enter_amplification.gif", 2));
        aniBeans.add(new AniBean("缩小", R.drawable.edit_enter_narrow,"http://res.example/ic_enter_narrow.gif", 3));
        aniBeans.add(new AniBean("左出", R.drawable.edit_enter_left_out,"http://res.example/ic_enter_left_out.gif", 4));
        aniBeans.add(new AniBean("右出", R.drawable.edit_enter_right_out,"http://res.example/ic_enter_right_out.gif", 5));
        aniBeans.add(new AniBean("上出", R.drawable.edit_enter_top_out,"http://res.example/ic_enter_top_out.gif", 6));
        aniBeans.add(new AniBean("下出", R.drawable.edit_enter_bottom_out,"http://res.example/ic_enter_bottom_out.gif", 7));
        aniBeans.add(new AniBean("左渐", R.drawable.edit_enter_left_gradient,"http://res.example/ic_enter_left_gradient.gif", 8));
        aniBeans.add(new AniBean("右渐", R.drawable.edit_enter_right_gradient,"http://res.example/ic_enter_right_gradient.gif", 9));
        aniBeans.add(new AniBean("上渐", R.drawable.edit_enter_top_gradient,"http://res.example/ic_enter_top_gradient.gif", 10));
        aniBeans.add(new AniBean("下渐", R.drawable.edit_enter_bottom_gradient,"http://res.example/ic_enter_bottom_gradient.gif", 11));
        return aniBeans;
    }


    /**
     * Unlike the entrance list, types here are not in list order and 6, 7 and 9 are absent, so an
     * entry must be found by its aniType rather than by position; for example position 1 holds
     * type 11.
     */
    public static ArrayList<AniBean> getCycleAniData(){
        // 循环显示的
        ArrayList<AniBean> aniBeans = new ArrayList<>();
        aniBeans.add(new AniBean("", R.drawable.edit_move_ani_none, "",0));
        aniBeans.add(new AniBean("伸缩", R.drawable.edit_cycle_scaling,"http://res.example/ic_cycle_scaling.gif",11));
        aniBeans.add(new AniBean("心跳", R.drawable.edit_cycle_heartbeat, "http://res.example/ic_cycle_heartbeat.gif",8));
        aniBeans.add(new AniBean("上跳", R.drawable.edit_cycle_jumping, "http://res.example/ic_cycle_jumping.gif",1));
        aniBeans.add(new AniBean("摆动", R.drawable.edit_cycle_swing, "http://res.example/ic_cycle_swing.gif",2));
        aniBeans.add(new AniBean("频动", R.drawable.edit_cycle_frequency_moving, "http://res.example/ic_cycle_frequency_moving.gif",3));
        aniBeans.add(new AniBean("顺转", R.drawable.edit_cycle_veering, "http://res.example/ic_cycle_veering.gif",4));
        aniBeans.add(new AniBean("逆转", R.drawable.edit_cycle_reverse, "http://res.example/ic_cycle_reverse.gif",5));
        aniBeans.add(new AniBean("闪动", R.drawable.edit_cycle_flashing,"http://res.example/ic_cycle_flashing.gif", 10));
        return aniBeans;
    }

    /**
     * Public mutable holder for one menu entry; it implements Serializable so an entry can be
     * written out with its four fields.
     */
    public static class AniBean implements Serializable {
        public String aniName;
        public int aniPic;
        public String aniPicUrl = "";
        public int aniType;

        public AniBean(String aniName, int aniPic,String gifUrl, int aniType) {
            this.aniName = aniName;
            this.aniPic = aniPic;
            // The constructor always overwrites the default of aniPicUrl, so a null gifUrl leaves
            // the field null rather than empty.
            this.aniPicUrl = gifUrl;
            this.aniType = aniType;
        }
    }
}
