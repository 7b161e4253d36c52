/*
 * Holds a start time together with an ordered list of text entries, each paired with a numeric
 * weight.
 */
package com.brareto.animation_video.sticker;

import java.util.ArrayList;
import java.util.List;

public class TimelineItems {
    public long startTime;
    public final List<TimedItem> items;

    public TimelineItems(){
        items = new ArrayList<>();
    }

    public TimelineItems(long startTime,List<TimedItem> items){
        this.startTime=startTime;
        // A null list is replaced by an empty one, so items is never null.
        if(items!=null){
            this.items= items;
        }else{
            this.items=new ArrayList<>();
        }
    }

    public static class TimedItem {
        public String text;
        public double weight;
        public TimedItem(String text, double weight) {
            this.text = text;
            this.weight = weight;
        }
    }
}
